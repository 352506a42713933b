/*
 * Receives the dialog choices: YesNoPopupDialog calls onClickYes and onClickfinish, and
 * YesNoPopupDialog2 calls onClickstop instead of onClickfinish.
 */
package com.galnelia.kyochonfryingapp.listener;

public interface YesNoDialogListener {
    void onClickYes();

    void onClickHome();

    void onClickHome_off();

    void onClickReset();

    void onClickstop();

    void onClickdirect_On();

    void onClickdirect_Off();

    void onClickGripper_On();

    void onClickGripper_Off();

    void onClickfinish();
}
