/*
 * Holds app data that outlives the service: the robot IP, language and cooking side for each
 * instance, and static menu and cooking-time tables. update_chicken_data and update_side_data fill
 * the per-fryer arrays from parallel lists, and update_Fryer_Type then points CHICKEN_TIME and
 * SIDE_TIME at the gas, electric or USA set. Both update methods reset those two to the gas
 * arrays, so update_Fryer_Type has to run after them. The setters check the IP and the language
 * and leave the state unchanged on bad input.
 */
package com.galnelia.kyochonfryingapp.data;

import com.galnelia.kyochonfryingapp.R;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 *  서비스를 죽여도 살아 있어야하는 데이터들 + 변동 가능한 것들을 사용한다.
 */

public class MainData {
    /**
     * Matches BuildConfig.VERSION_NAME as shown, but the two are separate literals.
     */
    public static final String App_Version = "2.1.5_CB";

    public final static int LEFT_SIDE = 0;
    public final static int RIGHT_SIDE = 1;

    /**
     * 18 entries, the same length as each RECIPE_COOKING_TIME array below.
     */
    public static int[] LOG_RECIPE_ID = {
        R.string.log_recipe_menu_0
        ,R.string.log_recipe_menu_1
        ,R.string.log_recipe_menu_2
        ,R.string.log_recipe_menu_3
        ,R.string.log_recipe_menu_4
        ,R.string.log_recipe_menu_5
        ,R.string.log_recipe_menu_6
        ,R.string.log_recipe_menu_7
        ,R.string.log_recipe_menu_8
        ,R.string.log_recipe_menu_9
        ,R.string.log_recipe_menu_10
        ,R.string.log_recipe_menu_11
        ,R.string.log_recipe_menu_12
        ,R.string.log_recipe_menu_13
        ,R.string.log_recipe_menu_14
        ,R.string.log_recipe_menu_15
        ,R.string.log_recipe_menu_16
        ,R.string.log_recipe_menu_17
    };

    // 치킨/사이드 메뉴 데이터 (update_chicken_data, update_side_data로 채워짐)
    public static int[] CHICKEN_IDX = new int[]{};
    /**
     * Holds a reference to one of the per-fryer arrays, not a copy, so it is set only by
     * update_chicken_data or update_Fryer_Type.
     */
    public static int[] CHICKEN_TIME = new int[]{};
    public static int[] SIDE_TIME = new int[]{};
    public static int[] CHICKEN_NAME_ID = new int[]{};
    public static int[] CHICKEN_GAS_TIME = new int[]{};
    public static int[] CHICKEN_ELEC_TIME = new int[]{};
    public static int[] CHICKEN_USA_TIME = new int[]{};
    public static int[] SIDE_NAME_ID = new int[]{};
    public static int[] SIDE_GAS_TIME = new int[]{};
    public static int[] SIDE_ELEC_TIME = new int[]{};
    public static int[] SIDE_USA_TIME = new int[]{};

    /**
     * The electric and USA tables hold the same values, while the gas table differs at several
     * indices; add_main_data replaces only the gas table.
     */
    public static int[] RECIPE_COOKING_TIME_GAS = {0, 0, 540, 720, 1020, 0, 720, 480, 660, 450, 0, 360, 240, 0, 0, 0, 600, 480};
    public static int[] RECIPE_COOKING_TIME_ELEC = {0, 0, 570, 750, 1050, 0, 720, 480, 690, 480, 0, 390, 240, 0, 0, 0, 600, 480};
    public static int[] RECIPE_COOKING_TIME_USA = {0, 0, 570, 750, 1050, 0, 720, 480, 690, 480, 0, 390, 240, 0, 0, 0, 600, 480};

    public static String Fryer_Type = "";
    public final static String English = "en";
    public final static String Korean = "ko";
    public final static String Spanish = "es";
    /**
     * Package-private and set only through setRobotLanguage, which accepts only the three codes
     * above.
     */
    String Language = "ko";
    private ArrayList<RecipeData> recipeDataList = new ArrayList<>();
    private ArrayList<RecipeData_Side> side_recipeDataList = new ArrayList<>();

    /**
     * MainService builds its channels from this value, so a change takes effect there only after
     * the channels are rebuilt.
     */
    private String robotIp = "192.168.0.39";

    private int cookingSide = LEFT_SIDE;

    /**
     * Each octet must be 0 to 255: 255 matches 25[0-5], 249 matches 2[0-4][0-9], and 7 or 007
     * matches [01]?[0-9][0-9]?, while 256 matches no branch and is rejected.
     */
    private static final String IP_ADDRESS_PATTERN =
            "^((25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}"+
            "(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)$";

    private static final Pattern pattern = Pattern.compile(IP_ADDRESS_PATTERN);

    /**
     * Fills both lists with MAX_RECIPE_NUM empty entries, so indices 0 to 19 are valid from the
     * start.
     */
    public MainData(){
        for(int i=0; i<Config.MAX_RECIPE_NUM; i++){
            recipeDataList.add(new RecipeData());
        }
        for(int i=0; i<Config.MAX_RECIPE_NUM; i++){
            side_recipeDataList.add(new RecipeData_Side());
        }
    }

    /**
     * Replaces only RECIPE_COOKING_TIME_GAS; a null element throws NullPointerException when
     * unboxed, and the method otherwise returns true.
     */
    public static boolean add_main_data(ArrayList<Integer> add_data)
    {
        Integer[] integerArray = add_data.toArray(new Integer[0]);  // ArrayList<Integer> to Integer[] 변환
        int[] intArray = new int[integerArray.length];
        for (int i = 0; i < integerArray.length; i++)
        {
            intArray[i] = integerArray[i];
        }
        RECIPE_COOKING_TIME_GAS = intArray;
        return true;
    }

    /**
     * The loop runs for the length of chicken_name, so every other list must be at least that
     * long: with 3 names and 2 gas times it throws ArrayIndexOutOfBoundsException at i = 2. With 4
     * gas times, the fourth slot of CHICKEN_GAS_TIME stays 0.
     */
    public static boolean update_chicken_data(ArrayList<Integer> chicken_name, ArrayList<Integer> gas_time, ArrayList<Integer> elec_time, ArrayList<Integer> usa_time, ArrayList<Integer> idx)
    {
        Integer[] Chicken_Name_Array = chicken_name.toArray(new Integer[0]);
        Integer[] Gas_Time_Array = gas_time.toArray(new Integer[0]);
        Integer[] Elec_Time_Array = elec_time.toArray(new Integer[0]);
        Integer[] USA_Time_Array = usa_time.toArray(new Integer[0]);
        Integer[] IDX_Array = idx.toArray(new Integer[0]);


        int[] NameArray = new int[Chicken_Name_Array.length];
        int[] GasTimeArray = new int[Gas_Time_Array.length];
        int[] ElecTimeArray = new int[Elec_Time_Array.length];
        int[] USATimeArray = new int[USA_Time_Array.length];
        int[] IDXArray = new int[IDX_Array.length];
        for (int i = 0; i < Chicken_Name_Array.length; i++)
        {
            NameArray[i] = Chicken_Name_Array[i];
            GasTimeArray[i] = Gas_Time_Array[i];
            ElecTimeArray[i] = Elec_Time_Array[i];
            USATimeArray[i] = USA_Time_Array[i];
            IDXArray[i] = IDX_Array[i];
        }
        CHICKEN_NAME_ID = NameArray;
        CHICKEN_GAS_TIME = GasTimeArray;
        CHICKEN_ELEC_TIME = ElecTimeArray;
        CHICKEN_USA_TIME = USATimeArray;
        // This resets the active times to gas whatever fryer type was chosen before; call
        // update_Fryer_Type afterward to select it again.
        CHICKEN_TIME = GasTimeArray;
        CHICKEN_IDX = IDXArray;
        return true;
    }

    /**
     * Same length rule as update_chicken_data, driven by side_name, and SIDE_TIME is likewise
     * reset to the gas times.
     */
    public static boolean update_side_data(ArrayList<Integer> side_name, ArrayList<Integer> gas_time, ArrayList<Integer> elec_time, ArrayList<Integer> usa_time)
    {
        Integer[] SIDE_Name_Array = side_name.toArray(new Integer[0]);
        Integer[] Gas_Time_Array = gas_time.toArray(new Integer[0]);
        Integer[] Elec_Time_Array = elec_time.toArray(new Integer[0]);
        Integer[] USA_Time_Array = usa_time.toArray(new Integer[0]);

        int[] NameArray = new int[SIDE_Name_Array.length];
        int[] GasTimeArray = new int[Gas_Time_Array.length];
        int[] ElecTimeArray = new int[Elec_Time_Array.length];
        int[] USATimeArray = new int[USA_Time_Array.length];

        for (int i = 0; i < SIDE_Name_Array.length; i++)
        {
            NameArray[i] = SIDE_Name_Array[i];
            GasTimeArray[i] = Gas_Time_Array[i];
            ElecTimeArray[i] = Elec_Time_Array[i];
            USATimeArray[i] = USA_Time_Array[i];
        }

        SIDE_NAME_ID = NameArray;
        SIDE_GAS_TIME = GasTimeArray;
        SIDE_ELEC_TIME = ElecTimeArray;
        SIDE_USA_TIME = USATimeArray;

        SIDE_TIME = GasTimeArray;
        return true;
    }

    /**
     * Returns the stored list itself, so changes by the caller change this data.
     */
    public ArrayList<RecipeData> getRecipeDataList() {
        return recipeDataList;
    }

    public ArrayList<RecipeData_Side> getRecipeDataList_side() {
        return side_recipeDataList;
    }

    /**
     * Replaces the reference; the side list has no setter and keeps its constructor slots.
     */
    public void setRecipeDataList(ArrayList<RecipeData> recipeDataList) {
        this.recipeDataList = recipeDataList;
    }

    public String getRobotIp() {
        return robotIp;
    }

    /**
     * An address that does not match leaves the previous IP in place; null throws
     * NullPointerException from the matcher.
     */
    public boolean setRobotIp(String robotIp) {
        if(pattern.matcher(robotIp).matches())
        {
            this.robotIp = robotIp;
            return true;
        } else {
            return  false;
        }
    }

    public String getRobotLanguage() {
        return Language;
    }

    /**
     * Swaps references only, so it must run after the update methods. For example, "E" points both
     * at the electric arrays, any other code returns false with nothing changed, and null throws
     * NullPointerException.
     */
    public static boolean update_Fryer_Type(String Type)
    {
        if (Type.equals("G"))
        {
            CHICKEN_TIME = CHICKEN_GAS_TIME;
            SIDE_TIME = SIDE_GAS_TIME;
            return true;
        }
        else if (Type.equals("E"))
        {
            CHICKEN_TIME = CHICKEN_ELEC_TIME;
            SIDE_TIME = SIDE_ELEC_TIME;
            return true;
        }
        else if (Type.equals("U"))
        {
            CHICKEN_TIME = CHICKEN_USA_TIME;
            SIDE_TIME = SIDE_USA_TIME;
            return true;
        }
        else {

            return false;
    }
    }

    /**
     * The match is exact and case-sensitive, so "EN" is rejected and the language stays as it was.
     */
    public boolean setRobotLanguage(String language) {
        if(language.equals(English) || language.equals(Korean) || language.equals(Spanish))
        {
            Language = language;
            return true;
        } else {
            return  false;
        }
    }

    public int getCookingSide() {
        return cookingSide;
    }

    /**
     * No range check is made; callers are expected to pass LEFT_SIDE or RIGHT_SIDE.
     */
    public void setCookingSide(int cookingSide) {
        this.cookingSide = cookingSide;
    }
}
