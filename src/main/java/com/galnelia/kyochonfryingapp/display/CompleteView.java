/*
 * A constraint-layout view that shows one slot's number and a status line, recolored for an empty,
 * emptied or complete state. Both constructors end in init, which inflates view_complete_info into
 * this view, caches its child views and sets the title. updateState then swaps text colors and
 * backgrounds. updateInfo calls updateState before choosing the status text from the menu value,
 * using the MainData name tables. slotIndex and state are set here and are only read back by the
 * getters.
 */
package com.galnelia.kyochonfryingapp.display;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.galnelia.kyochonfryingapp.R;
import com.galnelia.kyochonfryingapp.data.MainData;

public class CompleteView extends ConstraintLayout {

    private TextView titleTxt;
    private TextView stateTxt;
    private View baseBg;
    private View headerBg;
    /**
     * This stays -1 only until init runs, which both constructors do.
     */
    private  int slotIndex = -1;
    private int state = STATE_EMPTY;

    public static final int STATE_EMPTY = 0;
    public static final int STATE_NO_EXIST = 1;
    public static final int STATE_COMPLETE = 2;

    private Context context;


    public CompleteView(Context context) {
        super(context);
        this.context = context;
        init(context,0);
    }

    public CompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CompleteView);
        // Reads the first attribute of the CompleteView styleable and falls back to slot 0 when
        // the layout does not set it.
        int slotIndex = typedArray.getInteger(0,0);
        typedArray.recycle();
        this.context = context;
        init(context,slotIndex);
    }

    private void init(Context context,int index){
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        slotIndex = index;

        View rootView = layoutInflater.inflate(R.layout.view_complete_info, this, true);

        baseBg= rootView.findViewById(R.id.view);
        headerBg = rootView.findViewById(R.id.completeHeaderBg);
        titleTxt = rootView.findViewById(R.id.titleTxt);
        stateTxt = rootView.findViewById(R.id.completeStateTxt);
        // Titles are 1-based, so slot 0 shows 1.
        titleTxt.setText(String.valueOf(slotIndex + 1));

        // Every view starts in the complete look; only slot index 1 is then switched to the empty
        // look.
        updateState(STATE_COMPLETE);
        if(index == 1){
            updateState(STATE_EMPTY);
        }

    }



    /**
     * Any value is stored, but only the three STATE_ constants change the look. Anything else
     * keeps the previous colors, while getSlotState still returns the stored value.
     */
    public void updateState(int state){
        this.state = state;

        switch (state){
            case STATE_EMPTY:
            case STATE_NO_EXIST:
                stateTxt.setTextColor(getResources().getColor(R.color.g800, context.getTheme()));
                titleTxt.setTextColor(getResources().getColor(R.color.g800, context.getTheme()));
                baseBg.setBackground(ContextCompat.getDrawable(context, R.drawable.fryer_incomplete_bg));
                headerBg.setBackground(ContextCompat.getDrawable(context, R.drawable.incomplete_view_header_bg));
                break;
            case STATE_COMPLETE:
                stateTxt.setTextColor(getResources().getColor(R.color.white, context.getTheme()));
                titleTxt.setTextColor(getResources().getColor(R.color.alpha_green, context.getTheme()));
                baseBg.setBackground(ContextCompat.getDrawable(context, R.drawable.fryer_complete_bg));
                headerBg.setBackground(ContextCompat.getDrawable(context, R.drawable.complete_view_header_bg));
                break;

        }

    }

    public void updateInfo(int state, int menu){
        // Colors are applied first so the text chosen below lands on the matching style; an
        // unknown state changes neither colors nor text.
        updateState(state);
        switch (state){
            case STATE_EMPTY:
                stateTxt.setText(R.string.no_Tray);
                break;
            case STATE_NO_EXIST:
                stateTxt.setText(R.string.emptied);
                break;
            case STATE_COMPLETE:


                // menu 0 shows plain cooking-complete text. Values 1 to 100 are chicken ids looked
                // up in CHICKEN_IDX; an id not in it shows the plain text too. From 101 up they
                // index SIDE_NAME_ID, so 101 is its first entry. Values above the side range up to
                // 450 leave the previous text.
                if(menu == 0){
                    stateTxt.setText(R.string.cooking_complete);
                }else if(menu <= 100 ){
                    // Example: menu 7 shows the CHICKEN_NAME_ID entry at the position where 7
                    // first appears in CHICKEN_IDX. A negative menu also lands in this branch.
                    int chickenIndex = findIndex(MainData.CHICKEN_IDX, menu);
                    stateTxt.setText(chickenIndex >= 0 ? MainData.CHICKEN_NAME_ID[chickenIndex] : R.string.cooking_complete);
                }else if(menu <= 100 + MainData.SIDE_NAME_ID.length){
                        // Example: menu 103 shows SIDE_NAME_ID[2].
                        stateTxt.setText(MainData.SIDE_NAME_ID[menu - 101]);
                }else if(menu > 450){
                    // From 451 up, the slot is labeled as manual mode.
                    stateTxt.setText(R.string.manual_mode_name);
                }

        }

    }

    public int getSlotIndex() {
        return slotIndex;
    }

    public int getSlotState(){
        return state;
    }

    /**
     * Linear search that returns the first matching position, or -1 when t is absent.
     */
    public static int findIndex(int arr[], int t)
    {
        // An empty array yields -1, and when values repeat the earliest position wins.
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] == t) return i;
        }

        return -1;
    }
}
