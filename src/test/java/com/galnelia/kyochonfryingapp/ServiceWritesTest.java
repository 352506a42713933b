/*
 * Checks MainService's two block writes against the robot's register table, and the callback it
 * reports through when the robot is down. The gRPC block is asserted at once. The Modbus block is
 * waited for on its last register, since it lands later.
 */
package com.galnelia.kyochonfryingapp;

import static org.junit.Assert.assertEquals;

import com.galnelia.kyochonfryingapp.data.GrpcData;

import org.junit.Test;

public class ServiceWritesTest extends AppTestBase {

    @Test
    public void blockWritesReachTheRobotsTable() throws Exception {
        createService().writeGRPCMulti(200, new int[]{5, 6, 7});
        assertEquals(5, robot.getRegister(200));
        assertEquals(7, robot.getRegister(202));

        // service is the instance createService returned above.
        service.writeMultiModbusData(300, new int[]{8, 9});
        waitFor("modbus write", () -> robot.getRegister(301) == 9);
        assertEquals(8, robot.getRegister(300));
    }

    @Test
    public void modbusWriteWithTheRobotDownReportsConnectionFailed() throws Exception {
        robot.close();
        // The array lets the anonymous callback append to a value the test reads; appending also
        // exposes a second report, which the equals check would reject.
        final String[] reported = {""};
        createService().registerCallback(new MainService.ServiceCallback() {
            @Override public void updateRealTimeData(GrpcData obj) { }
            @Override public void connectionFailed() { reported[0] += "connectionFailed"; }
            @Override public void writeFailed() { reported[0] += "writeFailed"; }
            @Override public void sendRecipe() { }
            @Override public void wifi_connect_fail() { }
        });
        service.writeMultiModbusData(300, new int[]{8});
        waitFor("connection failure", () -> !reported[0].isEmpty());
        assertEquals("connectionFailed", reported[0]);
    }
}
