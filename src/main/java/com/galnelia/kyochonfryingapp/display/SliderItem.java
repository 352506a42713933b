package com.galnelia.kyochonfryingapp.display;

/**
 * One image of the image slider.
 */
public class SliderItem {
    private int imageUrl;

    public void setImageUrl(int imageUrl) {
        this.imageUrl = imageUrl;
    }
}
