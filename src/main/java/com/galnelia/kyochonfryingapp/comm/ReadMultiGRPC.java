/*
 * Runs on its own thread, making one blocking gRPC getInts call and posting the outcome to the
 * handler it was given. The request carries start in idx and end in val, and the reply is wrapped
 * in a GrpcData for the receiving side. Every run sends exactly one message, so each started
 * thread yields one answer.
 */
package com.galnelia.kyochonfryingapp.comm;

import MiviRo.MiviRoTaskGrpc;
import MiviRo.Template;

import android.os.Handler;
import android.os.Message;

import com.galnelia.kyochonfryingapp.data.GrpcData;

import io.grpc.Deadline;
import io.grpc.ManagedChannel;
import io.grpc.StatusRuntimeException;

import java.util.concurrent.TimeUnit;

/**
 * Reads registers start..end from the robot once and answers the handler: arg1 1 with a GrpcData,
 * or arg1 0 when the read fails.
 */
public class ReadMultiGRPC extends Thread {
    private final Handler handler;
    private final int start;
    private final int end;
    private final ManagedChannel channel;

    public ReadMultiGRPC(Handler handler, int start, int end, ManagedChannel channel) {
        this.handler = handler;
        this.start = start;
        this.end = end;
        this.channel = channel;
    }

    @Override
    public void run() {
        // The message is taken from this handler, so sendMessage delivers it on the thread that
        // handler belongs to.
        Message msg = handler.obtainMessage();
        try {
            Template.GInt request = Template.GInt.newBuilder().setIdx(start).setVal(end).build();
            // A new blocking stub is made per call on the shared channel; the 1000 ms deadline
            // turns a silent robot into a StatusRuntimeException instead of a hang.
            Template.IntVals reply = MiviRoTaskGrpc.newBlockingStub(channel)
                    .withDeadline(Deadline.after(1000, TimeUnit.MILLISECONDS)).getInts(request);
            msg.arg1 = 1;
            msg.obj = new GrpcData(reply);
        } catch (StatusRuntimeException e) {
            // Only a StatusRuntimeException, which includes the deadline running out, leads to
            // arg1 0; msg.obj then stays empty.
            msg.arg1 = 0;
        }
        handler.sendMessage(msg);
    }
}
