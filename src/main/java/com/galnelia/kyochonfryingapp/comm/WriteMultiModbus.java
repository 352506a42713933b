/*
 * Opens a new Modbus TCP connection for each write, turns the int values into registers, writes
 * them in one request and reports the result to the handler. The robot address is read from
 * MainApplication.mainData when the thread runs, so an address changed after construction is still
 * used. Each run sends one message.
 */
package com.galnelia.kyochonfryingapp.comm;

import android.os.Handler;
import android.os.Message;

import com.galnelia.kyochonfryingapp.MainApplication;
import com.galnelia.kyochonfryingapp.data.Config;
import com.ghgande.j2mod.modbus.facade.ModbusTCPMaster;
import com.ghgande.j2mod.modbus.procimg.Register;
import com.ghgande.j2mod.modbus.procimg.SimpleRegister;

/**
 * Writes a block of holding registers to the robot over Modbus TCP and answers the handler:
 * arg1 -1 when it cannot connect, 0 when the write fails, 1 when done.
 */
public class WriteMultiModbus extends Thread {
    private final Handler handler;
    private final int startAddress;
    private final int[] values;

    public WriteMultiModbus(Handler handler, int startAddress, int[] values) {
        this.handler = handler;
        this.startAddress = startAddress;
        this.values = values;
    }

    @Override
    public void run() {
        Message msg = handler.obtainMessage();
        // The port is the fixed Config.SERVER_PORT; only the host comes from shared data.
        ModbusTCPMaster master = new ModbusTCPMaster(MainApplication.mainData.getRobotIp(), Config.SERVER_PORT);
        try {
            master.connect();
        } catch (Exception e) {
            // Connection failure returns at once; nothing was opened, so there is nothing to
            // disconnect.
            msg.arg1 = -1;
            handler.sendMessage(msg);
            return;
        }
        try {
            Register[] registers = new Register[values.length];
            // Values map to consecutive addresses: startAddress 84 with values {1, 0} writes 1 to
            // register 84 and 0 to register 85.
            for (int i = 0; i < values.length; i++) {
                registers[i] = new SimpleRegister(values[i]);
            }
            master.writeMultipleRegisters(startAddress, registers);
            msg.arg1 = 1;
        } catch (Exception e) {
            msg.arg1 = 0;
        } finally {
            // Disconnect runs whether the write worked or not, and before the answer is sent.
            master.disconnect();
        }
        handler.sendMessage(msg);
    }
}
