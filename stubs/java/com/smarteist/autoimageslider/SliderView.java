package com.smarteist.autoimageslider;

/**
 * Stand-in for the auto image slider library, which no registry here serves. The app only names
 * this type for a field and calls nothing on it.
 */
public class SliderView {
}
