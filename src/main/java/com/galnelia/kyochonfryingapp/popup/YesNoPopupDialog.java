/*
 * Builds a title-less dialog with a message and two buttons and forwards the choice to a
 * YesNoDialogListener. Yes always calls onClickYes; No goes through onClickNo, which calls
 * onClickfinish here and can be overridden by subclasses to call another listener method. Each
 * button closes the dialog before the listener runs.
 */
package com.galnelia.kyochonfryingapp.popup;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.galnelia.kyochonfryingapp.R;
import com.galnelia.kyochonfryingapp.listener.YesNoDialogListener;

/**
 * Two-button dialog: Yes calls onClickYes, the other button onClickNo. Both close it.
 */
public class YesNoPopupDialog extends Dialog {
    private final String message;
    /**
     * Protected so that subclasses overriding onClickNo can reach the listener.
     */
    protected final YesNoDialogListener listener;

    public YesNoPopupDialog(Activity activity, String message, YesNoDialogListener listener) {
        super(activity);
        this.message = message;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_yes_no);
        ((TextView) findViewById(R.id.popupMsgTxt)).setText(message);
        findViewById(R.id.yesBtn).setOnClickListener(v -> {
            // The dialog is already closed when the listener method runs.
            dismiss();
            listener.onClickYes();
        });
        findViewById(R.id.noBtn).setOnClickListener(v -> {
            dismiss();
            onClickNo();
        });
    }

    /**
     * Hook for the No button; YesNoPopupDialog2 replaces it to call onClickstop.
     */
    protected void onClickNo() {
        listener.onClickfinish();
    }
}
