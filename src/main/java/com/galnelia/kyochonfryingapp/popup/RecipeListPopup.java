/*
 * Shows a title-less list of the first Config.MAX_RECIPE_NUM recipe slots from
 * MainApplication.mainData and returns the tapped slot to the calling activity. The POPUP_ID extra
 * it was started with goes back unchanged beside the slot index, so the caller can tell which
 * request the answer belongs to. Closing through the button ends the popup without a result.
 */
package com.galnelia.kyochonfryingapp.popup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.galnelia.kyochonfryingapp.MainApplication;
import com.galnelia.kyochonfryingapp.R;
import com.galnelia.kyochonfryingapp.adapter.RecipeListViewAdapter;
import com.galnelia.kyochonfryingapp.data.Config;
import com.galnelia.kyochonfryingapp.data.RecipeData;

import java.util.ArrayList;

/**
 * Lists the recipe slots for saving or loading. A chosen slot is returned as itemIndex with the
 * POPUP_ID that opened the popup.
 */
public class RecipeListPopup extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_recipe_list_popup);
        // Without a POPUP_ID extra the answer carries -1.
        final int popupId = getIntent().getIntExtra(Config.POPUP_ID, -1);

        ArrayList<String> itemTxtList = new ArrayList<>();
        ArrayList<RecipeData> recipeDataList = MainApplication.mainData.getRecipeDataList();
        // The shared recipe list must hold at least MAX_RECIPE_NUM entries, or get(i) throws.
        for (int i = 0; i < Config.MAX_RECIPE_NUM; i++) {
            RecipeData recipeData = recipeDataList.get(i);
            // Labels count from 1: a valid first slot named Wings shows "1. Wings", an invalid
            // second slot "2. -".
            itemTxtList.add((i + 1) + ". " + (recipeData.isValid() ? recipeData.getRecipeName() : "-"));
        }
        ListView listView = findViewById(R.id.recipeListView);
        listView.setAdapter(new RecipeListViewAdapter(this, itemTxtList));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent();
            intent.putExtra(Config.POPUP_ID, popupId);
            // The index is the 0-based row position, which equals the index in the recipe list.
            intent.putExtra(Config.RECIPE_POPUP_INTENT_ITEM_INDEX, position);
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    public void onBtnClick(View view) {
        // No setResult is called, so the caller gets RESULT_CANCELED and no data.
        finish();
    }
}
