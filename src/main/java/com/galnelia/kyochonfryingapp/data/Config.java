/*
 * Holds app-wide constants: the port, permission names, intent extra keys, popup ids and lookup
 * tables that turn robot and work state codes into display text.
 */
package com.galnelia.kyochonfryingapp.data;

public class Config {
    public static final int MY_PERMISSIONS_REQUEST_CODE = 100;
    public static final int SERVER_PORT = 502;
    public static final boolean DEBUG = true;
    /**
     * Indexed by robot state code 0 to 5; codes 3 and 5 both show Error.
     */
    public static final String[] ROBOT_STATE = {"Init","Off","Emg","Error","Ready", "Error"};
    public static final String[] WORK_STATE = {"대기","흔들기","탈유","치킨 성형", "바스켓 이송", "예열", "청소"};
    /**
     * MainData fills each recipe list with this many empty slots.
     */
    public static final int MAX_RECIPE_NUM = 20;

    // 퍼미션 리스트
    public static final String[] PERMISSION_LIST = {
            "android.permission.INTERNET",
            "android.permission.WRITE_SETTINGS",
            "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WAKE_LOCK",
            "android.permission.SYSTEM_ALERT_WINDOW"
    };

    //RecipeRegister_popup
    public static final String RECIPE_POPUP_INTENT_SLOT_INDEX = "slotIndex";
    public static final String RECIPE_POPUP_INTENT_ITEM_INDEX = "itemIndex";
    /**
     * Same key string as the slot index extra, so both name one extra.
     */
    public static final String RECIPE_RESTORE_INDEX = "slotIndex";

    //YesNoPopup
    public static final String POPUP_ID = "POPUP_ID";
    /**
     * Popup ids 0 to 4 are distinct, so a result can be matched through POPUP_ID.
     */
    public static final int POPUP_ID_RECIPE_SAVE = 0;
    public static final int POPUP_ID_ASK_FIN_COOKING = 1;
    public static final int POPUP_ID_RECIPE_LOAD = 2;
    public static final int POPUP_ID_RECIPE_SELECT = 3;
    public static final int POPUP_RESTORE = 4;
    public static final String YES_NO_POPUP_DATA_INDEX = "dataIndex";

    //Recipe
    public static final String RECIPE_FILE_NAME = "recipeList.json";
}
