package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galnelia.kyochonfryingapp.MainActivity;
import com.galnelia.kyochonfryingapp.MainApplication;
import com.galnelia.kyochonfryingapp.MainService;
import com.galnelia.kyochonfryingapp.R;
import com.galnelia.kyochonfryingapp.util.SharedPrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the Android host: starts the app under Robolectric against the robot stand-in,
 * doing the host's part and no more (Wi-Fi up, MainService bound to MainActivity as Android binds
 * it). It lets the state timer poll for a few seconds, prints the header and, where Robolectric's
 * native graphics run, saves target/screen.png. Run by stubs/start.sh; registers to preset come
 * in the system property robot.registers as "index=value index=value".
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Path sftpRoot = Paths.get("target", "robot-sftp").toAbsolutePath();
        try (RobotStandIn robot = new RobotStandIn(sftpRoot).start()) {
            robot.preset(System.getProperty("robot.registers", "").trim().split("[\\s,]+"));
            Application app = RuntimeEnvironment.getApplication();
            SharedPrefManager.getInstance(app).setRobotIP(RobotStandIn.HOST);
            setWifi(app, true);
            Intent intent = new Intent(app, MainActivity.class);
            MainService service = createBoundService(app, intent);
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

            long end = System.currentTimeMillis() + 3000;
            while (System.currentTimeMillis() < end) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            service.disposeStateTimer();

            for (int id : new int[]{R.id.ipTxt, R.id.robotStateTxt, R.id.workTimeTxt, R.id.workCountTxt,
                    R.id.workStateTxt, R.id.connectTxt, R.id.sideInfoTxt}) {
                System.out.println(((TextView) activity.findViewById(id)).getText());
            }
            screenshot(activity.getWindow().getDecorView());
        }
    }

    /** The device's Wi-Fi, connected or not. */
    public static void setWifi(Application app, boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    /**
     * Creates MainService and has it bound to the next bindService, as Android does once
     * MainActivity.init has loaded the robot IP setting into MainApplication.mainData.
     */
    public static MainService createBoundService(Application app, Intent intent) {
        MainApplication.mainData.setRobotIp(SharedPrefManager.getInstance(app).getRobotIP());
        MainService service = Robolectric.buildService(MainService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MainService.class), service.onBind(intent));
        return service;
    }

    private static void screenshot(View root) throws Exception {
        if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            System.out.println("(no screenshot: Robolectric's native graphics are off)");
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        Path png = Paths.get("target", "screen.png").toAbsolutePath();
        Files.createDirectories(png.getParent());
        try (FileOutputStream out = new FileOutputStream(png.toFile())) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
    }
}
