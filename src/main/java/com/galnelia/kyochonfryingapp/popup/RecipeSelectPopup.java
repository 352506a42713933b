/*
 * Popup activity that lets the user pick one recipe for a slot and returns that pick to the
 * calling activity as a result. onCreate applies the stored language, builds the layout and reads
 * the slot index from the launching intent. It then fills the button grid with chicken names for
 * slot 0 or side names for any other slot. Each button click stores a code in send_data and
 * highlights only that button. onBtnClick sends that code on OK, 999 on cancel, or no result on
 * close, and the back key cannot dismiss the popup.
 */
package com.galnelia.kyochonfryingapp.popup;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.galnelia.kyochonfryingapp.R;
import com.galnelia.kyochonfryingapp.adapter.RecipeListViewAdapter;
import com.galnelia.kyochonfryingapp.data.Config;
import com.galnelia.kyochonfryingapp.data.MainData;
import com.galnelia.kyochonfryingapp.util.SharedPrefManager;
import com.galnelia.kyochonfryingapp.util.SoundManager;

import java.util.ArrayList;
import java.util.Locale;

public class RecipeSelectPopup extends Activity {

    private ArrayList<String> itemTxtList;
    private ArrayList<String> itemTxtList_side;
    private ListView listView;
    private ListView listView_side;

    private TextView selectBtn;
    private RecipeListViewAdapter adapter;
    private TextView popupMsgchicken ;
    private int selectedIndex = -1;
    private Activity activity;
    private int popupId = -1;
    private int slotIndex = -1;
    int button_press= -1;
    /**
     * Stays 0 until a button is pressed, so pressing OK with nothing chosen returns itemIndex 0,
     * which the caller takes as nothing chosen.
     */
    int send_data = 0;

    /**
     * Button ids in display order; button i shows entry i of the chosen name array, so that array
     * may hold at most twelve entries, and buttons past its length keep their layout visibility.
     */
    private static final int[] Button_List = {
            R.id.recipe1_Button,
            R.id.recipe2_Button,
            R.id.recipe3_Button,
            R.id.recipe4_Button,
            R.id.recipe5_Button,
            R.id.recipe6_Button,
            R.id.recipe7_Button,
            R.id.recipe8_Button,
            R.id.recipe9_Button,
            R.id.recipe10_Button,
            R.id.recipe11_Button,
            R.id.recipe12_Button
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is set before setContentView so the layout's strings resolve in the stored
        // language.
        String local_language = SharedPrefManager.getInstance(activity).getLanguageType();
        setLocale(local_language);
        // requestWindowFeature must come before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_recipe_button_popup);
        activity = this;
        // A missing extra leaves -1, which falls into the side branch below.
        slotIndex = getIntent().getIntExtra(Config.RECIPE_POPUP_INTENT_SLOT_INDEX, -1);

        // slot 0 selects a chicken recipe, any other slot a side recipe
        if(slotIndex == 0) {
            initChicken();
        } else {
            initSide();
        }
    }
    /**
     * Replaces the JVM default locale and rewrites the base context's resource configuration with
     * a fresh Configuration that carries only this locale.
     */
    private void setLocale(String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    private void initChicken() {
        popupMsgchicken = findViewById(R.id.popupMsgchicken);
        popupMsgchicken.setText(R.string.title_chicken);
        // The same length bounds both the labelling loop and the listener loop, so only visible
        // buttons get click handlers.
        final int len = MainData.CHICKEN_NAME_ID.length;
        for(int i = 0; i < len; i++){
            TextView button_update = findViewById(Button_List[i]);
            button_update.setText(getResources().getString(MainData.CHICKEN_NAME_ID[i]));
            button_update.setVisibility(View.VISIBLE);
        }



        popupMsgchicken = findViewById(R.id.popupMsgchicken);
        for (int i = 0 ; i < len ; i++) {
            final int finalI = i;
            TextView button_update = findViewById(Button_List[i]);
            button_update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Codes start at 1, so the first button sends 1 and the third sends 3, which
                    // keeps 0 free for nothing chosen.
                    button_press = finalI;
                    send_data = button_press+1;
                    // Every shown button is repainted on each click, so exactly one stays selected
                    // with white text and the rest revert to black.
                    for(int j = 0; j <len; j++){
                        TextView button_state = findViewById(Button_List[j]);
                            if(button_press == j){
                                button_state.setSelected(true);
                                button_state.setTextColor(Color.WHITE);
                            } else {
                                button_state.setSelected(false);
                                button_state.setTextColor(Color.BLACK);
                            }
                    }
                }
            });



        }

        selectBtn = findViewById(R.id.okBtn);
        selectBtn.setText(R.string.select_btn);
    }

    private void initSide() {
        popupMsgchicken = findViewById(R.id.popupMsgchicken);
        popupMsgchicken.setText(R.string.title_side);

        final int len_side = MainData.SIDE_NAME_ID.length;
        for(int i = 0; i < len_side; i++){
            TextView button_update = findViewById(Button_List[i]);
            button_update.setText(getResources().getString(MainData.SIDE_NAME_ID[i]));
            button_update.setVisibility(View.VISIBLE);
            // The side button whose name is chieken_4_name gets its own background drawable.
            if(MainData.SIDE_NAME_ID[i] == R.string.chieken_4_name){
                button_update.setBackgroundResource(R.drawable.round_btn_029);
            }
        }



        popupMsgchicken = findViewById(R.id.popupMsgchicken);


        for (int i = 0 ; i < len_side ; i++) {
            final int finalI = i;
            TextView button_update = findViewById(Button_List[i]);
            button_update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    button_press = finalI;
                    // side recipes are numbered from 101, manual mode is sent as 500
                    send_data = button_press + 101;
                    // A check by string resource id, not position, so the third button sends 103
                    // unless its name is the manual mode string, in which case it sends 500.
                    if(MainData.SIDE_NAME_ID[button_press] == R.string.manual_mode_name){
                        send_data=500;
                    }
                    // Same single-selection repaint as the chicken buttons, bounded by the side
                    // list length.
                    for(int j = 0; j <len_side; j++){
                        TextView button_state = findViewById(Button_List[j]);
                        if(button_press == j){
                            button_state.setSelected(true);
                            button_state.setTextColor(Color.WHITE);
                        } else {
                            button_state.setSelected(false);
                            button_state.setTextColor(Color.BLACK);
                        }
                    }

                }
            });



        }

        selectBtn = findViewById(R.id.okBtn);
        selectBtn.setText(R.string.select_btn);
    }

    /**
     * Walks only the rows the list view currently has as children, making each row's text normal
     * weight and its icon inactive, and plays the click sound once per row.
     */
    private void resetAllItemState() {
        int len = listView.getChildCount();
        for(int i = 0; i < len; i++) {
            View view = listView.getChildAt(i);
            TextView completeStateTxt = view.findViewById(R.id.completeStateTxt);
            completeStateTxt.setTypeface(null, Typeface.NORMAL);
            SoundManager.getInstance(activity).play(R.raw.click_sound);
            View itemIcon = view.findViewById(R.id.itemIcon);
            itemIcon.setBackground(getResources().getDrawable(R.drawable.icon_check_circle_inactive, activity.getTheme()));
        }
    }


    /**
     * The switch is keyed on the clicked view's id: close, OK and cancel each play the click sound
     * and finish with no exit animation.
     */
    public void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.recipeSavePopupCloseBtn:
                SoundManager.getInstance(activity).play(R.raw.click_sound);
                // Close finishes without setResult, so the caller gets Android's default
                // RESULT_CANCELED with no data.
                finish();
                overridePendingTransition(0, 0);
                break;
            case R.id.okBtn:
                Intent selectIntent = new Intent();
                selectIntent.putExtra(Config.POPUP_ID, Config.POPUP_ID_RECIPE_SELECT);
                selectIntent.putExtra(Config.RECIPE_POPUP_INTENT_SLOT_INDEX, this.slotIndex);
                selectIntent.putExtra(Config.RECIPE_POPUP_INTENT_ITEM_INDEX, this.send_data);
                // OK sends the slot back with send_data, for example 3 for the third chicken or
                // 500 for manual mode.
                setResult(RESULT_OK, selectIntent);
                SoundManager.getInstance(activity).play(R.raw.click_sound);
                finish();
                overridePendingTransition(0, 0);
                break;
            case R.id.cancelBtn:
                Intent cancelIntent = new Intent();
                cancelIntent.putExtra(Config.POPUP_ID, Config.POPUP_ID_RECIPE_SELECT);
                cancelIntent.putExtra(Config.RECIPE_POPUP_INTENT_SLOT_INDEX, this.slotIndex);
                // Cancel still reports RESULT_OK, so the caller must tell it apart from a pick by
                // the item index 999.
                cancelIntent.putExtra(Config.RECIPE_POPUP_INTENT_ITEM_INDEX, 999);
                setResult(RESULT_OK, cancelIntent);
                SoundManager.getInstance(activity).play(R.raw.click_sound);
                finish();
                overridePendingTransition(0, 0);
                break;

            default:
                break;
        }
    }

    /**
     * Back returns before super, so the default back handling in onKeyDown is skipped; any other
     * key passes through unchanged.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //block back key event
        if(keyCode == KeyEvent.KEYCODE_BACK)
            return false;

        return super.onKeyDown(keyCode, event);
    }
}
