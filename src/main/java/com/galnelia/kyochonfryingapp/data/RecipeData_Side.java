package com.galnelia.kyochonfryingapp.data;

/**
 * One side-recipe slot of MainData.
 */
public class RecipeData_Side {
}
