package com.galnelia.kyochonfryingapp.data;

import MiviRo.Template;

/**
 * One state frame read from the robot over gRPC, shaped like ModbusData.
 */
public class GrpcData {

    private Template.IntVals dataList;

    public GrpcData(Template.IntVals dataList) {
        this.dataList = dataList;
    }

    public Template.IntVals getDataList() {
        return dataList;
    }
}
