/*
 * Exercises the settings side of MainActivity: the password overlay, robot IP, cooking side,
 * language restart, log screen, menu tabs and recipe upload over SFTP. Each test starts the app
 * and drives widgets through click, touch and the helpers. It then checks SharedPrefManager
 * values, visibility, text colors, the robot's registers or the files under its SFTP root. A
 * language change goes through a restart popup, which restart confirms before starting the
 * MainActivity it requested.
 */
package com.galnelia.kyochonfryingapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galnelia.kyochonfryingapp.util.LogHelper;
import com.galnelia.kyochonfryingapp.util.SharedPrefManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;

import standin.RobotStandIn;

public class SettingsTest extends AppTestBase {

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void enterPassword(String password) {
        ((EditText) view(R.id.editTextTextPassword)).setText(password);
        click(R.id.pw_ok);
    }

    @Test
    public void passwordOverlayHidesOnlyForTheRightPasswordAndIsRemembered() {
        startApp();
        // A wrong password leaves the overlay visible; the right one hides it, and restartApp
        // proves that this choice is stored.
        assertTrue(view(R.id.pasword_Layout).isClickable());
        enterPassword("wrong");
        assertEquals(View.VISIBLE, view(R.id.pasword_Layout).getVisibility());
        enterPassword("CHANGE_ME");
        assertEquals(View.GONE, view(R.id.pasword_Layout).getVisibility());

        restartApp();
        assertEquals(View.GONE, view(R.id.pasword_Layout).getVisibility());
    }

    private void setRobotIp(String ip) {
        ((EditText) view(R.id.robotIPEditTxt)).setText(ip);
        click(R.id.setRobotIPBtn);
    }

    @Test
    public void validRobotIpIsSavedShownAndUsedInvalidOnesAreIgnored() throws Exception {
        startApp();
        TextView ipTxt = view(R.id.ipTxt);
        setRobotIp("127.0.0.2");
        assertEquals("127.0.0.2", SharedPrefManager.getInstance(app).getRobotIP());
        assertTrue(text(R.id.ipTxt).endsWith(" 127.0.0.2"));
        waitFor("reads from 127.0.0.2 fail", () -> ipTxt.getCurrentTextColor() == app.getColor(R.color.red));

        // 300 is out of range for an address part and the empty string is blank; each leaves both
        // the saved IP and the label unchanged.
        for (String invalid : new String[]{"300.1.1.1", ""}) {
            setRobotIp(invalid);
            assertEquals("127.0.0.2", SharedPrefManager.getInstance(app).getRobotIP());
            assertTrue(text(R.id.ipTxt).endsWith(" 127.0.0.2"));
        }

        // Setting HOST again turns the label green once reads succeed.
        setRobotIp(RobotStandIn.HOST);
        waitFor("reads from the stand-in again", () -> ipTxt.getCurrentTextColor() == app.getColor(R.color.light_green));
    }

    @Test
    public void cookingSideIsSavedAndPicksTheLayout() {
        startApp();
        // The side buttons act on an ACTION_UP touch, and 1 stands for the right side; the chosen
        // layout shows only when the cooking tab is opened.
        touch(view(R.id.rightSideBtn), MotionEvent.ACTION_UP);
        assertEquals(1, SharedPrefManager.getInstance(app).getCookingSide());
        click(R.id.cookingMenuBtn);
        assertEquals(View.VISIBLE, view(R.id.cookingRSideUI).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.cookingLSideUI).getVisibility());
        assertEquals("R", text(R.id.sideInfoTxt));

        touch(view(R.id.leftSideBtn), MotionEvent.ACTION_UP);
        click(R.id.cookingMenuBtn);
        assertEquals(View.VISIBLE, view(R.id.cookingLSideUI).getVisibility());
        assertEquals("L", text(R.id.sideInfoTxt));
    }

    /** Says Yes to the restart popup and starts the MainActivity that it asks for. */
    private void restart() {
        // Yes must finish the activity and leave the next intent queued. ShadowDialog.reset then
        // clears the old popup so the next restart finds the new one.
        ShadowDialog.getLatestDialog().findViewById(R.id.yesBtn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue(activity.isFinishing());
        ShadowDialog.reset();
        startApp(next);
    }

    @Test
    public void languageChoicesRestartInTheirLanguage() {
        startApp();
        // The flag image toggles the list: the first tap shows the flags and the second hides
        // them.
        click(R.id.CountryStateImage);
        assertEquals(View.VISIBLE, view(R.id.KoreaImage).getVisibility());
        click(R.id.CountryStateImage);
        assertEquals(View.GONE, view(R.id.SpainImage).getVisibility());

        int[] flags = {R.id.USAImage, R.id.SpainImage, R.id.KoreaImage};
        // These are the cooking tab labels expected for each flag, in the same order as flags.
        String[] expected = {"Cooking", "Cocina", "조리"};
        for (int i = 0; i < flags.length; i++) {
            click(R.id.CountryStateImage);
            click(flags[i]);
            restart();
            assertEquals(expected[i], text(R.id.cookingMenuBtn));
        }
        // Korean is chosen last, so the stored language ends as "ko".
        assertEquals("ko", SharedPrefManager.getInstance(app).getLanguageType());

        // With Korean stored, the second language button restarts in English and the first goes
        // back to Korean.
        touch(view(R.id.second_launguage_Btn), MotionEvent.ACTION_UP);
        restart();
        assertEquals("Cooking", text(R.id.cookingMenuBtn));
        touch(view(R.id.first_launguage_Btn), MotionEvent.ACTION_UP);
        restart();
        assertEquals("조리", text(R.id.cookingMenuBtn));
    }

    @Test
    public void logScreenShowsTheLogAndClearEmptiesIt() throws Exception {
        startApp();
        LogHelper.saveLog(app, "fryer selection");
        click(R.id.logMenuBtn);
        // A log line is the date, the time, the message and a newline.
        assertTrue(text(R.id.logtxt).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d fryer selection\n"));
        click(R.id.clear_log);
        assertEquals("", text(R.id.logtxt));
        // Clear empties both the text view and the log file.
        assertEquals(0, app.getFileStreamPath("app_log.txt").length());
    }

    @Test
    public void menuTabsOpenTheirScreenStyledApart() {
        startApp();
        int[][] tabs = {{R.id.settingMenuBtn, R.id.settingUI}, {R.id.visionMenuBtn, R.id.visionSettingUI},
                {R.id.logMenuBtn, R.id.logUI}, {R.id.CSMenuBtn, R.id.CustomerSupportUI}};
        for (int[] tab : tabs) {
            click(tab[0]);
            assertEquals(View.VISIBLE, view(tab[1]).getVisibility());
            assertEquals(View.INVISIBLE, view(R.id.cookingLSideUI).getVisibility());
            // The opened tab's label turns t_g50 while the cooking tab's stays t_g100.
            assertEquals(app.getColor(R.color.t_g50), ((TextView) view(tab[0])).getCurrentTextColor());
            assertEquals(app.getColor(R.color.t_g100), ((TextView) view(R.id.cookingMenuBtn)).getCurrentTextColor());
        }
    }

    private Path uploaded() {
        return robot.getSftpRoot().resolve(RobotStandIn.RECIPE_DIR).resolve("recipe.json");
    }

    private void waitForToast(String start) throws InterruptedException {
        // String.valueOf turns a missing toast into "null", so startsWith does not throw while
        // waiting.
        waitFor("toast " + start, () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(start));
    }

    @Test
    public void remakeButtonUploadsTheRecipeAndKeepsTheOldOne() throws Exception {
        startApp();
        click(R.id.remakeRecipeBtn);
        waitForToast("레시피 업로드 완료");
        byte[] asset;
        try (InputStream in = app.getAssets().open("recipe.json")) {
            asset = in.readAllBytes();
        }
        // The first upload copies the asset byte for byte and sets register 111 to 1.
        assertTrue(Arrays.equals(asset, Files.readAllBytes(uploaded())));
        assertEquals(1, robot.getRegister(111));

        ShadowToast.reset();
        click(R.id.remakeRecipeBtn);
        // A second upload keeps the earlier file as a backup whose name starts with
        // "recipe.json.bak_", leaving two files in the folder.
        waitForToast("레시피 업로드 완료\n백업: recipe.json.bak_");
        try (java.util.stream.Stream<Path> files = Files.list(uploaded().getParent())) {
            assertEquals(2, files.count());
        }
    }

    /** Holds the version text for 3 s and answers the password dialog. */
    private void holdVersionAndEnter(String password) {
        // Only ACTION_DOWN is sent; idling the looper for 3000 ms lets the hold delay run out.
        touch(view(R.id.AppversionTxt), MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(password);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void versionHoldUploadsAfterPasswordAndConfirmation() throws Exception {
        startApp();
        holdVersionAndEnter("wrong");
        assertEquals("비밀번호가 틀렸습니다.", ShadowToast.getTextOfLatestToast());

        holdVersionAndEnter("CHANGE_ME");
        // The right password alone uploads nothing; a confirmation dialog must be accepted first.
        assertFalse(Files.exists(uploaded()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForToast("레시피 업로드 완료");
        assertTrue(Files.exists(uploaded()));
    }

    @Test
    public void uploadWithTheRobotDownToastsTheFailure() throws Exception {
        startApp();
        // The robot closes after start, so the upload fails with a toast and register 111 stays 0.
        robot.close();
        click(R.id.remakeRecipeBtn);
        waitForToast("레시피 업로드 실패");
        assertEquals(0, robot.getRegister(111));
    }
}
