package com.galnelia.kyochonfryingapp;

import android.app.Application;

import com.galnelia.kyochonfryingapp.data.MainData;

public class MainApplication extends Application {
    // 액티비티와 서비스가 함께 쓰는 데이터. 어떤 액티비티나 서비스보다 먼저 만들어진다.
    public static MainData mainData;

    @Override
    public void onCreate() {
        super.onCreate();
        mainData = new MainData();
    }
}
