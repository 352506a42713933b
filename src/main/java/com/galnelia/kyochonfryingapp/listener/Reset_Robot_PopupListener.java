/*
 * Callback carrying a slot index, a command code and a value.
 */
package com.galnelia.kyochonfryingapp.listener;

public interface Reset_Robot_PopupListener {
    void callback(int slotIndex, int cmd, int value);
}
