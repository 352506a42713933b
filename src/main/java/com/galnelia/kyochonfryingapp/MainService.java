/*
 * Android bound service that links the app to the robot controller: it keeps one gRPC channel for
 * periodic reads and one for writes, both plaintext to the robot IP from MainApplication.mainData
 * on port 503, and sends recipe files over SFTP. A bound client gets the instance through
 * ServiceBinder, registers its ServiceCallback, then calls startStateTimer. Every 500 ms the timer
 * checks Wi-Fi and reads indices 0 to 75, and the results come back through that callback. A
 * failed write rebuilds the write channel and setGRPC_Channel rebuilds the read channel, so each
 * channel uses the IP that was current when it was built.
 */
package com.galnelia.kyochonfryingapp;

import MiviRo.MiviRoTaskGrpc;
import MiviRo.Template;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.galnelia.kyochonfryingapp.comm.ReadMultiGRPC;
import com.galnelia.kyochonfryingapp.comm.WriteMultiModbus;
import com.galnelia.kyochonfryingapp.comm.sftpManager;
import com.galnelia.kyochonfryingapp.data.GrpcData;
import com.galnelia.kyochonfryingapp.data.ModbusData;
import com.galnelia.kyochonfryingapp.util.NRMKLog;

import io.grpc.Deadline;
import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;
import io.grpc.StatusRuntimeException;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class MainService extends Service {
  private final IBinder serviceBinder = new ServiceBinder();
  public String mac;
  /**
   * Used only by the state timer reads and replaced by setGRPC_Channel.
   */
  private ManagedChannel channel_read; // grpc 채널
  /**
   * Used by writeGRPCDATA and writeGRPCMulti, and replaced after any StatusRuntimeException they
   * catch.
   */
  private ManagedChannel channel_write; // grpc 채널
  private ServiceCallback serviceCallback;
  private Timer stateTimer = null;
  /**
   * Built once in onCreate and never scheduled itself; each wrapper task from startStateTimer
   * calls its run method.
   */
  private TimerTask stateTimerTask;
  private boolean isConnected = false;

  @Override
  public IBinder onBind(Intent intent) {
    return serviceBinder;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // A channel keeps the IP it was built with, so a later IP change takes effect only after
    // setGRPC_Channel or, for writes, after a failed write.
    channel_read = ManagedChannelBuilder.forAddress(MainApplication.mainData.getRobotIp(), 503).usePlaintext().build();
    channel_write = ManagedChannelBuilder.forAddress(MainApplication.mainData.getRobotIp(), 503).usePlaintext().build();
    stateTimerTask = new TimerTask() {
      public void run() {

        // Without Wi-Fi the failure is reported, but the read below still runs on every tick; this
        // call comes from the timer thread, not the main thread.
        if (getNetwork(getBaseContext()) == false)
        {
          serviceCallback.wifi_connect_fail();
        }
        else
        {
          mac = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
        }

          // Passes the current channel_read field, so a channel swapped in by setGRPC_Channel is
          // used from the next tick on.
          readGRPCDATAs(0, 75, channel_read);
      }
    };
    NRMKLog.log("[MainService] onCreate");
  }

  public void setGRPC_Channel() {
    // Call this after the robot IP changes; only the read channel is rebuilt, and the write
    // channel keeps the old address until a write fails.
    channel_read.shutdown();
    channel_read = ManagedChannelBuilder.forAddress(MainApplication.mainData.getRobotIp(), 503).usePlaintext().build();
  }

  public void writeGRPCDATA(int idx, int val) {
    MiviRoTaskGrpc.MiviRoTaskBlockingStub blockingStub = MiviRoTaskGrpc.newBlockingStub(channel_write);
    try {
      Template.GInt request = Template.GInt.newBuilder().setIdx(idx).setVal(val).build();
      // Blocks the calling thread for up to 1000 ms; a timeout raises StatusRuntimeException and
      // leads to the channel rebuild below.
      Deadline deadline = Deadline.after(1000, TimeUnit.MILLISECONDS);
      blockingStub.withDeadline(deadline).setInt(request);
    } catch (StatusRuntimeException e) {
      // The failed value is not resent; the new channel uses the current robot IP for the next
      // write.
      channel_write.shutdown();
      channel_write = ManagedChannelBuilder.forAddress(MainApplication.mainData.getRobotIp(), 503).usePlaintext().build();
    }
  }

  public void writeGRPCMulti(int start_addr, int[] value) {
    MiviRoTaskGrpc.MiviRoTaskBlockingStub multiBlockingStub = MiviRoTaskGrpc.newBlockingStub(channel_write);
    try {
      List<Integer> variable = new ArrayList<Integer>();
      // Boxes each int because the GInts builder takes Integer values; an empty array sends a
      // request with no values.
      for (int i = 0; i < value.length; i++) {
        variable.add(value[i]);
      }
      Template.GInts request = Template.GInts.newBuilder().setIdx(start_addr).addAllVal(variable).build();
      Deadline deadline = Deadline.after(1000, TimeUnit.MILLISECONDS);
      multiBlockingStub.withDeadline(deadline).setInts(request);
      NRMKLog.log("[grpc] onCreate");
    } catch (StatusRuntimeException e) {
      channel_write.shutdown();
      channel_write = ManagedChannelBuilder.forAddress(MainApplication.mainData.getRobotIp(), 503).usePlaintext().build();
    }
  }

  public void readGRPCDATAs(int start_idx, int end_idx, ManagedChannel channel_read) {
    // The handler is bound to the main looper, so the callback runs on the UI thread whatever
    // thread ReadMultiGRPC posts from.
    new ReadMultiGRPC(new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // arg1 0 means the read failed, 1 means obj carries a GrpcData, and any other value is
        // ignored.
        switch (msg.arg1) {
          case 0: // 실패
            serviceCallback.connectionFailed();
            break;
          case 1: // 성공
            serviceCallback.updateRealTimeData((GrpcData) msg.obj);//화면에
            break;
        }
      }
    }, start_idx, end_idx, channel_read).start();
  }

  public void writeMultiModbusData(int modbusStartAddress, int[] values) {
    new WriteMultiModbus(new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Only failures reach the callback: 0 is a write failure, -1 a connection failure, and any
        // other arg1 is ignored.
        switch (msg.arg1) {
          case 0: // 실패
            if (serviceCallback != null) {
              serviceCallback.writeFailed();
            }
            break;
          case -1:
            if (serviceCallback != null) {
              serviceCallback.connectionFailed();
            }
            break;
        }
      }
    }, modbusStartAddress, values).start();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The timer is stopped before the channels shut down, so no tick starts a read on a closed
    // channel.
    disposeStateTimer();
    channel_read.shutdown();
    channel_write.shutdown();
    NRMKLog.log("[MainService] onDestroy");
  }

  public void startStateTimer() {
    // Cancelling the previous timer keeps only one 500 ms loop running when this is called twice.
    if (stateTimer != null) {
      stateTimer.cancel();
    }
    stateTimer = new Timer();
    // A TimerTask can be scheduled only once, so each start schedules a new one that runs the
    // service's task; the timer can then be started again after a stop or a second bind.
    stateTimer.schedule(new TimerTask() {
      public void run() {
        stateTimerTask.run();
      }
    }, 0, 500);
    // 최초 실행 0초 뒤 그 이후부터 500ms (주기) 마다
  }

  public void disposeStateTimer() {
    // The shared task is never scheduled itself, so cancelling it does not end the schedule;
    // stateTimer.cancel below does that.
    if (stateTimerTask != null) {
      stateTimerTask.cancel();
    }
    if (stateTimer != null) {
      stateTimer.cancel();
    }
  }

  public void upload_connect() throws Exception {
    // Blocking connect whose exceptions pass to the caller; upload_file opens its own session, so
    // it does not need this first.
    sftpManager.connect(MainApplication.mainData.getRobotIp());
  }

  public void upload_file(String localFilePath, String remoteFilePath) throws Exception {
    new Thread(() -> {
        String msg;
      // open_session returns false instead of throwing, which selects the robot-not-connected
      // message.
      if (sftpManager.open_session(MainApplication.mainData.getRobotIp() )) {
            try
            {
                // backup is the name the old remote file was renamed to, or null when no remote
                // file existed, in which case the message has no backup line.
                String backup = sftpManager.uploadFile(localFilePath, remoteFilePath);
                msg = "레시피 업로드 완료" + ((backup != null) ? "\n백업: " + backup : "");
                //업로드에 성공하면
                writeGRPCDATA(ModbusData.ADDRESS_UPLOAD_RECIPE_CMD, 1);
            }
          catch (Exception e)
          {
            msg = "레시피 업로드 실패: " + e.getMessage();
          }
          finally
          {
            // The session closes whether the upload succeeded or threw.
            sftpManager.close_session();
          }
      }
      else
      {
          msg = "레시피 업로드 실패: 로봇 연결 안 됨";
      }
      // 업로드 결과 처리
        final String toastMsg = msg;
      // msg is assigned in both try and catch, so it is not effectively final and toastMsg copies
      // it for the lambda; the post moves the Toast onto the main thread.
      new Handler(Looper.getMainLooper()).post(() -> {
            Toast.makeText(getApplicationContext(), toastMsg, Toast.LENGTH_LONG).show();
      });
    }).start();
  }

  // Callback Interface
  public void registerCallback(ServiceCallback callback) {
    // Only one callback is kept, and a later call replaces it; the timer and the read handler call
    // it without a null check, so register before startStateTimer.
    serviceCallback = callback;
  }

  /**
   * Implemented by the bound client; the read and write results arrive on the main thread, but
   * wifi_connect_fail is called from the timer thread.
   */
  public interface ServiceCallback {
    void updateRealTimeData(GrpcData obj);

    void connectionFailed();

    void writeFailed();

    void sendRecipe();

    void wifi_connect_fail();
  }

  public class ServiceBinder extends Binder {
    /**
     * Local binding: the client gets this same service object and calls its methods directly.
     */
    public MainService getService() {
      return MainService.this;
    }
  }

  /**
   * True only when Wi-Fi network info exists and is both available and connected; a device on
   * mobile data alone gives false.
   */
  public static boolean getNetwork(Context context) {
    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo mWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    if (mWifi != null && mWifi.isAvailable() && mWifi.isConnected()) {
      return true;
    }
    else
      return false;
  }
}
