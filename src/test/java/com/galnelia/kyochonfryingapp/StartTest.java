/*
 * Starting the app with registers 1 and 4 preset creates MainApplication.mainData, shows the
 * password overlay and the left cooking layout, and hides the right one. Once polled, the header
 * reads Ready with a work count of 12.
 */
package com.galnelia.kyochonfryingapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void startsWithServiceBoundAndShowsTheRobotState() throws Exception {
        robot.setRegister(1, 4);
        robot.setRegister(4, 12);
        startApp();

        assertNotNull(MainApplication.mainData);
        assertEquals(View.VISIBLE, view(R.id.pasword_Layout).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.cookingLSideUI).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.cookingRSideUI).getVisibility());
        TextView state = view(R.id.robotStateTxt);
        // The state label fills only after polling, so it is waited for; the count is checked
        // after it.
        waitFor("robot state", () -> state.getText().toString().endsWith("Ready"));
        assertTrue(((TextView) view(R.id.workCountTxt)).getText().toString().endsWith(" 12"));
    }
}
