/*
 * Gathers fixed integer addresses under named constants and wraps one int array that callers hand
 * in and read back. The constants are static and belong to no instance. Nothing in this class
 * reads dataList or ties a constant to a position in it. Each constant value appears only once,
 * within the range 1 to 111.
 */
package com.galnelia.kyochonfryingapp.data;

public class ModbusData {

    public static final int ADDRESS_ROBOT_STATE = 1;
    /**
     * The four cleaning commands sit on consecutive values 88 to 91, so fryer n maps to 87 + n.
     */
    public static final int ADDRESS_CLEANING_FRYER_1_CMD = 88;
    public static final int ADDRESS_CLEANING_FRYER_2_CMD = 89;
    public static final int ADDRESS_CLEANING_FRYER_3_CMD = 90;
    public static final int ADDRESS_CLEANING_FRYER_4_CMD = 91;
    public static final int ADDRESS_RECOVERY_CMD = 73;
    public static final int ADDRESS_RECOVERY_COLLISION_CMD = 82;
    public static final int ADDRESS_MOVE_TO_HOME_POS_CMD = 75;
    public static final int ADDRESS_MOVE_TO_ZERO_POS_CMD =76;
    public static final int ADDRESS_MOVE_TO_PACKAGE_POS_CMD = 77;
    public static final int ADDRESS_CALIBRATION_CMD = 97;
    public static final int ADDRESS_DEFAULT_PROGRAM_CMD = 74;
    public static final int ADDRESS_RESET_WORKING_TIME_CMD = 87;
    /**
     * Menu selection is not contiguous across fryers: the first uses 70 while fryers 2 to 4 use 92
     * to 94, so a per-fryer value cannot be built from one base plus an offset.
     */
    public static final int ADDRESS_SELECT_MENU_CMD = 70;
    public static final int ADDRESS_SELECT_MENU_FRYER_2_CMD = 92;
    public static final int ADDRESS_SELECT_MENU_FRYER_3_CMD = 93;
    public static final int ADDRESS_SELECT_MENU_FRYER_4_CMD = 94;
    public static final int ADDRESS_MOVE_TO_CAMERA_POS_CMD = 95;
    public static final int ADDRESS_PRE_HEAT_CMD = 81;
    public static final int ADDRESS_DIRECT_MODE_CMD = 71;
    public static final int ADDRESS_GRIPPER_MODE_CMD = 72;



    public static final int ADDRESS_SHAKING_BASKET_1_CMD = 84;
    public static final int ADDRESS_SHAKING_BASKET_2_CMD = 85;
    public static final int ADDRESS_SHAKING_BASKET_3_CMD = 86;


    /**
     * This follows the same split as menu selection: 83 for the first cancel and 105 to 107 for
     * the numbered ones.
     */
    public static final int ADDRESS_CANCEL_CURRENT_MENU_CMD = 83;

    public static final int ADDRESS_CANCEL_CURRENT_MENU2_CMD = 105;
    public static final int ADDRESS_CANCEL_CURRENT_MENU3_CMD = 106;
    public static final int ADDRESS_CANCEL_CURRENT_MENU4_CMD = 107;
    public static final int ADDRESS_FRYER2_DEOIL_CMD = 102;
    public static final int ADDRESS_FRYER3_DEOIL_CMD = 103;
    public static final int ADDRESS_FRYER4_DEOIL_CMD = 104;
    /**
     * End commands run from 98 to 101, so fryer n sits at 97 + n.
     */
    public static final int ADDRESS_FRYER1_END_CMD = 98;
    public static final int ADDRESS_FRYER2_END_CMD = 99;
    public static final int ADDRESS_FRYER3_END_CMD = 100;
    public static final int ADDRESS_FRYER4_END_CMD = 101;

    /**
     * These are declared out of order; the four values cover 2 to 5, with the time at 2 and the
     * state at 5.
     */
    public static final int ADDRESS_WORK_COUNT = 4;
    public static final int ADDRESS_WORK_MINUTE = 3;
    public static final int ADDRESS_WORK_TIME = 2;
    public static final int ADDRESS_WORK_STATE = 5;

    public static final int ADDRESS_FRYER1_STATE = 6;


    /**
     * Hour, minute and second are spaced four apart, at 10, 14 and 18.
     */
    public static final int ADDRESS_FRYER1_PROGRESS_TIME_HOUR = 10;
    public static final int ADDRESS_FRYER1_PROGRESS_TIME_MIN = 14;
    public static final int ADDRESS_FRYER1_PROGRESS_TIME_SEC = 18;
    public static final int ADDRESS_APP_VERSION = 55;


    public static final int ADDRESS_COMPLETE_STATE = 22;

    public static final int ADDRESS_PROGRAM_STATE = 28;

    public static final int ADDRESS_DIRECT_TEACHING_STATE = 26;

    public static final int ADDRESS_GRIPPER_STATE = 27;
    public static final int ADDRESS_PRE_HEAT_STATE = 29;

    public static final int ADDRESS_COMPLETE_MENU = 24;

    public static final int ADDRESS_RELOAD_RECIPE_CMD = 110;
    public static final int ADDRESS_UPLOAD_RECIPE_CMD = 111;



    /**
     * From here the names drop the ADDRESS_ prefix, but the values continue as one contiguous
     * block from 30 to 44.
     */
    public static final int FIRST_SECOND_MOVE_BTN_STATE = 30;
    public static final int SECOND1_FINISH_BTN_STATE = 31;
    public static final int SECOND1_SUGERY_BTN_STATE = 32;
    public static final int SECOND2_FINISH_BTN_STATE = 33;
    public static final int SECOND2_SUGERY_BTN_STATE = 34;
    public static final int SECOND3_FINISH_BTN_STATE = 35;
    public static final int SECOND3_SUGERY_BTN_STATE = 36;
    public static final int FRYER1_CLEANING_BTN_STATE = 37;
    public static final int FRYER2_CLEANING_BTN_STATE = 38;
    public static final int FRYER3_CLEANING_BTN_STATE = 39;
    public static final int FRYER4_CLEANING_BTN_STATE = 40;
    public static final int FRYER1_CLEANING_OFFBTN_STATE = 41;
    public static final int FRYER2_CLEANING_OFFBTN_STATE = 42;
    public static final int FRYER3_CLEANING_OFFBTN_STATE = 43;
    public static final int FRYER4_CLEANING_OFFBTN_STATE = 44;



    /**
     * This is a shared reference: the constructor and the setter store the caller's array as is,
     * and the getter returns that same array, so writes through any holder are seen by all. A null
     * array is accepted.
     */
    private int[] dataList;

    public ModbusData(int[] dataList){
        this.dataList = dataList;
    }

    public int[] getDataList() {
        return dataList;
    }

    public void setDataList(int[] dataList) {
        this.dataList = dataList;
    }

}
