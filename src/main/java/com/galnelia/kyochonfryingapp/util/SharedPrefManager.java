/*
 * Reads and writes the app's settings in one private SharedPreferences file, with a default for
 * each key when it was never set. A single instance is kept in a static field. Each setter uses
 * apply, so the new value is seen at once by later reads while the write to disk runs in the
 * background.
 */
package com.galnelia.kyochonfryingapp.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.galnelia.kyochonfryingapp.MainApplication;
import com.galnelia.kyochonfryingapp.data.MainData;

/**
 * The app's saved settings. Once created, getInstance(null) returns the same instance.
 */
public class SharedPrefManager {
    private static final String PREF_NAME = "kyochonfryingapp";
    private static final String KEY_LANGUAGE = "languageType";
    private static final String KEY_ROBOT_IP = "robotIP";
    private static final String KEY_COOKING_SIDE = "cookingSide";
    private static final String KEY_PASSWORD = "passwordAccepted";

    private static SharedPrefManager instance;
    /**
     * Holding the application context rather than the caller's keeps an activity from being held
     * by the static instance.
     */
    private final Context appContext;
    private final SharedPreferences prefs;

    /**
     * The context must not be null, so the first getInstance call needs a real context.
     */
    private SharedPrefManager(Context context) {
        appContext = context.getApplicationContext();
        prefs = appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPrefManager getInstance(Context context) {
        // A new instance is made when none exists or when a different application context is
        // passed, as happens between test runs; a null context returns the current one.
        if (instance == null || (context != null && instance.appContext != context.getApplicationContext())) {
            instance = new SharedPrefManager(context);
        }
        return instance;
    }

    public String getLanguageType() {
        // Unset language falls back to MainData.Korean.
        return prefs.getString(KEY_LANGUAGE, MainData.Korean);
    }

    public void setLanguageType(String language) {
        prefs.edit().putString(KEY_LANGUAGE, language).apply();
    }

    public String getRobotIP() {
        // The default comes from MainApplication.mainData, so this can only be called after the
        // application's onCreate has created it.
        return prefs.getString(KEY_ROBOT_IP, MainApplication.mainData.getRobotIp());
    }

    public void setRobotIP(String robotIP) {
        prefs.edit().putString(KEY_ROBOT_IP, robotIP).apply();
    }

    public int getCookingSide() {
        return prefs.getInt(KEY_COOKING_SIDE, MainData.LEFT_SIDE);
    }

    public void setCookingSide(int side) {
        prefs.edit().putInt(KEY_COOKING_SIDE, side).apply();
    }

    // 비밀번호가 한 번 맞으면 다음 실행부터 비밀번호 화면을 띄우지 않는다.
    public boolean isPasswordAccepted() {
        // Once set this stays true; no method here clears it.
        return prefs.getBoolean(KEY_PASSWORD, false);
    }

    public void setPasswordAccepted() {
        prefs.edit().putBoolean(KEY_PASSWORD, true).apply();
    }
}
