/*
 * Holds one saved recipe as plain fields with defaults, read and set through getters and setters
 * only. Util.writeRecipeFile serializes the whole list with Gson, which names each JSON key after
 * the field, so renaming a field changes its key in the written file.
 */
package com.galnelia.kyochonfryingapp.data;

/**
 * One recipe slot of the recipe editor: name, total time in seconds, three shaking motions and
 * the deoil count. Util.writeRecipeFile stores the list of these as JSON.
 */
public class RecipeData {

    /**
     * A slot stays empty until this is true; RecipeListPopup shows the name only for valid slots
     * and "-" for the others.
     */
    private boolean valid = false;
    /**
     * Starts as an empty string, not null, so reading the name of a fresh slot gives "".
     */
    private String recipeName = "";
    private int totalTime = 0;
    private boolean shakingMotion1Use = false;
    /**
     * A fresh slot holds count 0, while ShakingOptionView starts its own count at 1 and never lets
     * it drop below that.
     */
    private int shakingMotion1Count = 0;
    private int shakingMotion1StartTime = 0;
    private boolean shakingMotion2Use = false;
    private int shakingMotion2Count = 0;
    private int shakingMotion2StartTime = 0;
    private boolean shakingMotion3Use = false;
    private int shakingMotion3Count = 0;
    private int shakingMotion3StartTime = 0;
    /**
     * Deoil has only a count, with no use flag or start time like the shaking motions.
     */
    private int deoilMotionCount = 0;

    public boolean isValid() { return valid; }
    public void setValid(boolean valid) { this.valid = valid; }
    public String getRecipeName() { return recipeName; }
    public void setRecipeName(String recipeName) { this.recipeName = recipeName; }
    public int getTotalTime() { return totalTime; }
    public void setTotalTime(int totalTime) { this.totalTime = totalTime; }

    public boolean isShakingMotion1Use() { return shakingMotion1Use; }
    public void setShakingMotion1Use(boolean use) { this.shakingMotion1Use = use; }
    public int getShakingMotion1Count() { return shakingMotion1Count; }
    public void setShakingMotion1Count(int count) { this.shakingMotion1Count = count; }
    public int getShakingMotion1StartTime() { return shakingMotion1StartTime; }
    public void setShakingMotion1StartTime(int time) { this.shakingMotion1StartTime = time; }

    public boolean isShakingMotion2Use() { return shakingMotion2Use; }
    public void setShakingMotion2Use(boolean use) { this.shakingMotion2Use = use; }
    public int getShakingMotion2Count() { return shakingMotion2Count; }
    public void setShakingMotion2Count(int count) { this.shakingMotion2Count = count; }
    public int getShakingMotion2StartTime() { return shakingMotion2StartTime; }
    public void setShakingMotion2StartTime(int time) { this.shakingMotion2StartTime = time; }

    public boolean isShakingMotion3Use() { return shakingMotion3Use; }
    public void setShakingMotion3Use(boolean use) { this.shakingMotion3Use = use; }
    public int getShakingMotion3Count() { return shakingMotion3Count; }
    public void setShakingMotion3Count(int count) { this.shakingMotion3Count = count; }
    public int getShakingMotion3StartTime() { return shakingMotion3StartTime; }
    public void setShakingMotion3StartTime(int time) { this.shakingMotion3StartTime = time; }

    public int getDeoilMotionCount() { return deoilMotionCount; }
    public void setDeoilMotionCount(int count) { this.deoilMotionCount = count; }
}
