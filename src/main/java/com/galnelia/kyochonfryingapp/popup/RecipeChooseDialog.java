package com.galnelia.kyochonfryingapp.popup;

import android.app.Activity;

import com.galnelia.kyochonfryingapp.listener.YesNoDialogListener;

/**
 * Asks which size of a recipe to cook: Yes calls onClickYes, the other button onClickstop.
 */
public class RecipeChooseDialog extends YesNoPopupDialog2 {

    public RecipeChooseDialog(Activity activity, String title, YesNoDialogListener listener) {
        super(activity, title, listener);
    }
}
