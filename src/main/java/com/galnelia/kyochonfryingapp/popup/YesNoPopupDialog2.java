/*
 * Works like YesNoPopupDialog, with one difference: its No button calls the listener's onClickstop
 * instead of onClickfinish; Yes still calls onClickYes.
 */
package com.galnelia.kyochonfryingapp.popup;

import android.app.Activity;

import com.galnelia.kyochonfryingapp.listener.YesNoDialogListener;

/**
 * The Yes/No confirmation: No calls onClickstop.
 */
public class YesNoPopupDialog2 extends YesNoPopupDialog {

    public YesNoPopupDialog2(Activity activity, String message, YesNoDialogListener listener) {
        super(activity, message, listener);
    }

    @Override
    protected void onClickNo() {
        listener.onClickstop();
    }
}
