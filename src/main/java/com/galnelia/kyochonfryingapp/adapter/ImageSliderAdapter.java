package com.galnelia.kyochonfryingapp.adapter;

/**
 * Adapter of the image slider; the slider shows nothing yet.
 */
public class ImageSliderAdapter {
}
