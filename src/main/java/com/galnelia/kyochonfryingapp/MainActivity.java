/*
 * Runs the operator screen for a robotic fryer cell. At start it loads the app's recipe tables
 * from assets, builds the cooking, setting, vision, log and support panels, and binds to
 * MainService. The service delivers periodic register snapshots to updateUI, and every button
 * command is sent as writeGRPCDATA(address, value). The cooking side, language, robot IP and
 * password acceptance are stored by SharedPrefManager and copied into MainApplication.mainData,
 * which init and openMenuUI read. Popups started through popupLauncher return their choices to the
 * callback built in initPopupLauncher, which turns them into register writes and sets one-shot
 * flags that the next updateUI clears; mainService stays null until onServiceConnected runs.
 */
package com.galnelia.kyochonfryingapp;

import static android.content.ContentValues.TAG;

import MiviRo.Template;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.galnelia.kyochonfryingapp.adapter.ImageSliderAdapter;
import com.galnelia.kyochonfryingapp.data.Config;
import com.galnelia.kyochonfryingapp.data.GrpcData;
import com.galnelia.kyochonfryingapp.data.MainData;
import com.galnelia.kyochonfryingapp.data.ModbusData;
import com.galnelia.kyochonfryingapp.data.RecipeData;
import com.galnelia.kyochonfryingapp.display.CompleteView;
import com.galnelia.kyochonfryingapp.display.DeoilView;
import com.galnelia.kyochonfryingapp.display.FryerView;
import com.galnelia.kyochonfryingapp.display.ShakeView;
import com.galnelia.kyochonfryingapp.display.ShakingOptionView;
import com.galnelia.kyochonfryingapp.display.SliderItem;
import com.galnelia.kyochonfryingapp.listener.Reset_Robot_PopupListener;
import com.galnelia.kyochonfryingapp.listener.ShakingOptionBtnCallback;
import com.galnelia.kyochonfryingapp.listener.YesNoDialogListener;
import com.galnelia.kyochonfryingapp.popup.RecipeChooseDialog;
import com.galnelia.kyochonfryingapp.popup.RecipeListPopup;
import com.galnelia.kyochonfryingapp.popup.RecipeSelectPopup;
import com.galnelia.kyochonfryingapp.popup.RobotRestorePopup;
import com.galnelia.kyochonfryingapp.popup.YesNoPopupDialog;
import com.galnelia.kyochonfryingapp.popup.YesNoPopupDialog2;
import com.galnelia.kyochonfryingapp.util.LogHelper;
import com.galnelia.kyochonfryingapp.util.NRMKLog;
import com.galnelia.kyochonfryingapp.util.SharedPrefManager;
import com.galnelia.kyochonfryingapp.util.SoundManager;
import com.galnelia.kyochonfryingapp.util.Util;
import com.smarteist.autoimageslider.SliderView;
import com.warkiz.widget.IndicatorSeekBar;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {
    /**
     * How long, in milliseconds, the app version label must stay pressed before the upload
     * password dialog opens; 3000 means a three-second hold.
     */
    private static final long RECIPE_UPLOAD_HOLD_MS = 3000L;
    /**
     * Text that the upload password dialog compares against with equals, so a match must be exact,
     * including letter case.
     */
    private static final String RECIPE_UPLOAD_PASSWORD = "CHANGE_ME";

    /**
     * Layout IDs of the four right-side fryer views. initUI reads index i together with
     * FRYER_VIEW_L_ID_LIST[i], so both arrays must keep the same length and order.
     */
    private static final int[] FRYER_VIEW_R_ID_LIST = {R.id.fryer1, R.id.fryer2, R.id.fryer3, R.id.fryer4};
    /**
     * Left-side fryer views, in the same order as the right-side list above.
     */
    private static final int[] FRYER_VIEW_L_ID_LIST = {R.id.fryer1LSide, R.id.fryer2LSide, R.id.fryer3LSide,
            R.id.fryer4LSide};
    /**
     * Three right-side shake buttons. updateUI toggles shake button i-1 from the state of fryer
     * view i, so fryer 1 has no shake button.
     */
    private static final int[] SHAKE_BTN_R_ID_LIST = {R.id.shakeBtn1, R.id.shakeBtn2, R.id.shakeBtn3};
    /**
     * Left-side shake buttons. initUI sizes both shake lists from this array's length and reads
     * the right-side array with the same index, so the two arrays must match in length.
     */
    private static final int[] SHAKE_BTN_L_ID_LIST = {R.id.shakeLBtn1, R.id.shakeLBtn2, R.id.shakeLBtn3};
    /**
     * The three shaking option views. Positions 0, 1 and 2 are the motion slot indexes used by the
     * option callback and by every schedule method below.
     */
    private static final int[] SHAKING_OPTION_VIEW_ID_LIST = {R.id.shakingOption1, R.id.shakingOption2, R.id.shakingOption3};
    /**
     * Drawables that initUI turns into SliderItem entries, one item per ID.
     */
    private static final int[] SLIDER_IMAGE_ID_LIST = {R.drawable.slider_img_plus0};

    /**
     * Set to this in onCreate so that inner listeners, dialogs and SoundManager can use the
     * activity as their context.
     */
    private Activity activity;
    /**
     * Null until onServiceConnected stores the bound service. Register writes and the recipe file
     * upload go through it.
     */
    private MainService mainService;
    private ImageSliderAdapter imageSliderAdapter;

    // Header
    private TextView ipAddressTxt;
    private TextView robotStateTxt;
    private TextView runningTimeTxt;
    private TextView workCountTxt;
    private TextView workStateTxt;
    /**
     * Shows connect success or failure. updateUI chooses between them by comparing the service's
     * MAC string with mac_addr.
     */
    TextView mac_addr_view;
    private TextView AppversionTxt;
    private TextView RobotVersionTxt;
    private TextView leftSideBtn;
    private TextView rightSideBtn;
    private TextView languageKOBtn;
    private TextView languageENBtn;

    // Setting UI
    private TextInputEditText ipInputTxt;
    // 제어 버튼
    private TextView directTeachingOnBtn;
    private TextView directTeachingOffBtn;
    private TextView gripperOnBtn;
    private TextView gripperOffBtn;
    private TextView preheatOnBtn;
    private TextView preheatOffBtn;
    private TextView playBtn, pauseBtn, stopBtn;

    private TextView fryer1CleaningOnBtnRSide;
    private TextView fryer1CleaningOffBtnRSide;
    private TextView fryer2CleaningOnBtnRSide;
    private TextView fryer2CleaningOffBtnRSide;
    private TextView fryer3CleaningOnBtnRSide;
    private TextView fryer3CleaningOffBtnRSide;
    private TextView fryer4CleaningOnBtnRSide;
    private TextView fryer4CleaningOffBtnRSide;

    private TextView fryer1CleaningOnBtnLSide;
    private TextView fryer1CleaningOffBtnLSide;
    private TextView fryer2CleaningOnBtnLSide;
    private TextView fryer2CleaningOffBtnLSide;
    private TextView fryer3CleaningOnBtnLSide;
    private TextView fryer3CleaningOffBtnLSide;
    private TextView fryer4CleaningOnBtnLSide;
    private TextView fryer4CleaningOffBtnLSide;

    private TextView moveToHomePosBtn;
    private TextView moveToZeroPosBtn;
    private TextView moveToPackagePosBtn;

    // Manual btn
    private TextView fryer1_end_manual_R;
    private TextView fryer2_end_manual_R;
    private TextView fryer2_deoil_R;
    private TextView fryer3_end_manual_R;
    private TextView fryer3_deoil_R;
    private TextView fryer4_end_manual_R;
    private TextView fryer4_deoil_R;
    private TextView fryer1_end_manual_L;
    private TextView fryer2_end_manual_L;
    private TextView fryer2_deoil_L;
    private TextView fryer3_end_manual_L;
    private TextView fryer3_deoil_L;
    private TextView fryer4_end_manual_L;
    private TextView fryer4_deoil_L;


    // Vision setting UI
    private TextView moveToCameraPosBtn;
    private ConstraintLayout visionSettingMenuUI;

    // Schedule UI
    private View vLine;
    private View scheduleBar;
    /**
     * Width and X position of the schedule bar in pixels, read once after layout by the post in
     * initUI. Until that runs both stay 0, so a pointer placed earlier sits left of 0 by half its
     * own width.
     */
    private int scheduleBarWidth;
    private float scheduleBarPosX;
    private ConstraintLayout step1PointUI;
    private TextView step1PointInfoTxt;
    private ConstraintLayout step2PointUI;
    private TextView step2PointInfoTxt;
    private ConstraintLayout step3PointUI;
    private TextView step3PointInfoTxt;
    private TextInputEditText recipeNameInputTxt;
    private TextInputEditText recipeTimeMinuteInputTxt;
    private TextInputEditText recipeTimeSecondInputTxt;
    private SliderView imageSlider;

    /**
     * Side bar menu buttons. focusMenuBtn walks this list and highlights the button whose ID
     * matches.
     */
    private ArrayList<TextView> menuBtnList;
    /**
     * Every panel the menu can show. openMenuUI hides all of them before it makes one visible, so
     * this list does not need to line up with menuBtnList.
     */
    private ArrayList<ConstraintLayout> menuUIList;
    private ArrayList<FryerView> fryerViewListRSide;
    private ArrayList<FryerView> fryerViewListLSide;
    private ArrayList<ShakeView> shakeBtnListRSide;
    private ArrayList<ShakeView> shakeBtnListLSide;
    private DeoilView deoilViewRSide;
    private DeoilView deoilViewLSide;
    /**
     * Two completion views for the left side, filled from consecutive COMPLETE_STATE and
     * COMPLETE_MENU registers.
     */
    private ArrayList<CompleteView> completeViewLSide;
    private ArrayList<ShakingOptionView> shakingOptionViewList;
    private IndicatorSeekBar deoilSlider;
    private TextView endTimeTxt;

    private ConstraintLayout pasword_Layout;
    private ActivityResultLauncher<Intent> popupLauncher;
    private ConstraintLayout cookingMenuRightUI;
    private ConstraintLayout cookingMenuLeftUI;
    private ConstraintLayout recipeMenuUI;
    private ConstraintLayout settingMenuUI;
    private ConstraintLayout logMenuUI;
    private ConstraintLayout csMenuUI;

    private TextView sideInfoTxt;
    /**
     * True while the three language flags are hidden. A tap on the current-country image flips it
     * and toggles the flags' visibility.
     */
    boolean country_img = true;
    /**
     * Set when Play is pressed. updateUI clears it once the robot reports program state 1 and
     * switches to the cooking panel at that point.
     */
    public boolean start_program_btn_press = false;
    /**
     * Gate that lets only one yes/no, restart or recipe-detail dialog open at a time. Each opener
     * sets it to false, and the dialog's closing buttons set it back to true.
     */
    public boolean popup_open = true;

    String release_path = "/home/user/release/Fryer_FSM/configs/";

    private ArrayList<CompleteView> completeViewRSide;
    /**
     * Previous cleaning button states, where -1 means no state has been seen yet. The cooking menu
     * button writes -1 into all eight.
     */
    private int fryer1CleaningBtnRSideStatePrev = -1;
    private int fryer2CleaningBtnRSideStatePrev = -1;
    private int fryer3CleaningBtnRSideStatePrev = -1;
    private int fryer4CleaningBtnRSideStatePrev = -1;
    private int fryer1CleaningBtnLSideStatePrev = -1;
    private int fryer2CleaningBtnLSideStatePrev = -1;
    private int fryer3CleaningBtnLSideStatePrev = -1;
    private int fryer4CleaningBtnLSideStatePrev = -1;
    /**
     * One-shot flags set when a recipe or restore choice is sent for fryers 1 to 4. The next
     * updateUI on a cooking panel checks the reported selection, may play a beep, and clears the
     * flag.
     */
    private boolean requestMenuSelection = false;
    private boolean requestMenu2Selection = false;
    private boolean requestMenu3Selection = false;
    private boolean requestMenu4Selection = false;
    /**
     * Recipe length in seconds, computed as minutes*60 plus seconds from the two time inputs.
     * While it is 0, no motion pointer can be placed, and validation rejects any value below 1.
     */
    private int recipeTotalTime = 0;

    /**
     * Last states painted on the setting panel buttons. A value of -1 forces a repaint on the next
     * update; updateUI reads programBtnStatePrev for this, and the setting menu button resets it.
     */
    private int directTeachingBtnStatePrev = -1;
    private int gripperBtnStatePrev = -1;
    private int preheatBtnStatePrev = -1;
    private int programBtnStatePrev = -1;
    /**
     * String that updateUI compares for equality with mainService.mac to choose the connect text.
     */
    private String mac_addr = "02:00:00:00:00:00";

    /**
     * Routes shaking option view events by cmd. 0 switches motion slotIndex on or off with value
     * as the new state, 1 moves its start time by value seconds, and 2 only refreshes its pointer
     * label. Any other cmd is ignored and plays no sound.
     */
    private ShakingOptionBtnCallback shakingOptionBtnCallback = new ShakingOptionBtnCallback() {
        @Override
        public void callback(int slotIndex, int cmd, int value) {
            switch (cmd) {
                case 0:
                    SoundManager.getInstance(activity).play(R.raw.click_sound);
                    updateShakingOptionState(slotIndex, value);
                    break;
                case 1:
                    SoundManager.getInstance(activity).play(R.raw.click_sound);
                    updateShakingTimePoint(slotIndex, value);
                    break;
                case 2:
                    SoundManager.getInstance(activity).play(R.raw.click_sound);
                    updateShakingPointerUI(slotIndex);
                    break;
            }
        }
    };

    /**
     * Handles cmd values 0 to 4 the same way. Each plays a click and treats value as an on/off
     * change for motion slotIndex through updateShakingOptionState.
     */
    private Reset_Robot_PopupListener resetRobotPopupListener = new Reset_Robot_PopupListener() {
        @Override
        public void callback(int slotIndex, int cmd, int value) {
            switch (cmd) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                    SoundManager.getInstance(activity).play(R.raw.click_sound);
                    updateShakingOptionState(slotIndex, value);
                    break;
            }
        }
    };

    /**
     * Copies an asset into the app's private files directory under the same name and returns that
     * file's absolute path, which the upload code passes to MainService.upload_file. Exceptions
     * are printed and swallowed, so the caller cannot tell whether the file at the returned path
     * was fully written.
     */
    private String copyAssetToFiles(String assetFileName) {
        File outputFile = new File(getFilesDir(), assetFileName);
        try (InputStream inputStream = getAssets().open(assetFileName);
             FileOutputStream outputStream = new FileOutputStream(outputFile)) {

            byte[] buffer = new byte[1024];
            int bytesRead;
            // read returns -1 at end of stream. The > 0 test also ends the loop on a zero-byte
            // read.
            while ((bytesRead = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, bytesRead);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The path is built before the copy, so it is returned whatever happened inside the try.
        return outputFile.getAbsolutePath();
    }

    // Long press on the app version text opens the recipe upload dialog
    private void initRecipeUploadTrigger() {
        // Handler() binds to the calling thread's looper. This runs from onCreate on the main
        // thread, so the delayed dialog also opens on the UI thread.
        final Handler holdHandler = new Handler();
        final Runnable openPassword = () -> showRecipeUploadPasswordDialog();
        // The lambda holds onto openPassword, so UP and CANCEL remove exactly the runnable that
        // DOWN posted.
        AppversionTxt.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Schedules the password dialog. If the finger stays down for the full hold
                    // time, it runs.
                    holdHandler.postDelayed(openPassword, RECIPE_UPLOAD_HOLD_MS);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Lifting the finger or a cancelled gesture before the hold ends removes the
                    // pending runnable, so a short tap opens nothing.
                    holdHandler.removeCallbacks(openPassword);
                    return true;
                // Returning true for every action keeps the gesture on this view. Without that the
                // view would not receive the later UP or CANCEL that stops the timer.
                default:
                    return true;
            }
        });
    }

    /**
     * First step of the upload. It asks for a password and opens the confirmation dialog only when
     * the typed text equals RECIPE_UPLOAD_PASSWORD; a mismatch shows a toast, and cancel closes
     * without action.
     */
    private void showRecipeUploadPasswordDialog() {
        final EditText pwInput = new EditText(activity);
        // The password variation masks the typed characters.
        pwInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        pwInput.setHint("비밀번호");
        new AlertDialog.Builder(activity)
                .setTitle("레시피 업로드")
                .setView(pwInput)
                .setPositiveButton("확인", (dialog, which) -> {
                    if (RECIPE_UPLOAD_PASSWORD.equals(pwInput.getText().toString())) {
                        showRecipeUploadConfirmDialog();
                    } else {
                        Toast.makeText(activity, "비밀번호가 틀렸습니다.", Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton("취소", null)
                .show();
    }

    /**
     * Second step of the upload. On confirm, it copies the bundled recipe.json asset into local
     * storage and asks MainService to upload it to the robot's configs directory.
     */
    private void showRecipeUploadConfirmDialog() {
        new AlertDialog.Builder(activity)
                .setTitle("레시피 업로드")
                .setMessage("앱에 들어 있는 레시피(2.1.5_CB)로 로봇의 recipe.json 을 덮어씁니다.\n기존 파일은 recipe.json.bak_날짜_시각 으로 백업됩니다.\n진행할까요?")
                .setPositiveButton("업로드", (dialog, which) -> {
                    // The service binds asynchronously, so a long press right after launch can
                    // come before onServiceConnected. In that case the toast explains the failure
                    // and no upload is tried.
                    if (mainService == null) {
                        Toast.makeText(activity, "레시피 업로드 실패: 서비스 연결 안 됨", Toast.LENGTH_LONG).show();
                        return;
                    }
                    try {
                        // The asset is copied first so that upload_file receives a real file path,
                        // not an asset name.
                        mainService.upload_file(copyAssetToFiles("recipe.json"), "/home/user/dev/runtest/Release/Fryer_FSM/configs/");
                    } catch (Exception e) {
                        Toast.makeText(activity, "레시피 업로드 실패: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                })
                .setNegativeButton("취소", null)
                .show();
    }

    /**
     * Applies the saved locale before the layout is inflated, so resource strings resolve in that
     * language. Then it prepares the popup launcher and starts initialization, which may wait for
     * a permission result.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;

        // The language preference is copied into mainData here and again in init. The copy here
        // happens before any view exists.
        MainApplication.mainData.setRobotLanguage(SharedPrefManager.getInstance(activity).getLanguageType());
        String local_language = SharedPrefManager.getInstance(activity).getLanguageType();
        // Must run before setContentView, because views inflated afterwards pick up strings for
        // the new locale.
        setLocale(local_language);
        // Fills MainData's recipe tables from the asset before any popup result or updateUI
        // indexes into them.
        set_default_data();
        setContentView(R.layout.activity_main);
        // registerForActivityResult must be called before the activity reaches STARTED, so it sits
        // in onCreate. It also sets the flag image, which needs the layout set on the line above.
        initPopupLauncher();
        // Found before checkPermission, because init may run synchronously from there and hide
        // this overlay.
        pasword_Layout = findViewById(R.id.pasword_Layout) ;
        // Calls init now, or later from onRequestPermissionsResult.
        checkPermission();
        // Applies the current auto-rotate setting once. The observer below applies it again
        // whenever the system setting changes.
        applyRotationSetting();

        // Handler() binds the observer's callbacks to the main looper, so applyRotationSetting
        // runs on the UI thread.
        rotationObserver =new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                applyRotationSetting(); // 설정값이 바뀌면 다시 적용
            }
        };
        ContentResolver resolver = getContentResolver();
        // With notifyForDescendants set to false, only changes to this exact settings URI trigger
        // onChange.
        resolver.registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false,
                rotationObserver);



    }


    private ContentObserver rotationObserver;
    /**
     * Unregisters the rotation observer and releases the service binding. unbindService is skipped
     * while mainService is null, that is, before onServiceConnected has run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rotationObserver != null) {
            getContentResolver().unregisterContentObserver(rotationObserver);
        }
        if (mainService != null) {
            unbindService(serviceConnection);
        }
    }
    /**
     * Sets the JVM default locale and rewrites the base context's resource configuration, so later
     * getString calls and inflation use lang, such as ko, en or es.
     */
    private void setLocale(String lang) {

        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * Reads app_recipe.json and passes two tables to MainData. The chicken table holds names,
     * three cooking times and a recipe number; the side table holds names and three times. Each
     * name is a string resource name turned into its resource ID, and list order follows the JSON
     * arrays.
     */
    private void set_default_data() {
        JsonObject recipes = loadRecipes(this);
        // When the asset cannot be read, loadRecipes returns null and MainData keeps whatever
        // tables it already had.
        if (recipes != null) {
            Gson gson = new Gson();
            // Gson fills each array element's Recipe fields by key name. A missing "chicken" key
            // gives a null JsonArray, fromJson returns null for it, and the chicken block is
            // skipped.
            List<Recipe> chickenRecipes  = gson.fromJson(recipes.getAsJsonArray("chicken"), new TypeToken<List<Recipe>>(){}.getType());
            ArrayList<Integer> chicken_name = new ArrayList<Integer>();
            ArrayList<Integer> chicken_gas_time = new ArrayList<Integer>();
            ArrayList<Integer> chicken_elec_time = new ArrayList<Integer>();
            ArrayList<Integer> chicken_usa_time = new ArrayList<Integer>();
            ArrayList<Integer> side_name = new ArrayList<Integer>();
            ArrayList<Integer> side_gas_time = new ArrayList<Integer>();
            ArrayList<Integer> side_elec_time = new ArrayList<Integer>();
            ArrayList<Integer> side_usa_time = new ArrayList<Integer>();
            ArrayList<Integer> chicken_idx = new ArrayList<Integer>();

            if (chickenRecipes != null) {
                for (Recipe recipe : chickenRecipes) {
                    // getIdentifier returns 0 when no string resource has that name, so an unknown
                    // name is stored as ID 0.
                    chicken_name.add(getResources().getIdentifier(recipe.name, "string", getPackageName()));
                    chicken_gas_time.add(recipe.cooking_time_gas);
                    chicken_elec_time.add(recipe.cooking_time_elec);
                    chicken_usa_time.add(recipe.cooking_time_usa);
                    // Only chicken entries collect a recipe number. When a fryer 1 selection is
                    // made, the callback sends CHICKEN_IDX values rather than list positions.
                    chicken_idx.add(recipe.recipe_number);
                }
                MainData.update_chicken_data(chicken_name, chicken_gas_time, chicken_elec_time,chicken_usa_time, chicken_idx);
            }
            // Side entries reuse Recipe, but their recipe_number is not collected.
            List<Recipe> sideRecipes = gson.fromJson(recipes.getAsJsonArray("sides"), new TypeToken<List<Recipe>>(){}.getType());
            if (sideRecipes != null) {
                for (Recipe recipe : sideRecipes) {
                    side_name.add(getResources().getIdentifier(recipe.name, "string", getPackageName()));
                    side_gas_time.add(recipe.cooking_time_gas);
                    side_elec_time.add(recipe.cooking_time_elec);
                    side_usa_time.add(recipe.cooking_time_usa);
                }
                MainData.update_side_data(side_name, side_gas_time,  side_elec_time,side_usa_time);
            }
        }
    }

    /**
     * Parses the app_recipe.json asset into a JsonObject. Both streams are closed by
     * try-with-resources, and an IOException is logged and turned into null.
     */
    private JsonObject loadRecipes(Context context) {
        try (InputStream inputStream = context.getAssets().open("app_recipe.json");
             InputStreamReader reader = new InputStreamReader(inputStream)) {
            return new Gson().fromJson(reader, JsonObject.class);
        } catch (IOException e) {
            Log.e(TAG, "Error loading recipes: " + e.getMessage());
            return null;
        }
    }

    /**
     * Gson target for one recipe entry. Fields are matched to JSON keys by name, and any int field
     * missing from the JSON stays 0.
     */
    class Recipe {
        String name;
        int recipe_number;
        int cooking_time_gas;
        int cooking_time_elec;
        int cooking_time_usa;
    }

    /**
     * Looks up a string by its resource name. An unknown name gives ID 0, and getString(0) throws
     * Resources.NotFoundException.
     */
    private String getStringResourceByName(String resourceName) {
        Resources res = getResources();
        int resId = res.getIdentifier(resourceName, "string", getPackageName());
        return res.getString(resId);
    }

    /**
     * Same copy as copyAssetToFiles: it overwrites the earlier copy and returns the path even when
     * the copy failed.
     */
    private String copyAsset(String assetFileName) {
        final File outputFile = new File(getFilesDir(), assetFileName);
        try (
                InputStream is = getAssets().open(assetFileName);
                FileOutputStream fos = new FileOutputStream(outputFile);
        ) {
            int read = 0;
            byte[] bytes = new byte[1024];
            while ((read = is.read(bytes)) > 0) {
                fos.write(bytes, 0, read);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return outputFile.getAbsolutePath();
    }

    /**
     * Locks the current orientation while system auto-rotate is off. Otherwise it lets the sensor
     * choose between the two landscape orientations.
     */
    private void applyRotationSetting() {
        if (isRotationLocked(this)) {
            // 화면 회전 잠금 상태 → 현재 화면 방향 고정
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        } else {
            // 화면 회전 잠금 해제 상태 → 가로 방향 자동 회전 허용
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    /**
     * Reads ACCELEROMETER_ROTATION, where 0 means auto-rotate is off. If the setting is missing,
     * the screen counts as unlocked, so landscape sensor rotation is used.
     */
    private boolean isRotationLocked(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        try {
            int autoRotationEnabled = Settings.System.getInt(contentResolver, Settings.System.ACCELEROMETER_ROTATION);
            return autoRotationEnabled == 0;  // 0: 잠금, 1: 자동 회전 허용
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false; // 기본적으로 자동 회전 허용으로 처리
        }
    }

    /**
     * From Android 11 (API R) on, the storage permission is not requested and init runs at once.
     * Below that, init waits until WRITE_EXTERNAL_STORAGE is granted.
     */
    private void checkPermission(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            init();
            return;
        }
        if(ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            // The answer arrives in onRequestPermissionsResult, which either calls init or closes
            // the activity.
            ActivityCompat.requestPermissions(this, Config.PERMISSION_LIST, Config.MY_PERMISSIONS_REQUEST_CODE);
        } else {
            init();
        }
    }

    /**
     * Checks only the first grant result. An empty result array, which a cancelled request
     * returns, counts as a denial: a toast is shown and the activity finishes.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode){
            case Config.MY_PERMISSIONS_REQUEST_CODE:
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    init();
                } else {
                    Toast.makeText(this, "권한 사용 동의 후 사용이 가능합니다.", Toast.LENGTH_LONG).show();
                    finish();
                }
                break;
        }
    }

    /**
     * Loads the saved IP, language and cooking side into mainData and hides the password overlay
     * if it was accepted before. Then it builds the UI, binds the service and opens the cooking
     * menu.
     */
    private void init() {
        MainApplication.mainData.setRobotIp(SharedPrefManager.getInstance(activity).getRobotIP());
        MainApplication.mainData.setRobotLanguage(SharedPrefManager.getInstance(activity).getLanguageType());
        MainApplication.mainData.setCookingSide(SharedPrefManager.getInstance(activity).getCookingSide());
        // The acceptance flag is saved by the pw_ok button in onBtnClick, so once the password is
        // accepted the overlay stays hidden on later launches.
        if(SharedPrefManager.getInstance(activity).isPasswordAccepted())
            pasword_Layout.setVisibility(View.GONE);

        // getInstance is called here only to create the shared SoundManager before any button
        // plays a sound.
        SoundManager.getInstance(activity);

        // Must come before selectMenu, which walks menuBtnList and menuUIList, and both lists are
        // built in initUI.
        initUI();
        // Binding is asynchronous. Until onServiceConnected runs, mainService is null.
        initService();
        // Shows the cooking panel for the saved side as the first screen.
        selectMenu(R.id.cookingMenuBtn);
    }


    /**
     * Shows the flag for the saved language and registers the result callback for every popup
     * started through popupLauncher. A language other than ko, en or es leaves the image set in
     * the layout.
     */
    private void initPopupLauncher() {

        ImageView Country_IMG = findViewById(R.id.CountryStateImage);
        String  lang = SharedPrefManager.getInstance(activity).getLanguageType();
        if(lang.equals("ko"))
            Country_IMG.setImageResource(R.drawable.korea);
        else if(lang.equals("en"))
            Country_IMG.setImageResource(R.drawable.usa);
        else if(lang.equals("es"))
            Country_IMG.setImageResource(R.drawable.spain);


   // One launcher serves every popup. The callback tells them apart by the POPUP_ID extra returned
   // in the result data.
   popupLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
   new ActivityResultCallback<ActivityResult>() {
       @Override
       public void onActivityResult(ActivityResult result) {
           // Results other than RESULT_OK, such as a popup closed without a choice, are ignored.
           if(result.getResultCode() == Activity.RESULT_OK) {
               // POPUP_ID tells which popup returned. It is -1 when absent, which matches no case.
               switch (result.getData().getIntExtra(Config.POPUP_ID, -1)){
                   case Config.POPUP_ID_ASK_FIN_COOKING:
                       // The finish-cooking answer is only logged with its slot; nothing is
                       // written to the robot here.
                       int dataIndex = result.getData().getIntExtra(Config.YES_NO_POPUP_DATA_INDEX, -1);
                       NRMKLog.log(String.valueOf(dataIndex) + "번 슬롯 조리 종료하기");


                       break;
                   case Config.POPUP_ID_RECIPE_SELECT:
                       int slotIndex = result.getData().getIntExtra(Config.RECIPE_POPUP_INTENT_SLOT_INDEX, -1);
                       int recipeIndex = result.getData().getIntExtra(Config.RECIPE_POPUP_INTENT_ITEM_INDEX, -1);
                       NRMKLog.log("slotIndex : " + String.valueOf(slotIndex));
                       NRMKLog.log("recipeIndex : " + String.valueOf(recipeIndex));

                       // 999 asks the robot to cancel the slot's current menu. Slot 0 uses
                       // ADDRESS_CANCEL_CURRENT_MENU_CMD; slot s from 1 up uses
                       // ADDRESS_CANCEL_CURRENT_MENU2_CMD + s - 1, so slot 3 writes to MENU2 + 2.
                       // No beep plays.
                       if (recipeIndex == 999) {
                           if (slotIndex == 0)
                               mainService.writeGRPCDATA(ModbusData.ADDRESS_CANCEL_CURRENT_MENU_CMD, 1);
                           else
                               mainService.writeGRPCDATA(slotIndex-1 + ModbusData.ADDRESS_CANCEL_CURRENT_MENU2_CMD, 1);
                           return;
                       }

                       else if (recipeIndex == 0) {
                           return;
                       }
                       // The beep confirms that a selection is being sent. The callback returns
                       // above for 999 and 0, so neither beeps.
                       SoundManager.getInstance(activity).play(R.raw.beep_snd);
                       switch (slotIndex) {
                           case 0:
                               // Slot 0 takes chicken recipes and recipeIndex is one-based. For
                               // example, recipeIndex 3 logs CHICKEN_NAME_ID[2] and sends
                               // CHICKEN_IDX[2], the stored recipe number, not the index.
                               LogHelper.saveLog(getApplicationContext(), getResources().getString(R.string.preface_fryer1_log) + getResources().getString(MainData.CHICKEN_NAME_ID[recipeIndex - 1]));
                               mainService.writeGRPCDATA(ModbusData.ADDRESS_SELECT_MENU_CMD, MainData.CHICKEN_IDX[recipeIndex - 1]);
                               // updateUI reads this flag once and may play a beep if fryer 1 then
                               // reports a selection in range.
                               requestMenuSelection = true;
                               break;
                           case 1:
                               // Slots 1 to 3 log a side name only when recipeIndex is below 500;
                               // for example, 103 maps to SIDE_NAME_ID[2]. The raw recipeIndex is
                               // sent to the slot's register either way.
                               if (recipeIndex < 500)
                                   LogHelper.saveLog(getApplicationContext(), getResources().getString(R.string.preface_fryer2_log) + getResources().getString(MainData.SIDE_NAME_ID[recipeIndex - 101]));
                               mainService.writeGRPCDATA(ModbusData.ADDRESS_SELECT_MENU_FRYER_2_CMD, recipeIndex);
                               requestMenu2Selection = true;
                               break;
                           case 2:
                               if (recipeIndex < 500)
                                   LogHelper.saveLog(getApplicationContext(), getResources().getString(R.string.preface_fryer3_log) + getResources().getString(MainData.SIDE_NAME_ID[recipeIndex - 101]));
                               mainService.writeGRPCDATA(ModbusData.ADDRESS_SELECT_MENU_FRYER_3_CMD, recipeIndex);
                               requestMenu3Selection = true;
                               break;
                           case 3:
                               if (recipeIndex < 500)
                                   LogHelper.saveLog(getApplicationContext(), getResources().getString(R.string.preface_fryer4_log) + getResources().getString(MainData.SIDE_NAME_ID[recipeIndex - 101]));
                               mainService.writeGRPCDATA(ModbusData.ADDRESS_SELECT_MENU_FRYER_4_CMD, recipeIndex);
                               requestMenu4Selection = true;
                               break;
                       }
                       break;
                   case Config.POPUP_RESTORE:
                       // Restore choices are numbered from 1. Each case writes fixed register
                       // numbers and sets a request flag, and any unknown value falls through to
                       // default and does nothing.
                       int resetIndex = result.getData().getIntExtra(Config.RECIPE_POPUP_INTENT_ITEM_INDEX,-1);
                       NRMKLog.log("receive_restore");

                       switch (resetIndex) {
                           case 1:
                               // Writes 1, waits 100 ms, then writes 0, so the register holds 1
                               // for about that long. The sleep blocks the UI thread for those 100
                               // ms.
                               mainService.writeGRPCDATA(1160,1);
                               try {
                                   SystemClock.sleep(100);
                               } catch (Exception e) {
                               }

                               mainService.writeGRPCDATA(1160,0);
                               requestMenuSelection = true;
                               break;

                           case 2:
                               mainService.writeGRPCDATA(1162, 0);
                               try {
                                   SystemClock.sleep(100);
                               } catch (Exception e) {
                               }
                               mainService.writeGRPCDATA(1162, 0);
                               requestMenu2Selection = true;

                               break;

                           case 3:
                               // A single write with no reset afterwards. Case 4 writes 0 to the
                               // same register.
                               mainService.writeGRPCDATA(1170, 1);
                               requestMenu3Selection = true;
                               break;

                           case 4:
                               mainService.writeGRPCDATA(1170, 0);

                               requestMenu4Selection = true;
                               break;

                           case 5:
                               // Cases 5 and 6 send the same write and set the same flag.
                               mainService.writeGRPCDATA(94, 1);
                               requestMenu4Selection = true;
                               break;

                           case 6:
                               mainService.writeGRPCDATA(94, 1);
                               requestMenu4Selection = true;
                               break;

                           case 7:
                               // Same 1, wait 100 ms, 0 pattern as case 1, on another register.
                               mainService.writeGRPCDATA(1164, 1);
                               try {
                                   SystemClock.sleep(100);
                               } catch (Exception e) {
                               }

                               mainService.writeGRPCDATA(1164, 0);
                               requestMenu4Selection = true;
                               break;


                           default:
                               break;
                       }
               }

           }
       }
   });
    }

    /**
     * Binds the header views and shows the saved robot IP after its label. The other header fields
     * are filled by updateUI and connectionFailed.
     */
    private void initHeaderUI() {
        ipAddressTxt = findViewById(R.id.ipTxt);
        ipAddressTxt.setText(getResources().getString(R.string.header_ip_label) + " " + MainApplication.mainData.getRobotIp());
        robotStateTxt = findViewById(R.id.robotStateTxt);
        runningTimeTxt = findViewById(R.id.workTimeTxt);
        workCountTxt = findViewById(R.id.workCountTxt);
        workStateTxt = findViewById(R.id.workStateTxt);
        mac_addr_view = findViewById(R.id.connectTxt);
    }

    /**
     * Binds the setting panel views and attaches touch handlers for cooking side, language and the
     * position moves. The app version text is built once here from MainData.Fryer_Type as it is at
     * this moment; a later update_Fryer_Type call in updateUI does not rewrite it.
     */
    private void initSettingUI() {
        ipInputTxt = findViewById(R.id.robotIPEditTxt);
        ipInputTxt.setText(MainApplication.mainData.getRobotIp());

        directTeachingOnBtn = findViewById(R.id.directTeachingOnBtn);
        directTeachingOffBtn = findViewById(R.id.directTeachingOffBtn);
        gripperOnBtn = findViewById(R.id.gripperOnBtn);
        gripperOffBtn = findViewById(R.id.gripperOffBtn);
        preheatOnBtn = findViewById(R.id.preheatOnBtn);
        preheatOffBtn = findViewById(R.id.preheatOffBtn);
        playBtn = findViewById(R.id.playProgramBtn);
        pauseBtn = findViewById(R.id.pauseProgramBtn);
        stopBtn = findViewById(R.id.stopProgramBtn);

        fryer1CleaningOnBtnRSide = findViewById(R.id.fryer1CleaningOnBtn);
        fryer1CleaningOffBtnRSide = findViewById(R.id.fryer1CleaningOffBtn);
        fryer2CleaningOnBtnRSide = findViewById(R.id.fryer2CleaningOnBtn);
        fryer2CleaningOffBtnRSide = findViewById(R.id.fryer2CleaningOffBtn);
        fryer3CleaningOnBtnRSide = findViewById(R.id.fryer3CleaningOnBtn);
        fryer3CleaningOffBtnRSide = findViewById(R.id.fryer3CleaningOffBtn);
        fryer4CleaningOnBtnRSide = findViewById(R.id.fryer4CleaningOnBtn);
        fryer4CleaningOffBtnRSide = findViewById(R.id.fryer4CleaningOffBtn);

        fryer1CleaningOnBtnLSide = findViewById(R.id.fryer1CleaningOnBtnL);
        fryer1CleaningOffBtnLSide = findViewById(R.id.fryer1CleaningOffBtnL);
        fryer2CleaningOnBtnLSide = findViewById(R.id.fryer2CleaningOnBtnL);
        fryer2CleaningOffBtnLSide = findViewById(R.id.fryer2CleaningOffBtnL);
        fryer3CleaningOnBtnLSide = findViewById(R.id.fryer3CleaningOnBtnL);
        fryer3CleaningOffBtnLSide = findViewById(R.id.fryer3CleaningOffBtnL);
        fryer4CleaningOnBtnLSide = findViewById(R.id.fryer4CleaningOnBtnL);
        fryer4CleaningOffBtnLSide = findViewById(R.id.fryer4CleaningOffBtnL);

        RobotVersionTxt = findViewById(R.id.RobotVersionTxt);


        AppversionTxt = findViewById(R.id.AppversionTxt);
        AppversionTxt.setText(activity.getResources().getString(R.string.App_Version_title) + "     : 2.1.5_CB" + MainData.Fryer_Type);
        // Needs AppversionTxt, which is assigned two lines above, because the hold listener is
        // attached to it.
        initRecipeUploadTrigger();

        leftSideBtn = findViewById(R.id.leftSideBtn);
        leftSideBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()){
                    case MotionEvent.ACTION_UP: // 떼었을 경우
                        // Saves the side to preferences and to mainData, then marks the buttons.
                        // The cooking layout for that side appears the next time openMenuUI runs
                        // for the cooking menu.
                        SharedPrefManager.getInstance(activity).setCookingSide(MainData.LEFT_SIDE);
                        MainApplication.mainData.setCookingSide(MainData.LEFT_SIDE);
                        updateSideBtn(MainData.LEFT_SIDE);
                        break;
                }
                return true;
            }
        });
        rightSideBtn = findViewById(R.id.rightSideBtn);
        rightSideBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()){
                    case MotionEvent.ACTION_UP: // 떼었을 경우
                        SharedPrefManager.getInstance(activity).setCookingSide(MainData.RIGHT_SIDE);
                        MainApplication.mainData.setCookingSide(MainData.RIGHT_SIDE);
                        updateSideBtn(MainData.RIGHT_SIDE);
                        break;
                }
                return true;
            }
        });
        languageKOBtn = findViewById(R.id.first_launguage_Btn);
        languageKOBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()){
                    case MotionEvent.ACTION_UP: // 떼었을 경우
                        // Saves ko, applies it to resources twice (through reflectLanguage and
                        // through the new Configuration below), then offers a restart so the
                        // screen is rebuilt with the new strings. The restart popup opens only
                        // when popup_open allows it.
                        SharedPrefManager.getInstance(activity).setLanguageType("ko");
                        MainApplication.mainData.setRobotLanguage("ko");
                        updateLanguageBtn("ko");
                        reflectLanguage("ko");

                        Locale locale = new Locale("ko");
                        Locale.setDefault(locale);
                        Configuration config = new Configuration();
                        config.locale = locale;
                        MainActivity.this.getResources().updateConfiguration(config, MainActivity.this.getResources().getDisplayMetrics());
                        // Strings already on screen stay in the old language until the activity
                        // restarts from this popup.
                        openRestartPopup();
                        break;
                }
                return true;
            }
        });
        languageENBtn = findViewById(R.id.second_launguage_Btn);
        languageENBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()){
                    case MotionEvent.ACTION_UP: // 떼었을 경우
                        SharedPrefManager.getInstance(activity).setLanguageType("en");
                        MainApplication.mainData.setRobotLanguage("en");
                        updateLanguageBtn("en");
                        reflectLanguage("en");

                        Locale locale = new Locale("en");
                        Locale.setDefault(locale);
                        Configuration config = new Configuration();
                        config.locale = locale;
                        MainActivity.this.getResources().updateConfiguration(config, MainActivity.this.getResources().getDisplayMetrics());
                        openRestartPopup();
                        break;
                }
                return true;
            }
        });

        // Hold-to-move: ACTION_DOWN writes 1 and ACTION_UP writes 0, so the register stays 1 for
        // as long as the finger is down. Other actions, ACTION_CANCEL among them, write nothing.
        moveToHomePosBtn = findViewById(R.id.moveToHomePosBtn);
        moveToHomePosBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        moveToHomePosBtn.setPressed(true);
                        mainService.writeGRPCDATA(ModbusData.ADDRESS_MOVE_TO_HOME_POS_CMD, 1);
                        break;
                    case MotionEvent.ACTION_UP:
                        moveToHomePosBtn.setPressed(false);
                        mainService.writeGRPCDATA(ModbusData.ADDRESS_MOVE_TO_HOME_POS_CMD, 0);
                        break;
                }
                return true;
            }
        });
        // Same press-and-release pattern as the home button, on the zero-position register.
        moveToZeroPosBtn = findViewById(R.id.moveToZeroPosBtn);
        moveToZeroPosBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        moveToZeroPosBtn.setPressed(true);
                        mainService.writeGRPCDATA(ModbusData.ADDRESS_MOVE_TO_ZERO_POS_CMD, 1);
                        break;
                    case MotionEvent.ACTION_UP:
                        moveToZeroPosBtn.setPressed(false);
                        mainService.writeGRPCDATA(ModbusData.ADDRESS_MOVE_TO_ZERO_POS_CMD, 0);
                        break;
                }
                return true;
            }
        });
        // Same press-and-release pattern, on the package-position register.
        moveToPackagePosBtn = findViewById(R.id.moveToPackagePosBtn);
        moveToPackagePosBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        moveToPackagePosBtn.setPressed(true);
                        mainService.writeGRPCDATA(ModbusData.ADDRESS_MOVE_TO_PACKAGE_POS_CMD, 1);
                        break;
                    case MotionEvent.ACTION_UP:
                        moveToPackagePosBtn.setPressed(false);
                        mainService.writeGRPCDATA(ModbusData.ADDRESS_MOVE_TO_PACKAGE_POS_CMD, 0);
                        break;
                }
                return true;
            }
        });

    }

    /**
     * Binds the manual end and de-oil buttons for both sides. updateUI sets how they look, enabled
     * and pressed, and onBtnClick handles their IDs.
     */
    private void initManualUI() {
        fryer1_end_manual_R = findViewById(R.id.fryer1_end_manual_R);
        fryer2_end_manual_R = findViewById(R.id.fryer2_end_manual_R);
        fryer2_deoil_R = findViewById(R.id.fryer2_deoil_R);
        fryer3_end_manual_R = findViewById(R.id.fryer3_end_manual_R);
        fryer3_deoil_R = findViewById(R.id.fryer3_deoil_R);
        fryer4_end_manual_R = findViewById(R.id.fryer4_end_manual_R);
        fryer4_deoil_R = findViewById(R.id.fryer4_deoil_R);
        fryer1_end_manual_L = findViewById(R.id.fryer1_end_manual_L);
        fryer2_end_manual_L = findViewById(R.id.fryer2_end_manual_L);
        fryer2_deoil_L = findViewById(R.id.fryer2_deoil_L);
        fryer3_end_manual_L = findViewById(R.id.fryer3_end_manual_L);
        fryer3_deoil_L = findViewById(R.id.fryer3_deoil_L);
        fryer4_end_manual_L = findViewById(R.id.fryer4_end_manual_L);
        fryer4_deoil_L = findViewById(R.id.fryer4_deoil_L);
    }
    /**
     * Binds the camera-position button with the same hold-to-move pattern: 1 when pressed, 0 when
     * released.
     */
    private void initVisionSettingUI() {
        moveToCameraPosBtn = findViewById(R.id.moveToCameraPosBtn);
        moveToCameraPosBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        moveToCameraPosBtn.setPressed(true);
                        mainService.writeGRPCDATA(ModbusData.ADDRESS_MOVE_TO_CAMERA_POS_CMD, 1);
                        break;
                    case MotionEvent.ACTION_UP:
                        moveToCameraPosBtn.setPressed(false);
                        mainService.writeGRPCDATA(ModbusData.ADDRESS_MOVE_TO_CAMERA_POS_CMD, 0);
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Builds the remaining views: the header and setting parts, the menu lists, the schedule
     * editor, the fryer and shake views for each side, the completion views and the shaking
     * options. The two time inputs get their text last, after endTimeTxt is found, because each
     * setText fires a watcher that calls updateRecipeTimeUI, which writes to endTimeTxt.
     */
    private void initUI() {
        initHeaderUI();
        initSettingUI();
        initVisionSettingUI();
        initManualUI();
        sideInfoTxt = findViewById(R.id.sideInfoTxt);
        updateSideInfo();

        vLine = findViewById(R.id.vLine);

        // Five menu buttons. Their order only matters for focusMenuBtn's loop; selection is done
        // by ID.
        menuBtnList = new ArrayList<TextView>();
        menuBtnList.add(findViewById(R.id.cookingMenuBtn));
        menuBtnList.add(findViewById(R.id.settingMenuBtn));
        menuBtnList.add(findViewById(R.id.visionMenuBtn));
        menuBtnList.add(findViewById(R.id.logMenuBtn));
        menuBtnList.add(findViewById(R.id.CSMenuBtn));

        // Seven panels, each stored both in this list and in its own field, so openMenuUI can hide
        // them all and then show one by name.
        menuUIList = new ArrayList<ConstraintLayout>();
        menuUIList.add( cookingMenuRightUI = findViewById(R.id.cookingRSideUI));
        menuUIList.add( cookingMenuLeftUI = findViewById(R.id.cookingLSideUI));
        menuUIList.add( recipeMenuUI = findViewById(R.id.recipeUI));
        menuUIList.add( settingMenuUI = findViewById(R.id.settingUI));
        menuUIList.add(visionSettingMenuUI = findViewById(R.id.visionSettingUI));
        menuUIList.add( logMenuUI = findViewById(R.id.logUI));
        menuUIList.add( csMenuUI = findViewById(R.id.CustomerSupportUI));

        scheduleBar = findViewById(R.id.baseArea);
        // Width and X are 0 before layout, so post delays the read until the view has been laid
        // out.
        scheduleBar.post(new Runnable() {
            @Override
            public void run() {
                scheduleBarWidth = scheduleBar.getWidth();
                scheduleBarPosX = scheduleBar.getX();
            }});

        step1PointUI = findViewById(R.id.step1PointUI);
        step1PointInfoTxt = findViewById(R.id.step1PointTxt);
        // The three pointers stay hidden until a motion is switched on or a recipe is loaded.
        step1PointUI.setVisibility(View.INVISIBLE);

        step2PointUI = findViewById(R.id.step2PointUI);
        step2PointInfoTxt = findViewById(R.id.step2PointTxt);
        step2PointUI.setVisibility(View.INVISIBLE);

        step3PointUI = findViewById(R.id.step3PointUI);
        step3PointInfoTxt = findViewById(R.id.step3PointTxt);
        step3PointUI.setVisibility(View.INVISIBLE);

        recipeNameInputTxt = findViewById(R.id.recipeNameEditTxt);
        recipeTimeMinuteInputTxt = findViewById(R.id.recipeTimeMinuteEditTxt);
        recipeTimeMinuteInputTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Recomputes recipeTotalTime on every edit, so the schedule math and validation
                // always use the current input.
                updateRecipeTimeUI();
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        recipeTimeSecondInputTxt = findViewById(R.id.recipeTimeSecondEditTxt);
        recipeTimeSecondInputTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clamps seconds above 59. Typing 75 replaces the text with 59, which fires this
                // watcher again with a value that passes the check. An empty field skips the parse
                // and counts as 0.
                if(charSequence.toString().length() > 0) {
                    if (Integer.parseInt(charSequence.toString()) > 59)
                        recipeTimeSecondInputTxt.setText("59");
                }
                updateRecipeTimeUI();
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });


        // One SliderItem is built for each drawable ID in SLIDER_IMAGE_ID_LIST.
        List<SliderItem> sliderItemList = new ArrayList<SliderItem>();
        int len = SLIDER_IMAGE_ID_LIST.length;
        for(int i = 0; i < len; i++){
            SliderItem sliderItem = new SliderItem();
            sliderItem.setImageUrl(SLIDER_IMAGE_ID_LIST[i]);
            sliderItemList.add(sliderItem);
        }

        len = FRYER_VIEW_R_ID_LIST.length;
        fryerViewListRSide = new ArrayList<FryerView>();
        fryerViewListLSide = new ArrayList<FryerView>();
        FryerView fryerView;
        for(int i = 0; i < len; i++){
            fryerView = findViewById(FRYER_VIEW_R_ID_LIST[i]);
            // Each fryer view, on either side, opens the recipe popup for its own slot index, so
            // one listener body serves every fryer.
            fryerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FryerView fryerViewSlot = (FryerView)view;
                    SoundManager.getInstance(activity).play(R.raw.click_sound);
                    openRecipeSelectPopup(fryerViewSlot.getSlotIndex());
                }
            });
            fryerViewListRSide.add(fryerView);

            fryerView = findViewById(FRYER_VIEW_L_ID_LIST[i]);
            fryerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FryerView fryerViewSlot = (FryerView)view;
                    SoundManager.getInstance(activity).play(R.raw.click_sound);
                    openRecipeSelectPopup(fryerViewSlot.getSlotIndex());
                }
            });
            fryerViewListLSide.add(fryerView);
        }

        // Both shake lists are filled in one loop, so index i refers to the same button position
        // on each side.
        len = SHAKE_BTN_L_ID_LIST.length;
        shakeBtnListLSide = new ArrayList<ShakeView>();
        shakeBtnListRSide = new ArrayList<ShakeView>();
        for(int i = 0; i < len; i++){
            shakeBtnListLSide.add(findViewById(SHAKE_BTN_L_ID_LIST[i]));
            shakeBtnListRSide.add(findViewById(SHAKE_BTN_R_ID_LIST[i]));
        }

        deoilViewRSide = findViewById(R.id.deoilView);
        deoilViewLSide = findViewById(R.id.deoilViewLSide);
        completeViewLSide = new ArrayList<CompleteView>();
        completeViewLSide.add( findViewById(R.id.complete1LSide));
        completeViewLSide.add( findViewById(R.id.complete2LSide));

        completeViewRSide = new ArrayList<CompleteView>();
        completeViewRSide.add( findViewById(R.id.complete1));
        completeViewRSide.add( findViewById(R.id.complete2));

        len = SHAKING_OPTION_VIEW_ID_LIST.length;
        shakingOptionViewList = new ArrayList<ShakingOptionView>();
        for(int i = 0; i < len; i++){
            ShakingOptionView shakingOptionView = findViewById(SHAKING_OPTION_VIEW_ID_LIST[i]);
            // Routes on/off, time-step and refresh events to shakingOptionBtnCallback.
            shakingOptionView.setShakingOptionBtnCallback(shakingOptionBtnCallback);
            // Each option starts switched off, matching the hidden pointers above.
            shakingOptionView.setOnOffUI(0);
            shakingOptionViewList.add(shakingOptionView);
        }

        deoilSlider = findViewById(R.id.deoilSeekBar);
        endTimeTxt = findViewById(R.id.endTimeTxt);
        // Sets the default length of 3:00. Through the watchers this makes recipeTotalTime 180 and
        // fills endTimeTxt.
        recipeTimeMinuteInputTxt.setText("3");
        recipeTimeSecondInputTxt.setText("00");
    }

    /**
     * BIND_AUTO_CREATE creates MainService if it is not running. The connection below receives the
     * binder.
     */
    private void initService() {
        Intent intent = new Intent(this, MainService.class);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * When the service connects, stores it, registers serviceCallback and starts the state timer.
     * The callback is registered before startStateTimer, so updates produced by the timer find it
     * already in place.
     */
    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            NRMKLog.log("onServiceConnected");
            // The binder is cast to MainService.ServiceBinder, so this works only for a service
            // bound in the same process.
            MainService.ServiceBinder serviceBinder = (MainService.ServiceBinder)service;
            mainService = serviceBinder.getService();
            mainService.registerCallback(serviceCallback);
            mainService.startStateTimer();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // mainService keeps its old reference after a disconnect.
            NRMKLog.log("onServiceDisconnected");
        }
    };


    /**
     * Checks only the Wi-Fi network, using the older NetworkInfo API. Returns true when Wi-Fi is
     * both available and connected, and false when no Wi-Fi info exists.
     */
    public static boolean getNetwork(Context context) {
        boolean network = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo != null) {
            if (networkInfo.isAvailable() && networkInfo.isConnected()) {
                network = true;
            }
        }
        return network; // 네트워크 연결 X일시 false반환
    }


    /**
     * Shows L or R for the saved cooking side. Any other value leaves the text as it was.
     */
    private void updateSideInfo(){
        switch (MainApplication.mainData.getCookingSide()){
            case MainData.LEFT_SIDE: sideInfoTxt.setText("L"); break; // LEFT SIDE
            case MainData.RIGHT_SIDE: sideInfoTxt.setText("R"); break; // RIGHT SIDE
        }
    }

    /**
     * Loads one entry of the shared recipe list into the editor: the name, the total time split
     * into minute and second inputs, the three motions with count and start time, and the de-oil
     * count. For 200 seconds the inputs become 3 and 20, and setting them fires the watchers,
     * which recompute the same total.
     */
    private void loadRecipeData(int index) {
        RecipeData recipeData = MainApplication.mainData.getRecipeDataList().get(index);
        recipeNameInputTxt.setText(recipeData.getRecipeName());

        // Set before the text inputs change, so the pointer math below uses the loaded total even
        // though the watchers also recompute it.
        recipeTotalTime = recipeData.getTotalTime();
        int recipeTotalTimeMin = recipeTotalTime/60;
        int recipeTotalTimeSec = recipeTotalTime%60;
        // A zero minute or second part is written as "0" rather than an empty field, so
        // updateRecipeTimeUI reads a number.
        if(recipeTotalTimeMin > 0)
            recipeTimeMinuteInputTxt.setText(String.valueOf(recipeTotalTimeMin));
        else
            recipeTimeMinuteInputTxt.setText("0");

        if(recipeTotalTimeSec > 0)
            recipeTimeSecondInputTxt.setText(String.valueOf(recipeTotalTimeSec));
        else
            recipeTimeSecondInputTxt.setText("0");

        // Each used motion turns its option on, restores its count and start time, and places its
        // pointer. An unused motion is switched off and its pointer hidden.
        if(recipeData.isShakingMotion1Use()) {
            shakingOptionViewList.get(0).setOnOffUI(1);
            shakingOptionViewList.get(0).setShakingCount(recipeData.getShakingMotion1Count());
            shakingOptionViewList.get(0).setStartingTime(recipeData.getShakingMotion1StartTime());
            step1PointUI.setVisibility(View.VISIBLE);
            // Pointer X = bar X + bar width * start / total - half the pointer width, with the
            // middle term in integer math. With bar X 100, width 600, start 100, total 180 and
            // pointer width 40, this gives 100 + 333 - 20 = 413.
            step1PointUI.setX(scheduleBarPosX + scheduleBarWidth * recipeData.getShakingMotion1StartTime() / recipeTotalTime - step1PointUI.getWidth() * 0.5f);
            updateShakingPointerUI(0);
        }
        else {
            shakingOptionViewList.get(0).setOnOffUI(0);
            step1PointUI.setVisibility(View.INVISIBLE);
        }

        if(recipeData.isShakingMotion2Use()) {
            shakingOptionViewList.get(1).setOnOffUI(1);
            shakingOptionViewList.get(1).setShakingCount(recipeData.getShakingMotion2Count());
            shakingOptionViewList.get(1).setStartingTime(recipeData.getShakingMotion2StartTime());
            step2PointUI.setVisibility(View.VISIBLE);
            step2PointUI.setX(scheduleBarPosX + scheduleBarWidth * recipeData.getShakingMotion2StartTime() / recipeTotalTime - step2PointUI.getWidth() * 0.5f);
            updateShakingPointerUI(1);
        }
        else {
            shakingOptionViewList.get(1).setOnOffUI(0);
            step2PointUI.setVisibility(View.INVISIBLE);
        }

        if(recipeData.isShakingMotion3Use()) {
            shakingOptionViewList.get(2).setOnOffUI(1);
            shakingOptionViewList.get(2).setShakingCount(recipeData.getShakingMotion3Count());
            shakingOptionViewList.get(2).setStartingTime(recipeData.getShakingMotion3StartTime());
            step3PointUI.setVisibility(View.VISIBLE);
            step3PointUI.setX(scheduleBarPosX + scheduleBarWidth * recipeData.getShakingMotion3StartTime() / recipeTotalTime - step3PointUI.getWidth() * 0.5f);
            updateShakingPointerUI(2);
        }
        else {
            shakingOptionViewList.get(2).setOnOffUI(0);
            step3PointUI.setVisibility(View.INVISIBLE);
        }
        // The de-oil count becomes the seek bar progress as it is.
        deoilSlider.setProgress(recipeData.getDeoilMotionCount());
        Util.showLongToast(activity, activity.getResources().getString(R.string.complete_load_data_msg));
    }

    /**
     * Writes the editor state back into one entry of the shared recipe list, marks it valid and
     * saves the whole list with Util.writeRecipeFile. Each motion's use flag is true when its
     * option's on/off state equals 1.
     */
    private void saveRecipeData(int index) {
        RecipeData recipeData = MainApplication.mainData.getRecipeDataList().get(index);
        // Marked valid before the fields are copied, so the entry counts as filled even when most
        // values are defaults.
        recipeData.setValid(true);
        recipeData.setRecipeName(recipeNameInputTxt.getText().toString());
        recipeData.setTotalTime(recipeTotalTime);
        recipeData.setShakingMotion1Count(shakingOptionViewList.get(0).getShakingCount());
        recipeData.setShakingMotion1StartTime(shakingOptionViewList.get(0).getStartingTime());
        recipeData.setShakingMotion1Use(shakingOptionViewList.get(0).getOnOffState() == 1);
        recipeData.setShakingMotion2Count(shakingOptionViewList.get(1).getShakingCount());
        recipeData.setShakingMotion2StartTime(shakingOptionViewList.get(1).getStartingTime());
        recipeData.setShakingMotion2Use(shakingOptionViewList.get(1).getOnOffState() == 1);
        recipeData.setShakingMotion3Count(shakingOptionViewList.get(2).getShakingCount());
        recipeData.setShakingMotion3StartTime(shakingOptionViewList.get(2).getStartingTime());
        recipeData.setShakingMotion3Use(shakingOptionViewList.get(2).getOnOffState() == 1);
        recipeData.setDeoilMotionCount(deoilSlider.getProgress());
        // The file is written after every field has been set, so it holds the complete new entry.
        Util.writeRecipeFile(activity);
        Util.showLongToast(activity, activity.getResources().getString(R.string.complete_save_data_msg));
    }

    /**
     * Checks the editor before the save popup opens: there must be a name, a total of at least 1
     * second, and at least 60 seconds between consecutive active motions. Only the pairs 1-2 and
     * 2-3 are checked. Each failure shows its own toast and returns false.
     */
    private boolean checkValidRecipeData() {
        if(recipeNameInputTxt.getText().toString().equals("")) {
            Util.showLongToast(activity, activity.getResources().getString(R.string.no_recipe_name));
            return false;
        }

        // recipeTotalTime is kept current by the time-input watchers, so an empty 0:00 fails here.
        if(recipeTotalTime < 1) {
            Util.showLongToast(activity,activity.getResources().getString(R.string.no_recipe_time));
            return false;
        }

        // The 60-second gap applies only when both motions of a pair are on. For example, motion 1
        // at 60 and motion 2 at 100 are 40 apart, so the check fails with the 1-and-2 message.
        if(shakingOptionViewList.get(0).getOnOffState() == 1 && shakingOptionViewList.get(1).getOnOffState() == 1)
            if(shakingOptionViewList.get(1).getStartingTime() - shakingOptionViewList.get(0).getStartingTime() < 60) {
                Util.showLongToast(activity, activity.getResources().getString(R.string.not_enough_time_gap_motion_1_n_2));
                return false;
            }

        if(shakingOptionViewList.get(1).getOnOffState() == 1 && shakingOptionViewList.get(2).getOnOffState() == 1)
            if(shakingOptionViewList.get(2).getStartingTime() - shakingOptionViewList.get(1).getStartingTime() < 60) {
                Util.showLongToast(activity, activity.getResources().getString(R.string.not_enough_time_gap_motion_2_n_3));
                return false;
            }

        return true;
    }

    /**
     * value is a signed step from the option view, added to the current start. A move that breaks
     * a bound is dropped without feedback, and the start time stays as it was. With a total of 0
     * every move is dropped, as the pointer position divides by the total.
     */
    private void updateShakingTimePoint(int slotIndex, int value) {
        if ( recipeTotalTime == 0 )
            return;
        switch(slotIndex){
            case 0:
                // The new start is computed from the option's stored start, not from the pointer
                // position.
                int recipeStep1Time = shakingOptionViewList.get(0).getStartingTime() + value;

                // Motion 1 may not go below 0 and, while motion 2 is on, may not come within 5
                // seconds of it. With motion 2 at 120, any step that takes motion 1 to 115 or more
                // is dropped.
                if(recipeStep1Time < 0)
                    break;

                if(shakingOptionViewList.get(1).getOnOffState() == 1 && recipeStep1Time >= shakingOptionViewList.get(1).getStartingTime() - 5)
                    break;

                // The pointer is shown and placed with the same proportional formula as in
                // loadRecipeData, and only then is the new start stored and the label refreshed.
                step1PointUI.setVisibility(View.VISIBLE);
                step1PointUI.setX(scheduleBarPosX + scheduleBarWidth * recipeStep1Time / recipeTotalTime - step1PointUI.getWidth() * 0.5f);
                shakingOptionViewList.get(0).setStartingTime(recipeStep1Time);
                updateShakingPointerUI(0);
                break;
            case 1:
                int recipeStep2Time = shakingOptionViewList.get(1).getStartingTime() + value;
                // Motion 2 must stay more than 5 seconds from each active neighbour, that is,
                // below motion 3's start minus 5 and above motion 1's start plus 5.
                if(shakingOptionViewList.get(2).getOnOffState() == 1 && recipeStep2Time >= shakingOptionViewList.get(2).getStartingTime() - 5)
                    break;

                if(shakingOptionViewList.get(0).getOnOffState() == 1 && recipeStep2Time <= shakingOptionViewList.get(0).getStartingTime() + 5)
                    break;

                step2PointUI.setVisibility(View.VISIBLE);
                step2PointUI.setX(scheduleBarPosX + scheduleBarWidth * recipeStep2Time / recipeTotalTime - step2PointUI.getWidth() * 0.5f);
                shakingOptionViewList.get(1).setStartingTime(recipeStep2Time);
                updateShakingPointerUI(1);
                break;
            case 2:
                int recipeStep3Time = shakingOptionViewList.get(2).getStartingTime() + value;

                // Motion 3 may not pass the end of the recipe; with total 180, a step to 181 is
                // dropped.
                if(recipeStep3Time > recipeTotalTime)
                    break;

                // Motion 3 must also stay more than 5 seconds after motion 2 while motion 2 is on.
                if(shakingOptionViewList.get(1).getOnOffState() == 1 && recipeStep3Time <= shakingOptionViewList.get(1).getStartingTime() + 5)
                    break;

                step3PointUI.setVisibility(View.VISIBLE);
                step3PointUI.setX(scheduleBarPosX + scheduleBarWidth * recipeStep3Time / recipeTotalTime - step3PointUI.getWidth() * 0.5f);
                shakingOptionViewList.get(2).setStartingTime(recipeStep3Time);
                updateShakingPointerUI(2);
                break;
        }
    }


    /**
     * Rewrites a motion's label with its title, its start time as minutes and seconds through
     * Util.digit, and its shaking count. For example, a start of 125 gives minute 2 and second 5.
     */
    private void updateShakingPointerUI(int slotIndex) {
        switch(slotIndex){
            case 0:
                int startingTime1 = shakingOptionViewList.get(0).getStartingTime();
                // Integer division and remainder split the start time in seconds into minutes and
                // leftover seconds.
                int step1TimeMin = startingTime1/60;
                int step1TimeSec = startingTime1%60;
                step1PointInfoTxt.setText(getResources().getString(R.string.point_1st_title)+"\n"+ Util.digit(step1TimeMin) + ":" + Util.digit(step1TimeSec) + "\n[" + String.valueOf(shakingOptionViewList.get(0).getShakingCount()) + "회]");
                break;
            case 1:
                int startingTime2 = shakingOptionViewList.get(1).getStartingTime();
                int step2TimeMin = startingTime2/60;
                int step2TimeSec = startingTime2%60;
                step2PointInfoTxt.setText(getResources().getString(R.string.point_2nd_title)+"\n"+ Util.digit(step2TimeMin) + ":" + Util.digit(step2TimeSec) + "\n[" + String.valueOf(shakingOptionViewList.get(1).getShakingCount()) + "회]");
                break;
            case 2:
                int startingTime3 = shakingOptionViewList.get(2).getStartingTime();
                int step3TimeMin = startingTime3/60;
                int step3TimeSec = startingTime3%60;
                step3PointInfoTxt.setText(getResources().getString(R.string.point_3th_title)+"\n"+ Util.digit(step3TimeMin) + ":" + Util.digit(step3TimeSec) + "\n[" + String.valueOf(shakingOptionViewList.get(2).getShakingCount()) + "회]");
                break;
        }
    }

    /**
     * Handles switching motion slot 0, 1 or 2 on or off. Turning a slot off also switches off
     * every later slot and hides their pointers. Turning a slot on switches on every earlier slot
     * and then spreads all active starts evenly over the recipe.
     */
    private void updateShakingOptionState(int slotIndex, int onOff) {
        switch(slotIndex){
            case 0:
                switch (onOff){
                    case 0:
                        step1PointUI.setVisibility(View.INVISIBLE);
                        // Later motions are switched off together with motion 1, so motion 2 or 3
                        // never stays on without motion 1.
                        shakingOptionViewList.get(1).setOnOffUI(0);
                        step2PointUI.setVisibility(View.INVISIBLE);
                        shakingOptionViewList.get(2).setOnOffUI(0);
                        step3PointUI.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        // Without a total no start can be placed. For slots 1 and 2, the earlier
                        // options have already been switched on before this check.
                        if ( recipeTotalTime == 0 )
                            break;

                        step1PointUI.setVisibility(View.VISIBLE);
                        // A single motion goes to the middle; total 180 puts it at 90.
                        int recipeStep1Time = (int)(recipeTotalTime * 0.5f);
                        step1PointUI.setX(scheduleBarPosX + scheduleBarWidth * recipeStep1Time / recipeTotalTime - step1PointUI.getWidth() * 0.5f);
                        shakingOptionViewList.get(0).setStartingTime(recipeStep1Time);
                        updateShakingPointerUI(0);
                        break;
                }
                break;
            case 1:
                switch (onOff){
                    case 0:
                        step2PointUI.setVisibility(View.INVISIBLE);
                        shakingOptionViewList.get(2).setOnOffUI(0);
                        step3PointUI.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        // Switching motion 2 on forces motion 1 on, because the ordering checks
                        // assume motion 1 comes first.
                        shakingOptionViewList.get(0).setOnOffUI(1);
                        if ( recipeTotalTime == 0 )
                            break;

                        step1PointUI.setVisibility(View.VISIBLE);
                        // Two motions go at about one third and two thirds; total 300 gives 99 and
                        // 198, a 99-second gap that passes the 60-second check.
                        int recipeStep1Time = (int)(recipeTotalTime * 0.33f);
                        step1PointUI.setX(scheduleBarPosX + scheduleBarWidth * recipeStep1Time / recipeTotalTime - step1PointUI.getWidth() * 0.5f);
                        shakingOptionViewList.get(0).setStartingTime(recipeStep1Time);
                        updateShakingPointerUI(0);

                        step2PointUI.setVisibility(View.VISIBLE);
                        int recipeStep2Time = (int)(recipeTotalTime * 0.66f);
                        step2PointUI.setX(scheduleBarPosX + scheduleBarWidth * recipeStep2Time / recipeTotalTime - step2PointUI.getWidth() * 0.5f);
                        shakingOptionViewList.get(1).setStartingTime(recipeStep2Time);
                        updateShakingPointerUI(1);
                        break;
                }
                break;
            case 2:
                switch (onOff){
                    case 0:
                        step3PointUI.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        // Switching motion 3 on forces motions 1 and 2 on as well.
                        shakingOptionViewList.get(0).setOnOffUI(1);
                        shakingOptionViewList.get(1).setOnOffUI(1);
                        if ( recipeTotalTime == 0 )
                            break;

                        step1PointUI.setVisibility(View.VISIBLE);
                        // Three motions go at the quarter points; total 180 gives 45, 90 and 135.
                        int recipeStep1Time = (int)(recipeTotalTime * 0.25f);
                        step1PointUI.setX(scheduleBarPosX + scheduleBarWidth * recipeStep1Time / recipeTotalTime - step1PointUI.getWidth() * 0.5f);
                        shakingOptionViewList.get(0).setStartingTime(recipeStep1Time);
                        updateShakingPointerUI(0);

                        step2PointUI.setVisibility(View.VISIBLE);
                        int recipeStep2Time = (int)(recipeTotalTime * 0.5f);
                        step2PointUI.setX(scheduleBarPosX + scheduleBarWidth * recipeStep2Time / recipeTotalTime - step2PointUI.getWidth() * 0.5f);
                        shakingOptionViewList.get(1).setStartingTime(recipeStep2Time);
                        updateShakingPointerUI(1);

                        step3PointUI.setVisibility(View.VISIBLE);
                        int recipeStep3Time = (int)(recipeTotalTime * 0.75f);
                        step3PointUI.setX(scheduleBarPosX + scheduleBarWidth * recipeStep3Time / recipeTotalTime - step3PointUI.getWidth() * 0.5f);
                        shakingOptionViewList.get(2).setStartingTime(recipeStep3Time);
                        updateShakingPointerUI(2);
                        break;
                }
                break;
        }
    }

    /**
     * Reads both time inputs, treating empty text as 0, and stores minutes*60 + seconds; for
     * example, 3 and 20 give 200. The end-time label shows the two parts through Util.digit.
     */
    private void updateRecipeTimeUI() {
        int min, sec;
        if(recipeTimeMinuteInputTxt.getText().toString().equals(""))
            min = 0;
        else
            min = Integer.parseInt(recipeTimeMinuteInputTxt.getText().toString());

        if(recipeTimeSecondInputTxt.getText().toString().equals(""))
            sec = 0;
        else
            sec = Integer.parseInt(recipeTimeSecondInputTxt.getText().toString());

        // Pointers already placed are not moved when the total changes; they are only repositioned
        // by later schedule actions.
        recipeTotalTime = min*60 + sec;
        endTimeTxt.setText(Util.digit(min) + ":" + Util.digit(sec));
    }

    /**
     * Handles taps by view ID, and every tap plays the click sound first. Most cases send one
     * register write, where the value selects the action: 1 and 2 for on and off, 1, 3 and 4 for
     * play, pause and stop, and 1 to 5 for the calibration buttons. The left and right copies of a
     * button share one case.
     */
    public void onBtnClick(View view) throws Exception {
        SoundManager.getInstance(activity).play(R.raw.click_sound);
        // Starting configuration; each language case replaces it before use.
        Configuration config = new Configuration();

        switch (view.getId()) {
            case R.id.directTeachingOnBtn:
                // Direct teaching and gripper use 1 for on and 2 for off. updateUI reads the same
                // codes back from the state registers.
                mainService.writeGRPCDATA(ModbusData.ADDRESS_DIRECT_MODE_CMD, 1);
                break;
            case R.id.directTeachingOffBtn:
                mainService.writeGRPCDATA(ModbusData.ADDRESS_DIRECT_MODE_CMD, 2);
                break;
            case R.id.gripperOnBtn:
                mainService.writeGRPCDATA(ModbusData.ADDRESS_GRIPPER_MODE_CMD, 1);
                break;
            case R.id.gripperOffBtn:
                mainService.writeGRPCDATA(ModbusData.ADDRESS_GRIPPER_MODE_CMD, 2);
                break;
            case R.id.recipeNewBtn:
                initRecipeEditUI();
                break;
            case R.id.recipeSaveBtn:
                // An invalid recipe shows its toast inside checkValidRecipeData, and the save
                // popup does not open.
                if(!checkValidRecipeData())
                    break;
                openRecipeSavePopup();
                break;
            case R.id.recipeLoadBtn:
                openRecipeLoadPopup();
                break;

            case R.id.setRobotIPBtn:    // Save IP Btn
                String ipAddr = ipInputTxt.getText().toString();
                // setRobotIp's return value decides whether the address is accepted. Only then is
                // it saved, shown in the header and used to rebuild the service channel; a
                // rejected address changes nothing.
                if (MainApplication.mainData.setRobotIp(ipAddr)) {
                    SharedPrefManager.getInstance(activity).setRobotIP(ipAddr);  //  IP Update 핸드폰 내부저장
                    ipAddressTxt.setText(getResources().getString(R.string.header_ip_label) + " " + ipAddr); // Header IP Text
                    mainService.setGRPC_Channel();
                }
                break;
             case R.id.clear_log:

                 // Clears the log through LogHelper, then reads app_log.txt back, so the view
                 // shows the file as it is now.
                 LogHelper.clearLog(getApplicationContext());

                 TextView logTextView = findViewById(R.id.logtxt);

                 try {
                     // 파일 읽기
                     FileInputStream inputStream = openFileInput("app_log.txt");
                     // The file is read line by line and joined with newlines into one string for
                     // the text view.
                     InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                     BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

                     StringBuilder stringBuilder = new StringBuilder();
                     String line;
                     while ((line = bufferedReader.readLine()) != null) {
                         stringBuilder.append(line).append("\n");
                     }

                     // 로그 내용 설정
                     inputStream.close();
                     logTextView.setText(stringBuilder.toString());
                 } catch (IOException e) {
                     Log.e(TAG, "Error reading log", e);
                 }
                 break;

            // Switches to the cooking layout for the saved side and shows the side letter again.
            case R.id.cookingMenuBtn:                           // 조리 버튼
                selectMenu(view.getId());
                sideInfoTxt.setVisibility(View.VISIBLE);
                updateSideInfo();
                // Whenever the cooking menu is opened, the stored cleaning states are reset to -1.
                fryer1CleaningBtnLSideStatePrev = -1;
                fryer2CleaningBtnLSideStatePrev = -1;
                fryer3CleaningBtnLSideStatePrev = -1;
                fryer4CleaningBtnLSideStatePrev = -1;
                fryer1CleaningBtnRSideStatePrev = -1;
                fryer2CleaningBtnRSideStatePrev = -1;
                fryer3CleaningBtnRSideStatePrev = -1;
                fryer4CleaningBtnRSideStatePrev = -1;
                break;
            case R.id.fryer1CleaningOffBtn:
            case R.id.fryer1CleaningOffBtnL:
                // Cleaning uses 1 for on and 2 for off, the same codes as the other on/off pairs.
                mainService.writeGRPCDATA(ModbusData.ADDRESS_CLEANING_FRYER_1_CMD, 2);
                break;
            case R.id.fryer1CleaningOnBtn:
            case R.id.fryer1CleaningOnBtnL:
                mainService.writeGRPCDATA(ModbusData.ADDRESS_CLEANING_FRYER_1_CMD, 1);
                break;
            case R.id.fryer1_end_manual_R:
            case R.id.fryer1_end_manual_L:
                mainService.writeGRPCDATA(ModbusData.ADDRESS_FRYER1_END_CMD, 1);
                break;

            case R.id.fryer2CleaningOffBtn:
            case R.id.fryer2CleaningOffBtnL:
                mainService.writeGRPCDATA(ModbusData.ADDRESS_CLEANING_FRYER_2_CMD, 2);
                break;
            case R.id.fryer2CleaningOnBtn:
            case R.id.fryer2CleaningOnBtnL:
                mainService.writeGRPCDATA(ModbusData.ADDRESS_CLEANING_FRYER_2_CMD, 1);
                break;
            case R.id.fryer2_end_manual_R:
            case R.id.fryer2_end_manual_L:
                mainService.writeGRPCDATA(ModbusData.ADDRESS_FRYER2_END_CMD, 1);
                break;
            case R.id.fryer2_deoil_R:
            case R.id.fryer2_deoil_L:
                mainService.writeGRPCDATA(ModbusData.ADDRESS_FRYER2_DEOIL_CMD, 1);
                break;
            case R.id.fryer3CleaningOffBtn:
            case R.id.fryer3CleaningOffBtnL:
                mainService.writeGRPCDATA(ModbusData.ADDRESS_CLEANING_FRYER_3_CMD, 2);
                break;
            case R.id.fryer3CleaningOnBtn:
            case R.id.fryer3CleaningOnBtnL:
                mainService.writeGRPCDATA(ModbusData.ADDRESS_CLEANING_FRYER_3_CMD, 1);
                break;
            case R.id.fryer3_end_manual_R:
            case R.id.fryer3_end_manual_L:
                mainService.writeGRPCDATA(ModbusData.ADDRESS_FRYER3_END_CMD, 1);
                break;
            case R.id.fryer3_deoil_R:
            case R.id.fryer3_deoil_L:
                mainService.writeGRPCDATA(ModbusData.ADDRESS_FRYER3_DEOIL_CMD, 1);
                break;
            case R.id.fryer4CleaningOffBtn:
            case R.id.fryer4CleaningOffBtnL:
                mainService.writeGRPCDATA(ModbusData.ADDRESS_CLEANING_FRYER_4_CMD, 2);
                break;
            case R.id.fryer4CleaningOnBtn:
            case R.id.fryer4CleaningOnBtnL:
                mainService.writeGRPCDATA(ModbusData.ADDRESS_CLEANING_FRYER_4_CMD, 1);
                break;
            case R.id.fryer4_end_manual_R:
            case R.id.fryer4_end_manual_L:
                mainService.writeGRPCDATA(ModbusData.ADDRESS_FRYER4_END_CMD, 1);
                break;
            case R.id.fryer4_deoil_R:
            case R.id.fryer4_deoil_L:
                mainService.writeGRPCDATA(ModbusData.ADDRESS_FRYER4_DEOIL_CMD, 1);
                break;
            case R.id.shakeBtn1:
            case R.id.shakeLBtn1:
                // Each shake button starts the shake for its basket with a write of 1 and confirms
                // with a short toast.
                mainService.writeGRPCDATA(ModbusData.ADDRESS_SHAKING_BASKET_1_CMD, 1);
                Util.showShortToast(activity, activity.getResources().getString(R.string.msg_shaking_fryer_1));
                break;
            case R.id.shakeBtn2:
            case R.id.shakeLBtn2:
                mainService.writeGRPCDATA(ModbusData.ADDRESS_SHAKING_BASKET_2_CMD, 1);
                Util.showShortToast(activity, activity.getResources().getString(R.string.msg_shaking_fryer_2));
                break;
            case R.id.shakeBtn3:
            case R.id.shakeLBtn3:
                mainService.writeGRPCDATA(ModbusData.ADDRESS_SHAKING_BASKET_3_CMD, 1);
                Util.showShortToast(activity, activity.getResources().getString(R.string.msg_shaking_fryer_3));
                break;
            case R.id.playProgramBtn:
                // Program command codes: 1 play, 3 pause, 4 stop. updateUI presses the matching
                // button when the robot reports the same code.
                mainService.writeGRPCDATA(ModbusData.ADDRESS_DEFAULT_PROGRAM_CMD, 1);
                // Saved so that updateUI can switch to the cooking panel once the robot reports
                // state 1.
                start_program_btn_press = true;
                break;
            case R.id.pauseProgramBtn:
                mainService.writeGRPCDATA(ModbusData.ADDRESS_DEFAULT_PROGRAM_CMD, 3);
                break;
            case R.id.stopProgramBtn:
                mainService.writeGRPCDATA(ModbusData.ADDRESS_DEFAULT_PROGRAM_CMD, 4);
                break;
            case R.id.CSMenuBtn:
                selectMenu(view.getId());
                sideInfoTxt.setVisibility(View.INVISIBLE);
                break;
            case R.id._1stcalibrationBtn:
                // The calibration buttons share one register, and the value 1 to 5 selects which
                // one runs.
                mainService.writeGRPCDATA(ModbusData.ADDRESS_CALIBRATION_CMD, 1);
                break;
            case R.id._2ndcalibrationBtn:
                mainService.writeGRPCDATA(ModbusData.ADDRESS_CALIBRATION_CMD, 2);
                break;
            case R.id._3rdcalibrationBtn:
                mainService.writeGRPCDATA(ModbusData.ADDRESS_CALIBRATION_CMD, 3);
                break;
            case R.id._4rdcalibrationBtn:
                mainService.writeGRPCDATA(ModbusData.ADDRESS_CALIBRATION_CMD, 4);
                break;
            case R.id.deoilcalibrationBtn:
                mainService.writeGRPCDATA(ModbusData.ADDRESS_CALIBRATION_CMD, 5);
                break;
            case R.id.reloadRecipeBtn:
                // Asks the robot to reload its recipe file by writing 1 to the reload register.
                mainService.writeGRPCDATA(ModbusData.ADDRESS_RELOAD_RECIPE_CMD, 1);
                break;
            case R.id.remakeRecipeBtn:

                // Copies the bundled recipe.json and uploads it, the same call the confirmation
                // dialog makes. Any exception leaves onBtnClick, which declares throws Exception.
                mainService.upload_file(copyAssetToFiles("recipe.json"), "/home/user/dev/runtest/Release/Fryer_FSM/configs/");
                break;
            case R.id.settingMenuBtn:
                selectMenu(view.getId());
                sideInfoTxt.setVisibility(View.INVISIBLE);
                // Resetting to -1 makes the next update repaint the setting buttons, since
                // updateUI only repaints the program buttons when their state changes.
                directTeachingBtnStatePrev = -1;
                gripperBtnStatePrev = -1;
                preheatBtnStatePrev = -1;
                programBtnStatePrev = -1;
                break;
            case R.id.preheatOnBtn:
                // Preheat uses 1 for on and 2 for off.
                mainService.writeGRPCDATA(ModbusData.ADDRESS_PRE_HEAT_CMD, 1);
                break;
            case R.id.preheatOffBtn:
                mainService.writeGRPCDATA(ModbusData.ADDRESS_PRE_HEAT_CMD, 2);
                break;
            case R.id.pw_ok:
            {
                String password = "CHANGE_ME";
                EditText editTextTextPassword = findViewById(R.id.editTextTextPassword);
                String input = editTextTextPassword.getText().toString();
                // An exact match hides the overlay and saves the acceptance, so init hides it on
                // later launches. A wrong entry does nothing at all.
                if (password.equals(input)) {
                    pasword_Layout.setVisibility(View.GONE);
                    SharedPrefManager.getInstance(activity).setPasswordAccepted();
                }
                break;
            }
            // Same language switch as the setting panel buttons, here for en; ko and es follow
            // below.
            case R.id.USAImage:  // 미국
            {
                SharedPrefManager.getInstance(activity).setLanguageType("en");
                MainApplication.mainData.setRobotLanguage("en");
                updateLanguageBtn("en");
                reflectLanguage("en");

                // A fresh Configuration holding only the locale is applied after reflectLanguage.
                // The restart popup then offers to rebuild the screen.
                Locale locale = new Locale("en");
                Locale.setDefault(locale);
                config = new Configuration();
                config.locale = locale;
                this.getResources().updateConfiguration(config, this.getResources().getDisplayMetrics());
                openRestartPopup();
                break;
            }
            case R.id.KoreaImage:     // 한국
            {
                SharedPrefManager.getInstance(activity).setLanguageType("ko");
                MainApplication.mainData.setRobotLanguage("ko");
                updateLanguageBtn("ko");
                reflectLanguage("ko");

                Locale locale = new Locale("ko");
                Locale.setDefault(locale);
                config = new Configuration();
                config.locale = locale;
                this.getResources().updateConfiguration(config, this.getResources().getDisplayMetrics());
                openRestartPopup();
                break;
            }
            case R.id.SpainImage:                // 스페인
            {
                SharedPrefManager.getInstance(activity).setLanguageType("es");
                MainApplication.mainData.setRobotLanguage("es");
                updateLanguageBtn("es");
                reflectLanguage("es");

                Locale locale = new Locale("es");
                Locale.setDefault(locale);
                config = new Configuration();
                config.locale = locale;
                this.getResources().updateConfiguration(config, this.getResources().getDisplayMetrics());
                openRestartPopup();
                break;
            }
            case R.id.CountryStateImage:
            {
                ImageView  KR_IMG = findViewById(R.id.KoreaImage);
                ImageView  USA_IMG = findViewById(R.id.USAImage);
                ImageView SP_IMG = findViewById(R.id.SpainImage);

                // country_img true means the flags are currently hidden, so they are shown and the
                // flag is flipped. Otherwise they are hidden again.
                if(country_img)
                {
                    KR_IMG.setVisibility(View.VISIBLE);
                    USA_IMG.setVisibility(View.VISIBLE);
                    SP_IMG.setVisibility(View.VISIBLE);
                    country_img = false;
                }else {
                    KR_IMG.setVisibility(View.GONE);
                    USA_IMG.setVisibility(View.GONE);
                    SP_IMG.setVisibility(View.GONE);
                    country_img = true;
                }
                break;
            }
            case R.id.logMenuBtn:
                selectMenu(view.getId());
                sideInfoTxt.setVisibility(View.INVISIBLE);
                break;
            case R.id.visionMenuBtn:
                selectMenu(view.getId());
                sideInfoTxt.setVisibility(View.INVISIBLE);
                break;
            // These two buttons write directly, while openCookingYesNoPopup types 3 and 4 wrap the
            // same writes in a confirmation.
            case R.id.resetCollisionBtn:
                mainService.writeGRPCDATA(ModbusData.ADDRESS_RECOVERY_COLLISION_CMD, 1);
                break;
            case R.id.resetWorkingTimeBtn:
                mainService.writeGRPCDATA(ModbusData.ADDRESS_RESET_WORKING_TIME_CMD, 1);
                break;
            case R.id.resetBtn:
                // Asks for confirmation first. The recovery write happens in the dialog's yes
                // handler.
                openCookingYesNoPopup(2);
                break;
        }
    }

    /**
     * Marks the button for this side as pressed and the other as not pressed. An unknown value
     * leaves both unchanged.
     */
    private void updateSideBtn(int side){
        switch (side){
            case MainData.LEFT_SIDE:
                leftSideBtn.setPressed(true);
                rightSideBtn.setPressed(false);
                break;
            case MainData.RIGHT_SIDE:
                leftSideBtn.setPressed(false);
                rightSideBtn.setPressed(true);
                break;
        }
    }

    /**
     * Only ko and en have buttons here. For es or any other value both are left as they are.
     */
    private void updateLanguageBtn(String language){
        switch (language){
            case "ko":
                languageKOBtn.setPressed(true);
                languageENBtn.setPressed(false);
                break;
            case "en":
                languageKOBtn.setPressed(false);
                languageENBtn.setPressed(true);
                break;
        }
    }

    /**
     * Sets the JVM default locale, sets it on the activity's current Configuration in place, and
     * applies it to the resources. Views already on screen keep their text until they are rebuilt,
     * which the restart popup offers.
     */
    private void reflectLanguage(String language) {
        // 원하는 로케일 설정
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        // 현재 Configuration 가져오기
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);

        // 설정을 적용
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }


    private void selectStep1TimeOption(int index) {
    }

    /**
     * Highlights the menu button and shows its panel, in that order.
     */
    private void selectMenu(int btnId) {
        focusMenuBtn(btnId);
        openMenuUI(btnId);
    }

    /**
     * Gives the chosen button the selected background and text colour, and the others the normal
     * ones. vLine is raised first and the selected button after it, so only the selected button is
     * drawn above the line.
     */
    private void focusMenuBtn(int btnId) {
        int len = menuBtnList.size();
        vLine.bringToFront();

        for(int i = 0; i < len; i++){
            TextView btn = menuBtnList.get(i);
            if(btn.getId() == btnId) {
                btn.setBackground(ContextCompat.getDrawable(this, R.drawable.menu_btn_bg));
                btn.setTextColor(getResources().getColor(R.color.t_g50, getTheme()));
                btn.bringToFront();
            } else {
                btn.setBackground(ContextCompat.getDrawable(this, R.drawable.menu_btn_normal_bg));
                btn.setTextColor(getResources().getColor(R.color.t_g100, getTheme()));
            }
        }
    }

    /**
     * Closes the keyboard, hides every panel, then shows the panel for btnId. The cooking button
     * picks the left or right layout from the saved side, the log button reads app_log.txt again
     * each time, and the setting button refreshes the side and language buttons. An ID with no
     * case leaves all panels hidden.
     */
    private void openMenuUI(int btnId) {
        closeKeyboard();
        int len = menuUIList.size();
        for(int i = 0; i < len; i++){
            menuUIList.get(i).setVisibility(View.INVISIBLE);
        }

        switch (btnId){
            case R.id.cookingMenuBtn:

                // A cooking side other than LEFT_SIDE or RIGHT_SIDE leaves both cooking layouts
                // hidden.
                switch (MainApplication.mainData.getCookingSide())
                {
                    case MainData.LEFT_SIDE:
                        cookingMenuLeftUI.setVisibility(View.VISIBLE);
                        cookingMenuRightUI.setVisibility(View.INVISIBLE);
                        break;
                    case MainData.RIGHT_SIDE:
                        cookingMenuLeftUI.setVisibility(View.INVISIBLE);
                        cookingMenuRightUI.setVisibility(View.VISIBLE);
                        break;
                }
                break;
            case R.id.logMenuBtn:

                // If the file is missing, the FileNotFoundException is logged as an IOException
                // and the panel still opens.
                TextView logTextView = findViewById(R.id.logtxt);
                try {
                    // 파일 읽기
                    FileInputStream inputStream = openFileInput("app_log.txt");
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

                    StringBuilder stringBuilder = new StringBuilder();
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        stringBuilder.append(line).append("\n");
                    }

                    inputStream.close();
                    logTextView.setText(stringBuilder.toString());
                } catch (IOException e) {
                    Log.e(TAG, "Error reading log", e);
                }

                logMenuUI.setVisibility(View.VISIBLE);
                break;
            case R.id.CSMenuBtn:
                csMenuUI.setVisibility(View.VISIBLE);
                break;
            case R.id.settingMenuBtn:
                settingMenuUI.setVisibility(View.VISIBLE);
                // Refreshes the pressed look from mainData, because touches on other screens do
                // not repaint these buttons.
                updateSideBtn(MainApplication.mainData.getCookingSide());
                updateLanguageBtn(MainApplication.mainData.getRobotLanguage());
                break;
            case R.id.visionMenuBtn:
                visionSettingMenuUI.setVisibility(View.VISIBLE);
                break;

        }
    }


    /**
     * Resets the editor for a new recipe: empty name, a length of 3:00, every option back to its
     * starting settings and off, de-oil 1, and all pointers hidden.
     */
    private void initRecipeEditUI() {
        recipeNameInputTxt.setText("");
        recipeTimeMinuteInputTxt.setText("3");
        recipeTimeSecondInputTxt.setText("00");
        int len = shakingOptionViewList.size();
        for(int i = 0; i < len; i++) {
            // initSetting runs before setOnOffUI(0), so each option is both reset and switched
            // off.
            shakingOptionViewList.get(i).initSetting();
            shakingOptionViewList.get(i).setOnOffUI(0);
        }

        // A de-oil count of 1 is the new-recipe default.
        deoilSlider.setProgress(1);
        step1PointUI.setVisibility(View.INVISIBLE);
        step2PointUI.setVisibility(View.INVISIBLE);
        step3PointUI.setVisibility(View.INVISIBLE);
        Util.showShortToast(activity, activity.getResources().getString(R.string.init_recipe_msg));

    }

    /**
     * Opens the recipe list in save mode; the result comes back through popupLauncher tagged
     * POPUP_ID_RECIPE_SAVE.
     */
    private void openRecipeSavePopup(){
        Intent intent = new Intent(this, RecipeListPopup.class);
        // FLAG_ACTIVITY_NO_ANIMATION together with overridePendingTransition(0,0) below removes
        // the open transition.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra(Config.POPUP_ID, Config.POPUP_ID_RECIPE_SAVE);
        popupLauncher.launch(intent);
        overridePendingTransition(0,0);
    }

    /**
     * Opens the same list popup in load mode.
     */
    private void openRecipeLoadPopup(){
        Intent intent = new Intent(this, RecipeListPopup.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra(Config.POPUP_ID, Config.POPUP_ID_RECIPE_LOAD);
        popupLauncher.launch(intent);
        overridePendingTransition(0,0);
    }

    /**
     * Opens recipe selection for a fryer slot. The callback in initPopupLauncher reads the slot
     * and the recipe index back from the result.
     */
    private void openRecipeSelectPopup(int slotIndex) {
        Intent intent = new Intent(this, RecipeSelectPopup.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra(Config.POPUP_ID, Config.POPUP_ID_RECIPE_SELECT);
        intent.putExtra(Config.RECIPE_POPUP_INTENT_SLOT_INDEX, slotIndex);
        popupLauncher.launch(intent);
        overridePendingTransition(0,0);
    }

    /**
     * Opens the restore popup with POPUP_ID 3 and the slot index.
     */
    private void openRestorePopup(int slotIndex) {
        Intent intent = new Intent(this, RobotRestorePopup.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra(Config.POPUP_ID, 3);
        intent.putExtra(Config.RECIPE_POPUP_INTENT_SLOT_INDEX, slotIndex);
        popupLauncher.launch(intent);
        overridePendingTransition(0,0);
    }

    /**
     * Opens one of four confirmation dialogs, chosen by popupType, when popup_open allows, and
     * sets popup_open to false until a closing button sets it back. Type 1 carries a vision sheet
     * and camera message together with home, reset, stop, direct teaching and gripper controls;
     * types 2, 3 and 4 confirm a robot state reset, a collision reset and a working time reset.
     */
    private void openCookingYesNoPopup(int popupType){
        // popup_open blocks a second dialog while one is showing, so repeated taps open at most
        // one.
        if (popup_open == true && popupType == 1) {
            popup_open = false;
            YesNoPopupDialog yesNoPopupDialog = new YesNoPopupDialog(activity, "비전 시트가 있는지 확인해주세요. \n비전 시트가 있는 경우에 해당 알람이 발생한다면,카메라를 확인해주세요.", new YesNoDialogListener() {
                @Override
                public void onClickYes() {
                    popup_open = true;
                }

                @Override
                public void onClickHome() {
                    // The home button's press writes 1 and its release handler writes 0, the same
                    // hold pattern as on the setting panel.
                    mainService.writeGRPCDATA(ModbusData.ADDRESS_MOVE_TO_HOME_POS_CMD, 1);
                }
                @Override
                public void onClickHome_off() {
                    mainService.writeGRPCDATA(ModbusData.ADDRESS_MOVE_TO_HOME_POS_CMD, 0);
                }
                @Override
                public void onClickReset() {
                    // The recovery, stop, direct teaching and gripper actions reuse the registers
                    // and values of the matching setting panel buttons.
                    mainService.writeGRPCDATA(ModbusData.ADDRESS_RECOVERY_CMD, 1);
                }

                @Override
                public void onClickstop() {
                    mainService.writeGRPCDATA(ModbusData.ADDRESS_DEFAULT_PROGRAM_CMD, 4);

                }

                @Override
                public void onClickdirect_On() {
                    mainService.writeGRPCDATA(ModbusData.ADDRESS_DIRECT_MODE_CMD, 1);
                }

                @Override
                public void onClickdirect_Off() {
                    mainService.writeGRPCDATA(ModbusData.ADDRESS_DIRECT_MODE_CMD, 2);
                }

                @Override
                public void onClickGripper_On() {
                    mainService.writeGRPCDATA(ModbusData.ADDRESS_GRIPPER_MODE_CMD, 1);
                }

                @Override
                public void onClickGripper_Off() {
                    mainService.writeGRPCDATA(ModbusData.ADDRESS_GRIPPER_MODE_CMD, 2);
                }

                @Override
                public void onClickfinish() {
                    popup_open = true;
                }
            });
            // These dialogs cannot be cancelled by back or an outside touch, so popup_open only
            // returns to true through their buttons.
            yesNoPopupDialog.setCanceledOnTouchOutside(false); //다이얼로그 외부화면 터치 무시
            yesNoPopupDialog.setCancelable(false); //취소 불가
            yesNoPopupDialog.show();
        }
        // popupType selects at most one of these blocks, since each block needs its own type
        // value.
        if (popup_open == true && popupType == 2) {
            popup_open = false;

            // Yes sends the recovery command and closes. The stop and finish buttons only close,
            // and the other handlers are empty.
            YesNoPopupDialog2 yesNoPopupDialog2 = new YesNoPopupDialog2(activity, "로봇 상태 초기화를 정말 하시겠습니까?", new YesNoDialogListener() {
                @Override
                //예 버튼
                public void onClickYes() {
                    //로봇 상태 초기화
                    mainService.writeGRPCDATA(ModbusData.ADDRESS_RECOVERY_CMD, 1);
                    // popup_open is reset after the write, so the next dialog can open.
                    popup_open = true;
                }

                @Override
                public void onClickstop() {
                    // Here the stop button closes without writing anything.
                    popup_open = true;
                }

                @Override
                public void onClickHome() {
                }
                @Override
                public void onClickHome_off() {

                }

                @Override
                public void onClickReset() {

                }
                @Override
                public void onClickdirect_On() {

                }

                @Override
                public void onClickdirect_Off() {

                }

                @Override
                public void onClickGripper_On() {

                }

                @Override
                public void onClickGripper_Off() {

                }

                @Override
                public void onClickfinish() {
                    popup_open = true;
                }
            });
            yesNoPopupDialog2.setCanceledOnTouchOutside(false); //다이얼로그 외부화면 터치 무시
            yesNoPopupDialog2.setCancelable(false); //취소 불가
            yesNoPopupDialog2.show();
        }
        if (popup_open == true && popupType == 3) {
                popup_open = false;
                // Same layout as type 2, but yes sends the collision recovery command.
                YesNoPopupDialog2 yesNoPopupDialog2 = new YesNoPopupDialog2(activity, "로봇 충돌 초기화를 정말 하시겠습니까?", new YesNoDialogListener() {
                    @Override
                    //예 버튼
                    public void onClickYes() {
                        //로봇 충돌 초기화
                        mainService.writeGRPCDATA(ModbusData.ADDRESS_RECOVERY_COLLISION_CMD, 1);
                        popup_open = true;
                    }

                    @Override
                    public void onClickstop() {
                        popup_open = true;
                    }

                    @Override
                    public void onClickHome() {
                    }
                    @Override
                    public void onClickHome_off() {

                    }

                    @Override
                    public void onClickReset() {

                    }
                    @Override
                    public void onClickdirect_On() {

                    }

                    @Override
                    public void onClickdirect_Off() {

                    }

                    @Override
                    public void onClickGripper_On() {

                    }

                    @Override
                    public void onClickGripper_Off() {

                    }

                    @Override
                    public void onClickfinish() {
                        popup_open = true;
                    }
                });
                yesNoPopupDialog2.setCanceledOnTouchOutside(false); //다이얼로그 외부화면 터치 무시
                yesNoPopupDialog2.setCancelable(false); //취소 불가
                yesNoPopupDialog2.show();
            }
        if (popup_open == true && popupType == 4) {
            popup_open = false;
            // Same layout as type 2, but yes resets the working time counter.
            YesNoPopupDialog2 yesNoPopupDialog2 = new YesNoPopupDialog2(activity, "작업시간 초기화를 정말 하시겠습니까?", new YesNoDialogListener() {
                @Override
                //예 버튼
                public void onClickYes() {
                    //작업시간 초기화
                    mainService.writeGRPCDATA(ModbusData.ADDRESS_RESET_WORKING_TIME_CMD, 1);
                    popup_open = true;
                }

                @Override
                public void onClickstop() {
                    popup_open = true;
                }

                @Override
                public void onClickHome() {
                }
                @Override
                public void onClickHome_off() {

                }

                @Override
                public void onClickReset() {

                }
                @Override
                public void onClickdirect_On() {

                }

                @Override
                public void onClickdirect_Off() {

                }

                @Override
                public void onClickGripper_On() {

                }

                @Override
                public void onClickGripper_Off() {

                }

                @Override
                public void onClickfinish() {
                    popup_open = true;
                }
            });
            yesNoPopupDialog2.setCanceledOnTouchOutside(false); //다이얼로그 외부화면 터치 무시
            yesNoPopupDialog2.setCancelable(false); //취소 불가
            yesNoPopupDialog2.show();
        }


    }
    /**
     * Asks for a size choice for a chicken recipe. Yes sends recipe_num + 1 and the other button
     * sends recipe_num, both to the fryer 1 menu register, so recipe_num 5 sends either 6 or 5.
     */
    private void openRecipeDetailPopup(int basket,int recipe_num){
        if(popup_open) {
            popup_open = false;
            RecipeChooseDialog recipe_choose_dialog = new RecipeChooseDialog(activity, "   정육 크기 선택", new YesNoDialogListener() {
                @Override
                public void onClickYes() {
                    // 레시피 값 +1
                    mainService.writeGRPCDATA(ModbusData.ADDRESS_SELECT_MENU_CMD, recipe_num + 1);
                    // popup_open is set back only after the write, so a second detail dialog
                    // cannot open meanwhile.
                    popup_open = true;
                }



                @Override
                public void onClickstop() {
                    // Sends the recipe number unchanged.
                    mainService.writeGRPCDATA(ModbusData.ADDRESS_SELECT_MENU_CMD, recipe_num);
                    popup_open = true;
                }

                @Override
                public void onClickHome() {
                }
                @Override
                public void onClickHome_off() {

                }

                @Override
                public void onClickReset() {

                }
                @Override
                public void onClickdirect_On() {

                }

                @Override
                public void onClickdirect_Off() {

                }

                @Override
                public void onClickGripper_On() {

                }

                @Override
                public void onClickGripper_Off() {

                }

                @Override
                public void onClickfinish() {
                    popup_open = true;
                }
            });
            // This dialog also cannot be dismissed by back or an outside touch.
            recipe_choose_dialog.setCanceledOnTouchOutside(false); //다이얼로그 외부화면 터치 무시
            recipe_choose_dialog.setCancelable(false); //취소 불가
            recipe_choose_dialog.show();
        }

    }

    /**
     * Offers a restart after a language change. Yes finishes this activity, calls the service's
     * onDestroy and onCreate directly, and starts the same intent again, so the new activity is
     * inflated with the new locale.
     */
    private void openRestartPopup(){
        if(popup_open) {
            popup_open = false;
            YesNoPopupDialog yesNoPopupDialog = new YesNoPopupDialog(activity, getResources().getString(R.string.restart_popup_msg), new YesNoDialogListener() {
                @Override
                public void onClickYes() {
                    // The intent is read before finish, so the same activity can be started again
                    // with it.
                    Intent intent = getIntent();
                    finish();
                    // These direct calls reset the service state without unbinding it.
                    mainService.onDestroy();
                    startActivity(intent);
                    mainService.onCreate();
                    popup_open = true;
                }
                @Override
                public void onClickHome() {

                }
                @Override
                public void onClickHome_off() {

                }

                @Override
                public void onClickReset() {

                }
                @Override
                public void onClickstop() {

                }

                @Override
                public void onClickdirect_On() {

                }

                @Override
                public void onClickdirect_Off() {

                }

                @Override
                public void onClickGripper_On() {

                }

                @Override
                public void onClickGripper_Off() {

                }

                @Override
                public void onClickfinish() {
                    popup_open = true;
                }
            });
            yesNoPopupDialog.setCanceledOnTouchOutside(false);
            yesNoPopupDialog.setCancelable(false);
            yesNoPopupDialog.show();
        }

    }


    /**
     * For the back key, super is skipped and false is returned, so the activity's default back
     * handling is not started from here. All other keys go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK)
            return false;

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hides the soft keyboard for the focused view's window. With no focused view there is nothing
     * to hide.
     */
    private void closeKeyboard() {
        if(getCurrentFocus() != null){
            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Called from the service's sendRecipe callback; it logs a banner and reads the list size.
     */
    private void sendRecipeDataList() {
        NRMKLog.log("======================== sendRecipData ========================");
        MainApplication.mainData.getRecipeDataList().size();
    }

    /**
     * Receives events from MainService. Data updates go to updateUI; a connection failure colours
     * the IP red and replaces the header values with dashes; a Wi-Fi failure sets the connect text
     * on the UI thread; and a write failure shows a toast.
     */
    MainService.ServiceCallback serviceCallback = new MainService.ServiceCallback() {
        @Override
        public void updateRealTimeData(GrpcData grpcData) {
            updateUI(grpcData.getDataList());
        }

        @Override
        public void sendRecipe() {
            sendRecipeDataList();
        }

        @Override
        public void connectionFailed() {
            // Red marks a lost connection. The next successful updateUI turns the IP green again.
            ipAddressTxt.setTextColor(getResources().getColor(R.color.red, activity.getTheme()));
            robotStateTxt.setText(getResources().getString(R.string.header_robot_state_label) + " - ");
            runningTimeTxt.setText(getResources().getString(R.string.header_work_time_label) + " - ");
            workCountTxt.setText(getResources().getString(R.string.header_work_count_label) + " - ");
            workStateTxt.setText(getResources().getString(R.string.header_work_state_label) + " - ");
        }
        @Override
        public void wifi_connect_fail() {
            // updateUI_FAIL posts its change with runOnUiThread, so it can be called from any
            // thread.
            updateUI_FAIL();
        }
        @Override
        public void writeFailed() {
            Util.showLongToast(activity, getResources().getString(R.string.failed_to_send_data));
        }
    };

    private void updateUI_FAIL() {
        runOnUiThread(() -> mac_addr_view.setText(R.string.connect_fail));
    }

    /**
     * Unboxes the list of Integer values into an int[] so the register layout can be read by
     * index.
     */
    private void updateUI(Template.IntVals dataList) {
        NRMKLog.log("updateUI Start");



        // The stream unboxes each Integer in order, so array index n holds the n-th register
        // value.
        updateUI(dataList.getValList().stream().mapToInt(i -> i).toArray());
    }

    /**
     * Repaints the screen from one register snapshot, read by ModbusData addresses. The manual and
     * cleaning buttons, the version text and the header are updated on every call. Fryer, shake
     * and completion views are updated only for the visible cooking side, and the teaching,
     * gripper, preheat and program buttons only while the setting panel is visible.
     */
    private void updateUI(int[] dataList) {

        // Menu selection per fryer, from four consecutive registers starting at
        // ADDRESS_FRYER1_STATE. A nonzero value disables that fryer's cleaning buttons below.
        int menuSelect = dataList[ModbusData.ADDRESS_FRYER1_STATE];
        int menu2Select = dataList[ModbusData.ADDRESS_FRYER1_STATE + 1];
        int menu3Select = dataList[ModbusData.ADDRESS_FRYER1_STATE + 2];
        int menu4Select = dataList[ModbusData.ADDRESS_FRYER1_STATE + 3];
        // Work and robot states are later used as indexes into Config.WORK_STATE and
        // Config.ROBOT_STATE.
        int workState = dataList[ModbusData.ADDRESS_WORK_STATE];
        int robotState = dataList[ModbusData.ADDRESS_ROBOT_STATE];
        // Parts of the robot version: the first three are printed as numbers, and the fourth as a
        // character that is also passed to MainData.update_Fryer_Type.
        int RobotVersion0 = dataList[55];
        int RobotVersion1 = dataList[56];
        int RobotVersion2 = dataList[57];
        int RobotVersion3 = dataList[58];
        // Tri-state registers for the manual buttons. The pairs below drive the end button of
        // fryer 1 and the end and de-oil buttons of fryers 2 to 4.
        int FIRST_SECOND_MOVE_BTN_STATE = dataList[ModbusData.FIRST_SECOND_MOVE_BTN_STATE];
        int SECOND1_FINISH_BTN_STATE = dataList[ModbusData.SECOND1_FINISH_BTN_STATE];
        int SECOND1_SUGERY_BTN_STATE = dataList[ModbusData.SECOND1_SUGERY_BTN_STATE];
        int SECOND2_FINISH_BTN_STATE = dataList[ModbusData.SECOND2_FINISH_BTN_STATE];
        int SECOND2_SUGERY_BTN_STATE = dataList[ModbusData.SECOND2_SUGERY_BTN_STATE];
        int SECOND3_FINISH_BTN_STATE = dataList[ModbusData.SECOND3_FINISH_BTN_STATE];
        int SECOND3_SUGERY_BTN_STATE = dataList[ModbusData.SECOND3_SUGERY_BTN_STATE];
        int FRYER1_CLEANING_BTN_STATE = dataList[ModbusData.FRYER1_CLEANING_BTN_STATE];
        int FRYER2_CLEANING_BTN_STATE = dataList[ModbusData.FRYER2_CLEANING_BTN_STATE];
        int FRYER3_CLEANING_BTN_STATE = dataList[ModbusData.FRYER3_CLEANING_BTN_STATE];
        int FRYER4_CLEANING_BTN_STATE = dataList[ModbusData.FRYER4_CLEANING_BTN_STATE];
        int FRYER1_CLEANING_OFFBTN_STATE = dataList[ModbusData.FRYER1_CLEANING_OFFBTN_STATE];
        int FRYER2_CLEANING_OFFBTN_STATE = dataList[ModbusData.FRYER2_CLEANING_OFFBTN_STATE];
        int FRYER3_CLEANING_OFFBTN_STATE = dataList[ModbusData.FRYER3_CLEANING_OFFBTN_STATE];
        int FRYER4_CLEANING_OFFBTN_STATE = dataList[ModbusData.FRYER4_CLEANING_OFFBTN_STATE];

        // A manual button state of 0 means enabled and not pressed, 1 disabled, and 2 enabled and
        // pressed. Disabling keeps whatever pressed look the button had, other values change
        // nothing, and both sides are updated whichever side is visible.
        if(FIRST_SECOND_MOVE_BTN_STATE == 0){   // enable
            fryer1_end_manual_R.setEnabled(true);
            fryer1_end_manual_L.setEnabled(true);
            fryer1_end_manual_R.setPressed(false);
            fryer1_end_manual_L.setPressed(false);
        }
        else if(FIRST_SECOND_MOVE_BTN_STATE == 1){  // unable
            fryer1_end_manual_R.setEnabled(false);
            fryer1_end_manual_L.setEnabled(false);
        }
        else if(FIRST_SECOND_MOVE_BTN_STATE == 2){  // start
            fryer1_end_manual_R.setEnabled(true);
            fryer1_end_manual_L.setEnabled(true);
            fryer1_end_manual_R.setPressed(true);
            fryer1_end_manual_L.setPressed(true);
        }
        if(SECOND1_FINISH_BTN_STATE == 0){   // enable
            fryer2_end_manual_R.setEnabled(true);
            fryer2_end_manual_L.setEnabled(true);
            fryer2_end_manual_R.setPressed(false);
            fryer2_end_manual_L.setPressed(false);
        }
        else if(SECOND1_FINISH_BTN_STATE == 1){  // unable
            fryer2_end_manual_R.setEnabled(false);
            fryer2_end_manual_L.setEnabled(false);
        }
        else if(SECOND1_FINISH_BTN_STATE == 2){  // start
            fryer2_end_manual_R.setEnabled(true);
            fryer2_end_manual_L.setEnabled(true);
            fryer2_end_manual_R.setPressed(true);
            fryer2_end_manual_L.setPressed(true);
        }
        if(SECOND2_FINISH_BTN_STATE == 0){   // enable
            fryer3_end_manual_R.setEnabled(true);
            fryer3_end_manual_L.setEnabled(true);
            fryer3_end_manual_R.setPressed(false);
            fryer3_end_manual_L.setPressed(false);
        }
        else if(SECOND2_FINISH_BTN_STATE == 1){  // unable
            fryer3_end_manual_R.setEnabled(false);
            fryer3_end_manual_L.setEnabled(false);
        }
        else if(SECOND2_FINISH_BTN_STATE == 2){  // start
            fryer3_end_manual_R.setEnabled(true);
            fryer3_end_manual_L.setEnabled(true);
            fryer3_end_manual_R.setPressed(true);
            fryer3_end_manual_L.setPressed(true);
        }
        if(SECOND3_FINISH_BTN_STATE == 0){   // enable
            fryer4_end_manual_R.setEnabled(true);
            fryer4_end_manual_L.setEnabled(true);
            fryer4_end_manual_R.setPressed(false);
            fryer4_end_manual_L.setPressed(false);
        }
        else if(SECOND3_FINISH_BTN_STATE == 1){  // unable
            fryer4_end_manual_R.setEnabled(false);
            fryer4_end_manual_L.setEnabled(false);
        }
        else if(SECOND3_FINISH_BTN_STATE == 2){  // start
            fryer4_end_manual_R.setEnabled(true);
            fryer4_end_manual_L.setEnabled(true);
            fryer4_end_manual_R.setPressed(true);
            fryer4_end_manual_L.setPressed(true);
        }
        if(SECOND1_SUGERY_BTN_STATE == 0){   // enable
            fryer2_deoil_R.setEnabled(true);
            fryer2_deoil_L.setEnabled(true);
            fryer2_deoil_R.setPressed(false);
            fryer2_deoil_L.setPressed(false);
        }
        else if(SECOND1_SUGERY_BTN_STATE == 1){  // unable
            fryer2_deoil_R.setEnabled(false);
            fryer2_deoil_L.setEnabled(false);
        }
        else if(SECOND1_SUGERY_BTN_STATE == 2){  // start
            fryer2_deoil_R.setEnabled(true);
            fryer2_deoil_L.setEnabled(true);
            fryer2_deoil_R.setPressed(true);
            fryer2_deoil_L.setPressed(true);
        }
        if(SECOND2_SUGERY_BTN_STATE == 0){   // enable
            fryer3_deoil_R.setEnabled(true);
            fryer3_deoil_L.setEnabled(true);
            fryer3_deoil_R.setPressed(false);
            fryer3_deoil_L.setPressed(false);
        }
        else if(SECOND2_SUGERY_BTN_STATE == 1){  // unable
            fryer3_deoil_R.setEnabled(false);
            fryer3_deoil_L.setEnabled(false);
        }
        else if(SECOND2_SUGERY_BTN_STATE == 2){  // start
            fryer3_deoil_R.setEnabled(true);
            fryer3_deoil_L.setEnabled(true);
            fryer3_deoil_R.setPressed(true);
            fryer3_deoil_L.setPressed(true);
        }
        if(SECOND3_SUGERY_BTN_STATE == 0){   // enable
            fryer4_deoil_R.setEnabled(true);
            fryer4_deoil_L.setEnabled(true);
            fryer4_deoil_R.setPressed(false);
            fryer4_deoil_L.setPressed(false);
        }
        else if(SECOND3_SUGERY_BTN_STATE == 1){  // unable
            fryer4_deoil_R.setEnabled(false);
            fryer4_deoil_L.setEnabled(false);
        }
        else if(SECOND3_SUGERY_BTN_STATE == 2){  // start
            fryer4_deoil_R.setEnabled(true);
            fryer4_deoil_L.setEnabled(true);
            fryer4_deoil_R.setPressed(true);
            fryer4_deoil_L.setPressed(true);
        }



        // Example: parts 2, 1 and 5 with a fourth value that decodes to a letter give "2.1.5"
        // followed by a space and that letter.
        RobotVersionTxt.setText(activity.getResources().getString(R.string.Robot_Version_title) + " : "+ Integer.toString(RobotVersion0)+"."+ Integer.toString(RobotVersion1)+"."+ Integer.toString(RobotVersion2) +" "+ Character.toString((char) RobotVersion3));
        // Updates the fryer type that MainData holds; the version label set in initSettingUI keeps
        // its original text.
        MainData.update_Fryer_Type(Character.toString((char) RobotVersion3));
        // While fryer 1 has a menu selected, all four of its cleaning buttons are disabled.
        // Otherwise the on and off buttons each follow their own register, with the same 0, 1 and
        // 2 meaning as the manual buttons.
        if(menuSelect != 0){
            fryer1CleaningOnBtnLSide.setEnabled(false);
            fryer1CleaningOnBtnRSide.setEnabled(false);
            fryer1CleaningOffBtnLSide.setEnabled(false);
            fryer1CleaningOffBtnRSide.setEnabled(false);
        }else {

            // Sets the look of the cleaning On button on both sides.
            switch (FRYER1_CLEANING_BTN_STATE){
                case 0: // unpressed
                    fryer1CleaningOnBtnLSide.setEnabled(true);
                    fryer1CleaningOnBtnRSide.setEnabled(true);
                    fryer1CleaningOnBtnLSide.setPressed(false);
                    fryer1CleaningOnBtnRSide.setPressed(false);
                    break;
                case 1: // disabled
                    fryer1CleaningOnBtnLSide.setEnabled(false);
                    fryer1CleaningOnBtnRSide.setEnabled(false);
                    break;
                case 2: // on
                    fryer1CleaningOnBtnLSide.setEnabled(true);
                    fryer1CleaningOnBtnRSide.setEnabled(true);
                    fryer1CleaningOnBtnLSide.setPressed(true);
                    fryer1CleaningOnBtnRSide.setPressed(true);
                    break;
            }

            // Sets the look of the cleaning Off button on both sides, from its own register.
            switch (FRYER1_CLEANING_OFFBTN_STATE){
                case 0: // unpressed
                    fryer1CleaningOffBtnLSide.setEnabled(true);
                    fryer1CleaningOffBtnRSide.setEnabled(true);
                    fryer1CleaningOffBtnLSide.setPressed(false);
                    fryer1CleaningOffBtnRSide.setPressed(false);
                    break;
                case 1: // disabled
                    fryer1CleaningOffBtnLSide.setEnabled(false);
                    fryer1CleaningOffBtnRSide.setEnabled(false);
                    break;
                case 2: // on
                    fryer1CleaningOffBtnLSide.setEnabled(true);
                    fryer1CleaningOffBtnRSide.setEnabled(true);
                    fryer1CleaningOffBtnLSide.setPressed(true);
                    fryer1CleaningOffBtnRSide.setPressed(true);
                    break;
            }
        }



        // Same rule for fryer 2: a selected menu disables its cleaning buttons.
        if(menu2Select != 0){
            fryer2CleaningOnBtnLSide.setEnabled(false);
            fryer2CleaningOnBtnRSide.setEnabled(false);
            fryer2CleaningOffBtnLSide.setEnabled(false);
            fryer2CleaningOffBtnRSide.setEnabled(false);
        }else {
            switch (FRYER2_CLEANING_BTN_STATE){
                case 0: // unpressed
                    fryer2CleaningOnBtnLSide.setEnabled(true);
                    fryer2CleaningOnBtnRSide.setEnabled(true);
                    fryer2CleaningOnBtnLSide.setPressed(false);
                    fryer2CleaningOnBtnRSide.setPressed(false);
                    break;
                case 1: // disabled
                    fryer2CleaningOnBtnLSide.setEnabled(false);
                    fryer2CleaningOnBtnRSide.setEnabled(false);
                    break;
                case 2: // on
                    fryer2CleaningOnBtnLSide.setEnabled(true);
                    fryer2CleaningOnBtnRSide.setEnabled(true);
                    fryer2CleaningOnBtnLSide.setPressed(true);
                    fryer2CleaningOnBtnRSide.setPressed(true);
                    break;
            }
            switch (FRYER2_CLEANING_OFFBTN_STATE){
                case 0: // unpressed
                    fryer2CleaningOffBtnLSide.setEnabled(true);
                    fryer2CleaningOffBtnRSide.setEnabled(true);
                    fryer2CleaningOffBtnLSide.setPressed(false);
                    fryer2CleaningOffBtnRSide.setPressed(false);
                    break;
                case 1: // disabled
                    fryer2CleaningOffBtnLSide.setEnabled(false);
                    fryer2CleaningOffBtnRSide.setEnabled(false);
                    break;
                case 2: // on
                    fryer2CleaningOffBtnLSide.setEnabled(true);
                    fryer2CleaningOffBtnRSide.setEnabled(true);
                    fryer2CleaningOffBtnLSide.setPressed(true);
                    fryer2CleaningOffBtnRSide.setPressed(true);
                    break;
            }
        }



        // Same rule for fryer 3.
        if(menu3Select != 0){
            fryer3CleaningOnBtnLSide.setEnabled(false);
            fryer3CleaningOnBtnRSide.setEnabled(false);
            fryer3CleaningOffBtnLSide.setEnabled(false);
            fryer3CleaningOffBtnRSide.setEnabled(false);
        }else {
            switch (FRYER3_CLEANING_BTN_STATE){
                case 0: // unpressed
                    fryer3CleaningOnBtnLSide.setEnabled(true);
                    fryer3CleaningOnBtnRSide.setEnabled(true);
                    fryer3CleaningOnBtnLSide.setPressed(false);
                    fryer3CleaningOnBtnRSide.setPressed(false);
                    break;
                case 1: // disabled
                    fryer3CleaningOnBtnLSide.setEnabled(false);
                    fryer3CleaningOnBtnRSide.setEnabled(false);
                    break;
                case 2: // on
                    fryer3CleaningOnBtnLSide.setEnabled(true);
                    fryer3CleaningOnBtnRSide.setEnabled(true);
                    fryer3CleaningOnBtnLSide.setPressed(true);
                    fryer3CleaningOnBtnRSide.setPressed(true);
                    break;
            }
            switch (FRYER3_CLEANING_OFFBTN_STATE){
                case 0: // unpressed
                    fryer3CleaningOffBtnLSide.setEnabled(true);
                    fryer3CleaningOffBtnRSide.setEnabled(true);
                    fryer3CleaningOffBtnLSide.setPressed(false);
                    fryer3CleaningOffBtnRSide.setPressed(false);
                    break;
                case 1: // disabled
                    fryer3CleaningOffBtnLSide.setEnabled(false);
                    fryer3CleaningOffBtnRSide.setEnabled(false);
                    break;
                case 2: // on
                    fryer3CleaningOffBtnLSide.setEnabled(true);
                    fryer3CleaningOffBtnRSide.setEnabled(true);
                    fryer3CleaningOffBtnLSide.setPressed(true);
                    fryer3CleaningOffBtnRSide.setPressed(true);
                    break;
            }
        }




        // Same rule for fryer 4.
        if(menu4Select != 0){
            fryer4CleaningOnBtnLSide.setEnabled(false);
            fryer4CleaningOnBtnRSide.setEnabled(false);
            fryer4CleaningOffBtnLSide.setEnabled(false);
            fryer4CleaningOffBtnRSide.setEnabled(false);
        }else {
            switch (FRYER4_CLEANING_BTN_STATE){
                case 0: // unpressed
                    fryer4CleaningOnBtnLSide.setEnabled(true);
                    fryer4CleaningOnBtnRSide.setEnabled(true);
                    fryer4CleaningOnBtnLSide.setPressed(false);
                    fryer4CleaningOnBtnRSide.setPressed(false);
                    break;
                case 1: // disabled
                    fryer4CleaningOnBtnLSide.setEnabled(false);
                    fryer4CleaningOnBtnRSide.setEnabled(false);
                    break;
                case 2: // on
                    fryer4CleaningOnBtnLSide.setEnabled(true);
                    fryer4CleaningOnBtnRSide.setEnabled(true);
                    fryer4CleaningOnBtnLSide.setPressed(true);
                    fryer4CleaningOnBtnRSide.setPressed(true);
                    break;
            }
            switch (FRYER4_CLEANING_OFFBTN_STATE){
                case 0: // unpressed
                    fryer4CleaningOffBtnLSide.setEnabled(true);
                    fryer4CleaningOffBtnRSide.setEnabled(true);
                    fryer4CleaningOffBtnLSide.setPressed(false);
                    fryer4CleaningOffBtnRSide.setPressed(false);
                    break;
                case 1: // disabled
                    fryer4CleaningOffBtnLSide.setEnabled(false);
                    fryer4CleaningOffBtnRSide.setEnabled(false);
                    break;
                case 2: // on
                    fryer4CleaningOffBtnLSide.setEnabled(true);
                    fryer4CleaningOffBtnRSide.setEnabled(true);
                    fryer4CleaningOffBtnLSide.setPressed(true);
                    fryer4CleaningOffBtnRSide.setPressed(true);
                    break;
            }
        }

        // Frying type passed to every fryer view; it stays 0 here.
        int[] fryerFryingState = {0,0,0,0};
        // A null service or a null MAC ends up in the catch and shows connection failure.
        try{
            String mac =  mainService.mac;
            // An exact string match with mac_addr shows success; any other MAC shows failure.
            if(mac.equals(mac_addr)){
                mac_addr_view.setText(R.string.connect_success);
            }
            else{
                mac_addr_view.setText(R.string.connect_fail);
            }
        }catch(Exception e){
            mac_addr_view.setText(R.string.connect_fail);
        }     // network state

        // Turns the IP green on every update, undoing the red set by connectionFailed.
        ipAddressTxt.setTextColor(getResources().getColor(R.color.light_green, activity.getTheme()));

        // Robot and work states are looked up in Config.ROBOT_STATE and Config.WORK_STATE by
        // index.
        robotStateTxt.setText(getResources().getString(R.string.header_robot_state_label) + " " + Config.ROBOT_STATE[robotState]);
        // Working time is shown from two registers, as hours followed by minutes.
        runningTimeTxt.setText(getResources().getString(R.string.header_work_time_label) + " " + String.valueOf(dataList[ModbusData.ADDRESS_WORK_TIME]) + "시간 " + String.valueOf(dataList[ModbusData.ADDRESS_WORK_MINUTE]) + "분");
        workCountTxt.setText(getResources().getString(R.string.header_work_count_label) + " " + String.valueOf(dataList[ModbusData.ADDRESS_WORK_COUNT]));
        workStateTxt.setText(getResources().getString(R.string.header_work_state_label) + " " + Config.WORK_STATE[workState]);

        // Only one of the cooking right, cooking left and setting branches runs per update.
        if(cookingMenuRightUI.getVisibility() == View.VISIBLE) {
            //Chicken side, Fry layout
            int len = fryerViewListRSide.size();
            for (int i = 0; i < len; i++) {
                // Each fryer's state register comes from the same consecutive block read as
                // menuSelect to menu4Select.
                int state_data = dataList[ModbusData.ADDRESS_FRYER1_STATE + i];
                // Each fryer view gets its state plus registers 14+i, 18+i and 10+i. The logs
                // below label the first two as minute and second.
                fryerViewListRSide.get(i).updateInfo(state_data, dataList[14 + i], dataList[18 + i], fryerFryingState[i], dataList[10 + i]);
                NRMKLog.log("============= index : " + String.valueOf(i) + " ===================");
                NRMKLog.log("$state : " + String.valueOf(dataList[ModbusData.ADDRESS_FRYER1_STATE + i]));
                NRMKLog.log("$minute : " + String.valueOf(dataList[14 + i]));
                NRMKLog.log("$second : " + String.valueOf(dataList[18 + i]));
                NRMKLog.log("$fryingType : " + String.valueOf(fryerFryingState[i]));

                // Fryer 1 has no shake button. Fryer i, for i from 1 to 3, shows shake button i-1
                // only while its slot state is not 0.
                if(i != 0)
                    if(fryerViewListRSide.get(i).getSlotState() == 0)
                        shakeBtnListRSide.get(i-1).setVisibility(View.INVISIBLE);
                    else
                        shakeBtnListRSide.get(i-1).setVisibility(View.VISIBLE);

            }

            // Complete layout
            len = completeViewRSide.size() ;
            for (int i = 0; i < len; i++) {
                // Completion view i reads COMPLETE_STATE + i and COMPLETE_MENU + i.
                completeViewRSide.get(i).updateInfo(dataList[ModbusData.ADDRESS_COMPLETE_STATE + i], dataList[ModbusData.ADDRESS_COMPLETE_MENU + i]);
            }

            // Each request flag is checked once. The beep plays only if the reported selection is
            // in range, and the flag is cleared either way; with a CHICKEN_NAME_ID length of 10,
            // menuSelect 3 beeps and 0 does not.
            if(requestMenuSelection) {
                if(menuSelect > 0 && menuSelect <= MainData.CHICKEN_NAME_ID.length)
                    SoundManager.getInstance(activity).play(R.raw.beep_snd);

                requestMenuSelection = false;
            }
            if(requestMenu2Selection) {
                // Fryers 2 to 4 beep only for values above 9 and up to the length of the chicken
                // table.
                if(menu2Select > 9 && menu2Select <= MainData.CHICKEN_NAME_ID.length)
                    SoundManager.getInstance(activity).play(R.raw.beep_snd);

                requestMenu2Selection = false;
            }
            if(requestMenu3Selection) {
                if(menu3Select > 9 && menu3Select <= MainData.CHICKEN_NAME_ID.length)
                    SoundManager.getInstance(activity).play(R.raw.beep_snd);

                requestMenu3Selection = false;
            }
            if(requestMenu4Selection) {
                if(menu4Select > 9 && menu4Select <= MainData.CHICKEN_NAME_ID.length)
                    SoundManager.getInstance(activity).play(R.raw.beep_snd);

                requestMenu4Selection = false;
            }
        }
        else if(cookingMenuLeftUI.getVisibility() == View.VISIBLE) {
            //Chicken side, Fry layout
            int len = fryerViewListLSide.size();
            for (int i = 0; i < len; i++) {
                int state_data = dataList[ModbusData.ADDRESS_FRYER1_STATE + i];
                fryerViewListLSide.get(i).updateInfo(state_data, dataList[14 + i], dataList[18 + i], fryerFryingState[i], dataList[10 + i]);

                // Same shake button rule as on the right side, using the left-side lists.
                if(i != 0)
                    if(fryerViewListLSide.get(i).getSlotState() == 0)
                        shakeBtnListLSide.get(i-1).setVisibility(View.INVISIBLE);
                    else
                        shakeBtnListLSide.get(i-1).setVisibility(View.VISIBLE);

            }

            // Complete layout
            len =  completeViewLSide.size();
            // The left side's two completion views read the same registers as the right side's.
            for (int i = 0; i < len; i++) {
                completeViewLSide.get(i).updateInfo(dataList[ModbusData.ADDRESS_COMPLETE_STATE + i], dataList[ModbusData.ADDRESS_COMPLETE_MENU + i]);
            }

            if(requestMenuSelection) {
                // On the left side the range for fryer 1 also covers the side table: with 10
                // chicken names and 5 side names, values 1 to 15 beep.
                if(menuSelect > 0 && menuSelect <= MainData.CHICKEN_NAME_ID.length + MainData.SIDE_NAME_ID.length)
                    SoundManager.getInstance(activity).play(R.raw.beep_snd);

                requestMenuSelection = false;
            }
            if(requestMenu2Selection) {
                if(menu2Select > 9 && menu2Select <= MainData.CHICKEN_NAME_ID.length)
                    SoundManager.getInstance(activity).play(R.raw.beep_snd);

                requestMenu2Selection = false;
            }
            if(requestMenu3Selection) {
                if(menu3Select > 9 && menu3Select <= MainData.CHICKEN_NAME_ID.length)
                    SoundManager.getInstance(activity).play(R.raw.beep_snd);

                requestMenu3Selection = false;
            }
            if(requestMenu4Selection) {
                if(menu4Select > 9 && menu4Select <= MainData.CHICKEN_NAME_ID.length)
                    SoundManager.getInstance(activity).play(R.raw.beep_snd);

                requestMenu4Selection = false;
            }
        }
        else if(settingMenuUI.getVisibility() == View.VISIBLE) {

            //직접티칭
            int directTeachingBtnState = dataList[ModbusData.ADDRESS_DIRECT_TEACHING_STATE];
            // Gripper, program and preheat states are read from their own registers.
            int gripperBtnState = dataList[ModbusData.ADDRESS_GRIPPER_STATE];
            int programBtnState = dataList[ModbusData.ADDRESS_PROGRAM_STATE];
            int preheatBtnState = dataList[ModbusData.ADDRESS_PRE_HEAT_STATE];
            // Direct teaching, gripper and preheat each map 0 to neither button pressed, 1 to On
            // pressed and 2 to Off pressed. Other values leave both buttons as they were.
            switch (directTeachingBtnState){
                case 0:
                    directTeachingOnBtn.setPressed(false);
                    directTeachingOffBtn.setPressed(false);
                    break;
                case 1:
                    directTeachingOnBtn.setPressed(true);
                    directTeachingOffBtn.setPressed(false);
                    break;
                case 2:
                    directTeachingOnBtn.setPressed(false);
                    directTeachingOffBtn.setPressed(true);
                    break;
            }

            switch (gripperBtnState){
                case 0:
                    gripperOnBtn.setPressed(false);
                    gripperOffBtn.setPressed(false);
                    break;
                case 1:
                    gripperOnBtn.setPressed(true);
                    gripperOffBtn.setPressed(false);
                    break;
                case 2:
                    gripperOnBtn.setPressed(false);
                    gripperOffBtn.setPressed(true);
                    break;
            }

            switch (preheatBtnState){
                case 0:
                    preheatOnBtn.setPressed(false);
                    preheatOffBtn.setPressed(false);
                    break;
                case 1:
                    preheatOnBtn.setPressed(true);
                    preheatOffBtn.setPressed(false);
                    break;
                case 2:
                    preheatOnBtn.setPressed(false);
                    preheatOffBtn.setPressed(true);
                    break;
            }


            // After Play was pressed, the first report of program state 1 switches to the cooking
            // panel and clears the request.
            if(programBtnState == 1 && start_program_btn_press) {
                selectMenu(R.id.cookingMenuBtn);
                start_program_btn_press = false;
            }

            // Play, Pause and Stop are repainted only when the state changes. All three are
            // released first, then the one matching 1, 3 or 4 is pressed; any other state leaves
            // all three released.
            if (programBtnStatePrev != programBtnState) {
                playBtn.setPressed(false);
                pauseBtn.setPressed(false);
                stopBtn.setPressed(false);

                switch (programBtnState) {
                    case 1:
                        playBtn.setPressed(true);
                        break;
                    case 3: //일시정지
                        pauseBtn.setPressed(true);
                        break;
                    case 4: //정지
                        stopBtn.setPressed(true);
                        break;
                }
                // The state is remembered only after painting, so the same state in later updates
                // skips this block until it changes or is reset to -1.
                programBtnStatePrev = programBtnState;
            }
        }
    }
}
