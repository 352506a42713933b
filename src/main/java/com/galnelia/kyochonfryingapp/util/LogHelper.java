package com.galnelia.kyochonfryingapp.util;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's own log, app_log.txt in the app files directory, which the log screen shows.
 */
public class LogHelper {
    private static final String LOG_FILE_NAME = "app_log.txt";

    // 시각을 붙인 한 줄을 로그 파일 끝에 더한다.
    public static void saveLog(Context context, String message) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        write(context, Context.MODE_APPEND, time + " " + message + "\n");
    }

    // 로그 파일을 비운다.
    public static void clearLog(Context context) {
        write(context, Context.MODE_PRIVATE, "");
    }

    private static void write(Context context, int mode, String text) {
        try (FileOutputStream out = context.openFileOutput(LOG_FILE_NAME, mode)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            NRMKLog.log("[LogHelper] " + e.getMessage());
        }
    }
}
