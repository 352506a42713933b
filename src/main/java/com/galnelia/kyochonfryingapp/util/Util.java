/*
 * Small helpers: two-digit number text, toasts, and writing the whole recipe list from
 * MainApplication.mainData to an app file as JSON.
 */
package com.galnelia.kyochonfryingapp.util;

import android.content.Context;
import android.widget.Toast;

import com.galnelia.kyochonfryingapp.MainApplication;
import com.galnelia.kyochonfryingapp.data.Config;
import com.google.gson.Gson;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class Util {

    // 두 자리로 표시한다: 5 -> "05"
    public static String digit(int value) {
        // Values of two or more digits stay as they are: 125 gives "125", -5 gives "-5".
        return String.format(Locale.US, "%02d", value);
    }

    public static void showLongToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    // 레시피 목록 전체를 JSON 으로 앱 파일 Config.RECIPE_FILE_NAME 에 쓴다.
    public static void writeRecipeFile(Context context) {
        // The whole list is written, invalid slots included, so slot positions are kept.
        String json = new Gson().toJson(MainApplication.mainData.getRecipeDataList());
        // MODE_PRIVATE replaces the file's content on each write.
        try (FileOutputStream out = context.openFileOutput(Config.RECIPE_FILE_NAME, Context.MODE_PRIVATE)) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A failed write is only logged; the caller is not told.
            NRMKLog.log("[Util] writeRecipeFile " + e.getMessage());
        }
    }
}
