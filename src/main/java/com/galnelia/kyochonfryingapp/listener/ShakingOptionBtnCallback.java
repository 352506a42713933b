/*
 * ShakingOptionView reports presses as slot index, command code and value.
 */
package com.galnelia.kyochonfryingapp.listener;

public interface ShakingOptionBtnCallback {
    void callback(int slotIndex, int cmd, int value);
}
