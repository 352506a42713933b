/*
 * Builds seven clickable rows at run time from view_restore_item inside restoreItemList and
 * returns the tapped one to the caller. The answer always carries Config.POPUP_RESTORE as
 * POPUP_ID, whatever the popup was started with. Closing through the button returns no result.
 */
package com.galnelia.kyochonfryingapp.popup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnelia.kyochonfryingapp.R;
import com.galnelia.kyochonfryingapp.data.Config;

/**
 * Offers the robot's restore items 1 to 7; the chosen one is returned as itemIndex with
 * POPUP_ID 4.
 */
public class RobotRestorePopup extends Activity {
    private static final int RESTORE_ITEM_COUNT = 7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_robot_restore_popup);
        LinearLayout itemList = findViewById(R.id.restoreItemList);
        // Items are numbered 1 to 7 and that number is returned, unlike RecipeListPopup, which
        // returns a 0-based position.
        for (int i = 1; i <= RESTORE_ITEM_COUNT; i++) {
            // The lambda needs an effectively final copy of the loop counter.
            final int itemIndex = i;
            // Inflating with attachToRoot false gives the row the parent's layout params without
            // adding it; addView then adds it once.
            TextView item = (TextView) getLayoutInflater().inflate(R.layout.view_restore_item, itemList, false);
            item.setText(getString(R.string.restore_item, itemIndex));
            item.setOnClickListener(v -> {
                Intent intent = new Intent();
                intent.putExtra(Config.POPUP_ID, Config.POPUP_RESTORE);
                intent.putExtra(Config.RECIPE_POPUP_INTENT_ITEM_INDEX, itemIndex);
                setResult(RESULT_OK, intent);
                finish();
            });
            itemList.addView(item);
        }
    }

    public void onBtnClick(View view) {
        // Ends without setResult, so the caller gets RESULT_CANCELED.
        finish();
    }
}
