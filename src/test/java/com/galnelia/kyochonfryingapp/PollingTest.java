/*
 * Checks that robot register values reach the main screen through polling, whether they are preset
 * before the app starts or changed while it runs. Those values drive the header labels, the fryer
 * and complete tiles, the shake, end and cleaning buttons, the setting toggles, and the failure
 * and Wi-Fi labels. Each test writes registers with robot.setRegister and starts the app. It then
 * waits with waitFor on one label that polling fills before asserting the rest of that frame. The
 * two text helpers read a TextView's text from the activity or from inside one tile's layout.
 */
package com.galnelia.kyochonfryingapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;

public class PollingTest extends AppTestBase {

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Fryer tiles reuse one layout, so an id such as R.id.completeStateTxt must be looked up
     * inside the given tile, not in the whole activity.
     */
    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void stateFramePaintsHeaderTilesAndButtons() throws Exception {
        // Worked values from the asserts below: registers 2 and 3 as 3 and 15 give " 3시간 15분", and
        // registers 55 to 58 as 1, 2, 3 and 'G' give "1.2.3 G". Registers 14 and 18 as 135 and 600
        // seconds give fryer 1's "02:15 / 10:00", since 135 s is 2 min 15 s.
        int[][] registers = {{1, 4}, {2, 3}, {3, 15}, {4, 12}, {5, 1}, {55, 1}, {56, 2}, {57, 3}, {58, 'G'},
                {6, 1}, {14, 135}, {18, 600}, {8, 101}, {22, 2}, {24, 0},
                {30, 1}, {31, 2}, {38, 2}, {42, 1}};
        // Registers are written before startApp so that the first poll already sees them.
        for (int[] r : registers) robot.setRegister(r[0], r[1]);
        startApp();

        // Only the state label is waited for; the test relies on the frame that set it having
        // painted the other header labels too.
        waitFor("header", () -> text(R.id.robotStateTxt).endsWith(" Ready"));
        assertTrue(text(R.id.workTimeTxt).endsWith(" 3시간 15분"));
        assertTrue(text(R.id.workCountTxt).endsWith(" 12"));
        assertTrue(text(R.id.workStateTxt).endsWith(" 흔들기"));
        // light_green on the IP label marks a successful read; the failure test expects red
        // instead.
        assertEquals(app.getColor(R.color.light_green), ((TextView) view(R.id.ipTxt)).getCurrentTextColor());
        assertTrue(text(R.id.RobotVersionTxt).endsWith(" : 1.2.3 G"));

        // The left layout: fryer 1 runs recipe 1, fryer 2 waits, fryer 3 runs the first side menu.
        View fryer1 = view(R.id.fryer1LSide);
        assertEquals(app.getString(R.string.chicken_original_name), text(fryer1, R.id.completeStateTxt));
        assertEquals("02:15 / 10:00", text(fryer1, R.id.timeTxt));
        assertEquals(app.getString(R.string.waiting), text(view(R.id.fryer2LSide), R.id.completeStateTxt));
        // Fryer 1, which is running a recipe, hides its shake button, while the waiting fryer 2
        // shows its own.
        assertEquals(View.INVISIBLE, view(R.id.shakeLBtn1).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.shakeLBtn2).getVisibility());
        assertEquals(app.getString(R.string.cooking_complete), text(view(R.id.complete1LSide), R.id.completeStateTxt));
        assertEquals(app.getString(R.string.no_Tray), text(view(R.id.complete2LSide), R.id.completeStateTxt));

        assertFalse(view(R.id.fryer1_end_manual_L).isEnabled());
        assertTrue(view(R.id.fryer2_end_manual_R).isPressed());
        // A selected menu locks fryer 1's cleaning; fryer 2 shows what the robot reports.
        assertFalse(view(R.id.fryer1CleaningOnBtnL).isEnabled());
        assertTrue(view(R.id.fryer2CleaningOnBtnL).isPressed());
        assertFalse(view(R.id.fryer2CleaningOffBtn).isEnabled());
    }

    @Test
    public void manualAndSideMenusShowTheirNames() throws Exception {
        // Register 6 as 500 puts fryer 1 in manual mode, whose total time shows as infinity, so 65
        // seconds reads "01:05 / ∞". Register 25 as 500 names complete slot 2 manual, and register
        // 24 as 101 gives slot 1 the fries name.
        int[][] registers = {{1, 4}, {6, 500}, {14, 65}, {22, 2}, {24, 101}, {23, 2}, {25, 500}};
        for (int[] r : registers) robot.setRegister(r[0], r[1]);
        startApp();

        View fryer1 = view(R.id.fryer1LSide);
        waitFor("manual fryer", () -> text(fryer1, R.id.timeTxt).equals("01:05 / \u221E"));
        assertEquals(app.getString(R.string.manual_mode_name), text(fryer1, R.id.completeStateTxt));
        assertEquals(app.getString(R.string.side_fries_name), text(view(R.id.complete1LSide), R.id.completeStateTxt));
        assertEquals(app.getString(R.string.manual_mode_name), text(view(R.id.complete2LSide), R.id.completeStateTxt));
    }

    @Test
    public void unknownChickenIdShowsNoOtherChickensName() throws Exception {
        // The test name treats 50 as an unknown chicken id. The tile must not fall back to the
        // first recipe's name, and 50 in register 24 still reads as cooking complete.
        int[][] registers = {{1, 4}, {6, 50}, {14, 65}, {18, 600}, {22, 2}, {24, 50}};
        for (int[] r : registers) robot.setRegister(r[0], r[1]);
        startApp();

        View fryer1 = view(R.id.fryer1LSide);
        waitFor("fryer 1 running", () -> text(fryer1, R.id.timeTxt).equals("01:05 / 10:00"));
        assertNotEquals(app.getString(R.string.chicken_original_name), text(fryer1, R.id.completeStateTxt));
        assertEquals(app.getString(R.string.cooking_complete), text(view(R.id.complete1LSide), R.id.completeStateTxt));
    }

    @Test
    public void aSecondActivityOnTheLivingServiceKeepsPolling() throws Exception {
        robot.setRegister(4, 12);
        startApp();
        waitFor("first activity polls", () -> text(R.id.workCountTxt).endsWith(" 12"));

        // The second startApp comes while the service is still alive. Register 4 changes only
        // afterwards, so the 13 can only reach the second activity through the continued polling.
        startApp();
        robot.setRegister(4, 13);
        waitFor("second activity polls", () -> text(R.id.workCountTxt).endsWith(" 13"));
    }

    @Test
    public void settingScreenFollowsToggleAndProgramStates() throws Exception {
        startApp();
        click(R.id.settingMenuBtn);
        // These registers are set after the tab opens, so the toggles must follow polled values.
        // 26 as 1 presses direct teaching on, 27 as 2 presses gripper off, and 29 as 1 presses
        // preheat on.
        robot.setRegister(26, 1);
        robot.setRegister(27, 2);
        robot.setRegister(29, 1);
        waitFor("direct teaching on", () -> view(R.id.directTeachingOnBtn).isPressed());
        waitFor("gripper off", () -> view(R.id.gripperOffBtn).isPressed());
        waitFor("preheat on", () -> view(R.id.preheatOnBtn).isPressed());

        click(R.id.playProgramBtn);
        // Play writes 1 to register 74 at once, but the cooking screen appears only after the
        // robot reports register 28 as 1.
        assertEquals(1, robot.getRegister(74));
        robot.setRegister(28, 1);
        waitFor("cooking screen after play", () -> view(R.id.cookingLSideUI).getVisibility() == View.VISIBLE);
    }

    @Test
    public void failedReadPaintsTheIpRedAndBlanksTheHeader() throws Exception {
        robot.setRegister(1, 4);
        startApp();
        waitFor("first frame", () -> text(R.id.robotStateTxt).endsWith(" Ready"));

        // Closing the robot makes the next reads fail; the header then falls back to " - " and the
        // IP label turns red.
        robot.close();
        waitFor("failure", () -> text(R.id.robotStateTxt).endsWith(" - "));
        assertEquals(app.getColor(R.color.red), ((TextView) view(R.id.ipTxt)).getCurrentTextColor());
        assertTrue(text(R.id.workCountTxt).endsWith(" - "));
    }

    @Test
    public void connectionLabelShowsTheWifiState() throws Exception {
        startApp();
        waitFor("connected", () -> text(R.id.connectTxt).equals(app.getString(R.string.connect_success)));
    }

    @Test
    public void wifiDownShowsConnectFailWithoutAnyFrame() throws Exception {
        // Both the robot and Wi-Fi are down before start, so the label can come only from the
        // Wi-Fi check, never from a polled frame.
        robot.close();
        setWifi(false);
        startApp();
        waitFor("connect fail", () -> text(R.id.connectTxt).equals(app.getString(R.string.connect_fail)));
    }
}
