/*
 * Drives MainActivity by clicks and touches and checks the registers the robot object holds
 * afterwards. Most tests share one pattern: reset a register to 0, press a button, read back the
 * value it should hold. Others check the recipe editor's start time, that move buttons write 1
 * while pressed and 0 on release, and that the reset button writes register 73 only after Yes in
 * its dialog.
 */
package com.galnelia.kyochonfryingapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.galnelia.kyochonfryingapp.display.ShakingOptionView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CommandsTest extends AppTestBase {

    /** Each button writes its register and value; the first is reset so every press is seen. */
    private void assertWrites(int[][] buttons) {
        // Each row is {view id, register, expected value}.
        for (int[] b : buttons) {
            // Several buttons share a register with different values, such as 88 with 1 and then
            // 2; resetting first means each value read back came from this press.
            robot.setRegister(b[1], 0);
            click(b[0]);
            // The message names the register, so a failure shows which row failed.
            assertEquals("register " + b[1], b[2], robot.getRegister(b[1]));
        }
    }

    @Test
    public void cookingScreenButtonsOfBothSidesWriteTheirRegisters() {
        startApp();
        assertWrites(new int[][]{
                {R.id.shakeBtn1, 84, 1}, {R.id.shakeLBtn2, 85, 1}, {R.id.shakeBtn3, 86, 1},
                {R.id.fryer1_end_manual_L, 98, 1}, {R.id.fryer2_end_manual_R, 99, 1},
                {R.id.fryer3_end_manual_L, 100, 1}, {R.id.fryer4_end_manual_R, 101, 1},
                {R.id.fryer2_deoil_L, 102, 1}, {R.id.fryer3_deoil_R, 103, 1}, {R.id.fryer4_deoil_L, 104, 1},
                {R.id.fryer1CleaningOnBtn, 88, 1}, {R.id.fryer1CleaningOffBtnL, 88, 2},
                {R.id.fryer2CleaningOnBtnL, 89, 1}, {R.id.fryer2CleaningOffBtn, 89, 2},
                {R.id.fryer3CleaningOnBtn, 90, 1}, {R.id.fryer3CleaningOffBtnL, 90, 2},
                {R.id.fryer4CleaningOnBtnL, 91, 1}, {R.id.fryer4CleaningOffBtn, 91, 2}});
        // Toasts are checked once, at the end: the latest must be R.string.msg_shaking_fryer_3, so
        // no button after shakeBtn3 in the list may show a toast.
        assertEquals(app.getString(R.string.msg_shaking_fryer_3), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recipeEditorDropsStartMovesWhileTheTotalIsZero() {
        startApp();
        ShakingOptionView motion1 = view(R.id.shakingOption1);
        // Switching motion 1 on sets its start to 90.
        motion1.findViewById(R.id.shakingOnOffBtn).performClick();
        assertEquals(90, motion1.getStartingTime());
        ((EditText) view(R.id.recipeTimeMinuteEditTxt)).setText("");
        ((EditText) view(R.id.recipeTimeSecondEditTxt)).setText("");
        motion1.findViewById(R.id.shakingTimePlusBtn).performClick();
        // With a zero total the plus press is dropped: the start stays 90 instead of becoming 95.
        assertEquals(90, motion1.getStartingTime());
    }

    @Test
    public void settingAndVisionButtonsWriteTheirRegisters() {
        startApp();
        assertWrites(new int[][]{
                {R.id.directTeachingOnBtn, 71, 1}, {R.id.directTeachingOffBtn, 71, 2},
                {R.id.gripperOnBtn, 72, 1}, {R.id.gripperOffBtn, 72, 2},
                {R.id.preheatOnBtn, 81, 1}, {R.id.preheatOffBtn, 81, 2},
                {R.id.playProgramBtn, 74, 1}, {R.id.pauseProgramBtn, 74, 3}, {R.id.stopProgramBtn, 74, 4},
                {R.id.resetCollisionBtn, 82, 1}, {R.id.resetWorkingTimeBtn, 87, 1}, {R.id.reloadRecipeBtn, 110, 1},
                {R.id._1stcalibrationBtn, 97, 1}, {R.id._2ndcalibrationBtn, 97, 2}, {R.id._3rdcalibrationBtn, 97, 3},
                {R.id._4rdcalibrationBtn, 97, 4}, {R.id.deoilcalibrationBtn, 97, 5}});
    }

    @Test
    public void moveButtonsHoldTheirRegisterWhilePressed() {
        startApp();
        // Rows are {button id, register}; each register should read 1 only while the button is
        // held.
        int[][] buttons = {{R.id.moveToHomePosBtn, 75}, {R.id.moveToZeroPosBtn, 76},
                {R.id.moveToPackagePosBtn, 77}, {R.id.moveToCameraPosBtn, 95}};
        for (int[] b : buttons) {
            View button = view(b[0]);
            // A press writes 1 and marks the view pressed; release writes 0 again.
            touch(button, MotionEvent.ACTION_DOWN);
            assertEquals(1, robot.getRegister(b[1]));
            assertTrue(button.isPressed());
            touch(button, MotionEvent.ACTION_UP);
            assertEquals(0, robot.getRegister(b[1]));
        }
    }

    @Test
    public void robotResetWritesOnlyAfterYes() {
        startApp();
        click(R.id.resetBtn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No closes the dialog without a write, so register 73 stays 0.
        dialog.findViewById(R.id.noBtn).performClick();
        idle();
        assertEquals(0, robot.getRegister(73));

        // Forgetting the first dialog makes getLatestDialog return the one opened by the second
        // press.
        ShadowDialog.reset();
        click(R.id.resetBtn);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.yesBtn).performClick();
        idle();
        assertEquals(1, robot.getRegister(73));
        // Yes writes 1 to register 73 and closes the dialog.
        assertTrue(!dialog.isShowing());
    }
}
