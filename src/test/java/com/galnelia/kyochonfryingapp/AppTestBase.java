/*
 * Base for the app tests run under Robolectric on a large landscape screen. Before each test it
 * starts a RobotStandIn in a fresh folder, points the saved robot IP at RobotStandIn.HOST and
 * reports Wi-Fi as on; startApp then creates the bound MainService once and builds MainActivity on
 * top of it. The main looper only runs posted work when idle() is called, so helpers that act on
 * views call it afterwards and waitFor polls it. After each test the service's state timer is
 * disposed and the robot closed, in that order.
 */
package com.galnelia.kyochonfryingapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.galnelia.kyochonfryingapp.util.SharedPrefManager;
import com.galnelia.kyochonfryingapp.util.SoundManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import standin.AppLauncher;
import standin.RobotStandIn;

/**
 * Starts the robot stand-in on 127.0.0.1, points the app's robot IP setting at it, and starts the
 * app as Android would: MainApplication, MainService bound to MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public abstract class AppTestBase {
    /**
     * Each test gets its own folder, removed afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    protected RobotStandIn robot;
    protected Application app;
    protected MainService service;
    protected MainActivity activity;

    @Before
    public void startRobot() throws Exception {
        // The robot is started before the app so the app finds it from its first connection.
        robot = new RobotStandIn(tmp.newFolder("robot").toPath()).start();
        app = RuntimeEnvironment.getApplication();
        // The IP is saved before any service or activity exists, so they read the test address.
        SharedPrefManager.getInstance(app).setRobotIP(RobotStandIn.HOST);
        setWifi(true);
    }

    @After
    public void stopRobot() throws Exception {
        // A test that never started the app has no service to stop.
        if (service != null) service.disposeStateTimer();
        robot.close();
    }

    protected void setWifi(boolean connected) {
        AppLauncher.setWifi(app, connected);
    }

    protected MainActivity startApp() {
        return startApp(new Intent(app, MainActivity.class));
    }

    protected MainActivity startApp(Intent intent) {
        // One service is reused across startApp calls; only restartApp clears it.
        if (service == null) createService();
        // setup runs create, start and resume; idle then runs what those steps posted.
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    protected MainService createService() {
        service = AppLauncher.createBoundService(app, new Intent(app, MainActivity.class));
        return service;
    }

    /** A new start of the app: a new MainService and MainActivity. */
    protected MainActivity restartApp() {
        // Requires a running service; the old timer is stopped before a new service is made.
        service.disposeStateTimer();
        service = null;
        return startApp();
    }

    protected static void idle() {
        // Runs every task queued on the main looper, including messages posted from other threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper's posted work until the condition holds, for 10 s at most. */
    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Example: a condition that becomes true after three polls returns after about 60 ms; one
        // still false after 10 s fails the test.
        long end = System.currentTimeMillis() + 10_000;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            Thread.sleep(20);
            idle();
        }
    }

    protected <T extends View> T view(int id) {
        // Looks in the activity set by startApp, so it must be called after it.
        return activity.findViewById(id);
    }

    protected void click(int id) {
        // performClick runs the click listener directly; idle then delivers what it posted.
        view(id).performClick();
        idle();
    }

    /** Whether the app's SoundManager has played this raw sound. */
    protected boolean soundPlayed(int rawId) throws Exception {
        // Reads SoundManager's private soundPool by name, so renaming that field breaks this
        // helper.
        Field field = SoundManager.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        // getInstance(app) returns the app's own instance, since the application context matches.
        return shadowOf((SoundPool) field.get(SoundManager.getInstance(app))).wasResourcePlayed(rawId);
    }

    protected static void touch(View view, int action) {
        // A single-pointer event at 0,0 with zero times; only the action matters to the views
        // tested.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
        idle();
    }
}
