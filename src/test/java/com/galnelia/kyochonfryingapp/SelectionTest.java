/*
 * Drives the recipe-selection popup from the fryer tiles and checks what each choice writes to the
 * robot's registers. select taps a tile, builds RecipeSelectPopup from the intent the activity
 * started for a result, and presses the given buttons in order. It then delivers the popup's
 * result back to the activity, after which registers, the log file and the sound are asserted.
 * Chicken choices for fryer 1 land in register 70 and side choices for fryers 2 to 4 in registers
 * 92 to 94. Cancel writes a register per fryer.
 */
package com.galnelia.kyochonfryingapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galnelia.kyochonfryingapp.data.MainData;
import com.galnelia.kyochonfryingapp.popup.RecipeSelectPopup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.stream.Collectors;

public class SelectionTest extends AppTestBase {

    /** Taps a fryer tile, presses the popup's buttons, and hands its result back as Android would. */
    private RecipeSelectPopup select(int tileId, int... buttonIds) {
        click(tileId);
        // The tile starts the popup for a result, so its intent is taken from the queue of started
        // activities.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        RecipeSelectPopup popup = Robolectric.buildActivity(RecipeSelectPopup.class, intent).setup().get();
        for (int id : buttonIds) {
            popup.findViewById(id).performClick();
        }
        ShadowActivity shadowPopup = shadowOf(popup);
        // Every button sequence passed in must finish the popup, or no result would exist to hand
        // back.
        assertTrue(popup.isFinishing());
        // The result is delivered by hand with the same intent, then the looper is idled so the
        // activity's handling runs before the caller asserts.
        shadowOf(activity).receiveResult(intent, shadowPopup.getResultCode(), shadowPopup.getResultIntent());
        idle();
        return popup;
    }

    @Test
    public void chickenChoiceWritesItsRecipeNumberLogsAndBeeps() throws Exception {
        startApp();
        RecipeSelectPopup popup = select(R.id.fryer1LSide, R.id.recipe2_Button, R.id.okBtn);

        assertEquals(app.getString(R.string.title_chicken), ((TextView) popup.findViewById(R.id.popupMsgchicken)).getText());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.recipe4_Button).getVisibility());
        assertEquals(View.INVISIBLE, popup.findViewById(R.id.recipe5_Button).getVisibility());
        // recipe2_Button is the second chicken, so CHICKEN_IDX[1] is expected in register 70, and
        // the log pairs the fryer 1 preface with the honey chicken name.
        assertEquals(MainData.CHICKEN_IDX[1], robot.getRegister(70));
        String log = new String(Files.readAllBytes(new File(app.getFilesDir(), "app_log.txt").toPath()), "UTF-8");
        assertTrue(log.contains(app.getString(R.string.preface_fryer1_log) + app.getString(R.string.chicken_honey_name)));
        assertTrue(soundPlayed(R.raw.beep_snd));
    }

    @Test
    public void sideChoicesWriteTheirFryersRegister() {
        startApp();
        RecipeSelectPopup popup = select(R.id.fryer2LSide, R.id.recipe1_Button, R.id.okBtn);
        assertEquals(app.getString(R.string.title_side), ((TextView) popup.findViewById(R.id.popupMsgchicken)).getText());
        // Side choices write 100 plus the button number: recipe1 on fryer 2 gives 101 in register
        // 92, and recipe2 on fryer 3 gives 102 in register 93.
        assertEquals(101, robot.getRegister(92));

        select(R.id.fryer3, R.id.recipe2_Button, R.id.okBtn);
        assertEquals(102, robot.getRegister(93));

        // The last side entry is manual mode, sent as 500.
        int manual = Arrays.stream(MainData.SIDE_NAME_ID).boxed().collect(Collectors.toList()).indexOf(R.string.manual_mode_name);
        int[] buttons = {R.id.recipe1_Button, R.id.recipe2_Button, R.id.recipe3_Button, R.id.recipe4_Button};
        select(R.id.fryer4LSide, buttons[manual], R.id.okBtn);
        assertEquals(500, robot.getRegister(94));
    }

    @Test
    public void cancelWritesTheCancelRegisterOfItsFryer() {
        startApp();
        select(R.id.fryer1LSide, R.id.cancelBtn);
        // Cancel on fryer 1 writes 1 to register 83, and on fryer 3 to register 106.
        assertEquals(1, robot.getRegister(83));
        select(R.id.fryer3LSide, R.id.cancelBtn);
        assertEquals(1, robot.getRegister(106));
    }

    @Test
    public void closeAndOkWithoutChoiceSendNothing() {
        startApp();
        // Closing after a pick returns RESULT_CANCELED, and OK with no pick sends nothing. The
        // chicken, side and cancel registers all stay 0.
        RecipeSelectPopup closed = select(R.id.fryer1LSide, R.id.recipe1_Button, R.id.recipeSavePopupCloseBtn);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(closed).getResultCode());
        select(R.id.fryer1LSide, R.id.okBtn);
        select(R.id.fryer2LSide, R.id.okBtn);
        assertEquals(0, robot.getRegister(70));
        assertEquals(0, robot.getRegister(92));
        assertEquals(0, robot.getRegister(83));
    }
}
