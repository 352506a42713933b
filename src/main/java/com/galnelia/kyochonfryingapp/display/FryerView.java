/*
 * A constraint-layout view for one fryer slot that shows the slot's title, what is cooking,
 * elapsed against total time, and a percentage with a progress bar. init inflates view_fryer_info,
 * caches the child views and looks up the title by slot index, so the index must be 0 to 3.
 * updateInfo feeds its menu argument into updateState, so menu 0 gives the waiting look and any
 * other value gives the running look. It then formats the time and progress fields, either for the
 * manual range above 450 or for a menu from 1 to 450.
 */
package com.galnelia.kyochonfryingapp.display;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.galnelia.kyochonfryingapp.R;
import com.galnelia.kyochonfryingapp.data.MainData;
import com.galnelia.kyochonfryingapp.util.Util;

public class FryerView extends ConstraintLayout {

    public static final int STATE_WAIT  = 0;
    public static final int STATE_RUN   = 1;

    /**
     * There are four titles, so slotIndex from the layout attribute must be 0 to 3 or init throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] TITLE_STRING_ID = {R.string.fryer_title_1, R.string.fryer_title_2, R.string.fryer_title_3, R.string.fryer_title_4};

    private TextView titleTxt;
    private TextView stateTxt;
    private TextView progressTxt;
    private TextView timeTxt;
    private View baseBg;
    private  int slotIndex = -1;
    private int state = STATE_WAIT;

    private ProgressBar progressBar;
    private Context context;


    public FryerView(Context context) {
        super(context);
        this.context = context;
        init(context,0);
    }

    public FryerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FryerView);
        int slotIndex = typedArray.getInteger(0,0);
        typedArray.recycle();
        this.context = context;
        init(context,slotIndex);
    }

    private void init(Context context,int index){
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        slotIndex = index;

        View rootView = layoutInflater.inflate(R.layout.view_fryer_info, this, true);

        baseBg = rootView.findViewById(R.id.view);
        titleTxt = rootView.findViewById(R.id.titleTxt);
        stateTxt = rootView.findViewById(R.id.completeStateTxt);

        progressTxt = rootView.findViewById(R.id.deoil_state_txt);

        timeTxt = rootView.findViewById(R.id.timeTxt);
        progressBar = rootView.findViewById(R.id.progressBar);
        titleTxt.setText(TITLE_STRING_ID[slotIndex]);

        // The view starts in the running look; slot index 1 is then set to waiting.
        updateState(STATE_RUN);

        if(index == 1){
            updateState(STATE_WAIT);
        }


    }





    /**
     * Only 0 hides the progress views. Every other value, not just STATE_RUN, shows them and
     * leaves stateTxt as it was, for updateInfo to set.
     */
    public void updateState(int state){
        this.state = state;

        switch (state){
            case STATE_WAIT:
                stateTxt.setText(R.string.waiting);
                baseBg.setBackground(ContextCompat.getDrawable(context, R.drawable.fryer_info_empty_bg));
                progressTxt.setVisibility(View.INVISIBLE);
                timeTxt.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                break;
            default:
                baseBg.setBackground(ContextCompat.getDrawable(context, R.drawable.fryer_info_bg));
                progressTxt.setVisibility(View.VISIBLE);
                timeTxt.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                break;

        }
    }

    public void updateInfo(int menu, int secondtime, int totalSecond, int fried_mode, int minuteTime){
        // The menu value becomes the state. Menu 0 shows waiting, while menu 12 shows the running
        // look and getSlotState then returns 12. A negative menu shows the running look but sets
        // no text below.
        updateState(menu);

        // The displayed elapsed time comes from secondtime alone; for example, 125 gives 2 and 5.
        int minute = secondtime / 60;
        int second = secondtime % 60;


        if(menu > 450){
            stateTxt.setText(R.string.manual_mode_name);


            int progress = 0;
            if(progress > 100) progress = 100;

            SpannableString spannmanual = new SpannableString(Util.digit(minute)  + ":" + Util.digit(second) + " / " + "\u221E");
            // Shrinks only the last character, the infinity sign, to 15 dp.
            spannmanual.setSpan(new AbsoluteSizeSpan(15, true), spannmanual.length() -1, spannmanual.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            timeTxt.setText(spannmanual);

            progressTxt.setText(String.valueOf(progress) + "%");


            progressBar.setProgress(progress);

        }else if(menu > 0 ) {

            int totalSec;

            // Mode 0 uses totalSecond and updates the name. Other modes keep the name; they use
            // totalSecond for sides (above 100) but a fixed 120 seconds for chicken.
            switch(fried_mode){
                    case 0:
                        totalSec = totalSecond;
                        if(menu > 100){
                            // Menu 101 maps to SIDE_NAME_ID[0]; a menu past the table's end throws
                            // ArrayIndexOutOfBoundsException.
                            stateTxt.setText(MainData.SIDE_NAME_ID[menu - 101]);
                        }else{
                            // A chicken id not in CHICKEN_IDX leaves the current name.
                            int chickenIndex = findIndex(MainData.CHICKEN_IDX, menu);
                            if(chickenIndex >= 0)
                                stateTxt.setText(MainData.CHICKEN_NAME_ID[chickenIndex]);
                        }
                        break;
                    default:
                        if(menu > 100){
                            totalSec = totalSecond;
                        }else{
                            totalSec = 120;
                        }
                        break;

            }

            // Example: 150 seconds shows as 2 and 30.
            int totalMinute = totalSec / 60;
            int totalSecond1 = totalSec % 60;



            // Progress uses minuteTime*60 + secondtime, unlike the displayed time. For example,
            // minuteTime 1, secondtime 30 and totalSec 120 give 90 / 120 = 0.75, so 75. If
            // totalSec is 0, the float division gives infinity, which is cast to Integer.MAX_VALUE
            // and clamped to 100. If elapsed is also 0, the division gives NaN, which is cast to
            // 0.
            int progress = (int)(((float)(minuteTime*60+secondtime)/totalSec)*100);

            // Only the upper end is clamped, so negative inputs give a negative percentage.
            if(progress > 100) progress = 100;

            timeTxt.setText(Util.digit(minute)  + ":" + Util.digit(second) + " / " + Util.digit(totalMinute) + ":" + Util.digit(totalSecond1));
            progressTxt.setText(String.valueOf(progress) + "%");


            progressBar.setProgress(progress);

        }
    }

    public int getSlotIndex() {
        return slotIndex;
    }

    public int getSlotState(){
        return state;
    }

    /**
     * Returns the first match, or -1 when t is absent.
     */
    public static int findIndex(int arr[], int t)
    {
        // Works the same as CompleteView.findIndex: the earliest match wins and an empty array
        // gives -1.
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] == t) return i;
        }

        return -1;
    }
}
