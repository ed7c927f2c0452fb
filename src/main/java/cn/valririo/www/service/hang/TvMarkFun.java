/*
 * Keeps a local table of TV number marks and sends the TV screen at the configured IP a JSON
 * snapshot of them over a raw socket. saveAndPush stores one mark and pushes straight away, while
 * start schedules a repeating push of the current table until stop cancels it. Each push goes
 * through buildOperateJson, which also deletes expired rows, then through pushToTv, which sends on
 * a new thread and retries on failure. Every entry point returns early when no TV IP is
 * configured.
 */
package cn.valririo.www.service.hang;

import android.text.TextUtils;

import cn.valririo.www.app.AppConfig;
import cn.valririo.www.db.KdsTvMarkTable;
import cn.valririo.www.mo.kdsV2Valririo.TvMarkVo;
import cn.valririo.www.mo.kdsV2Valririo.TvOperate;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.hangorder.AppSettings;
import cn.valririo.www.util.ByteUtil;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.GsonHelper;

import com.google.gson.reflect.TypeToken;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 电视屏定时器向电视屏发送数据
 */
public class TvMarkFun implements Lifecycle {

    /**
     * Single shared instance, created on the first getInstance call.
     */
    public static TvMarkFun instance;

    public static TvMarkFun getInstance() {
        if (instance == null) {
            instance = new TvMarkFun();
        }
        return instance;
    }

    /**
     * Created by start and shut down by stop; each start call replaces it with a new single-thread
     * pool.
     */
    private ScheduledExecutorService executor;
    private ScheduledFuture<?> pollTask;

    /**
     * The feature counts as switched on only while a TV IP is stored in settings.
     */
    public boolean isActivated() {
        return !TextUtils.isEmpty(AppSettings.getBrightTvIpInfo());
    }

    /**
     * Does nothing when inactive or given null; otherwise the table is updated before the JSON is
     * built, so the new mark is already in the lists it sends.
     */
    public void saveAndPush(TvMarkVo tvMarkVo) {
        if (!isActivated()) {
            return;
        }
        if (tvMarkVo == null) {
            return;
        }
        //展示前先删除已有的编号
        List<TvMarkVo> tvMarkVoList = KdsTvMarkTable.INSTANCE.query("numberName=?", new String[]{tvMarkVo.getNumberName()});
        // Removing every row with the same numberName keeps each number to one row, so a re-sent
        // number replaces its old state.
        for (TvMarkVo vo : tvMarkVoList) {
            KdsTvMarkTable.INSTANCE.delete(vo);
        }
        //保存数据
        KdsTvMarkTable.INSTANCE.insert(tvMarkVo);

        String jsonData = null;
        // Only a called mark is passed on as the highlighted call; any other value sends a plain
        // refresh of the lists.
        if (tvMarkVo.getIsCalled() == 1) {
            jsonData = buildOperateJson(tvMarkVo);
        } else {
            jsonData = buildOperateJson(null);
        }

        pushToTv(jsonData);
    }

    @Override
    public void start() {
        if (!isActivated()) {
            return;
        }
        // No polling is scheduled in this mode, so the TV is only updated by saveAndPush.
        if (AppConfig.isKdsV2Valririo()) {
            return;
        }
        try {
            executor = Executors.newScheduledThreadPool(1);
            // 30s上报一次
            pollTask = executor.scheduleWithFixedDelay(() -> {
                pollPush();
            }, 0, 30, TimeUnit.SECONDS);
        }
        catch (Exception e) {
            ErrorReporter.getInstance().report("TvMarkFun> scheduleWithFixedDelay 提交任务异常:" + e.getMessage());
            e.printStackTrace();
        }
    }

    private void pollPush() {
        AppLog.printLong("TvMarkFun-> polling push");
        if (!isActivated()) {
            return;
        }
        String jsonData = buildOperateJson(null);
        pushToTv(jsonData);
    }

    @Override
    public void stop() {
        if (pollTask != null) {
            // Passing true interrupts a poll that is running.
            pollTask.cancel(true);
        }
        if (executor != null) {
            executor.shutdown();
        }
    }

    /**
     * Reads the whole table, drops expired rows from both the table and the output, and splits the
     * rest by call state; this delete is a side effect of every push. With a limit of 120 minutes,
     * a mark exactly 120 minutes old is already removed because the test is >=.
     */
    private String buildOperateJson(TvMarkVo calledMark) {
        List<TvMarkVo> tvMarkVoList = KdsTvMarkTable.INSTANCE.query(null, null);


        TvOperate tvOperate = new TvOperate();
        List<TvMarkVo> prepareList = new ArrayList<>();
        List<TvMarkVo> callList = new ArrayList<>();

        for (TvMarkVo tvMarkVo : tvMarkVoList) {
            // Called marks go to the wait list and use the wait limit; all others go to the
            // prepare list and use the prepare limit.
            if (tvMarkVo.getIsCalled() == 1) {
                //已被叫，过滤2小时前的
                if (DateUtil.getMinutesSince(tvMarkVo.getDateTime()) >= TvOperate.WAIT_RESERVE_MINUTES) {
                    KdsTvMarkTable.INSTANCE.delete(tvMarkVo);
                    AppLog.printLong("TvMarkFun-> call remove: " + tvMarkVo.getNumberName());
                } else {
                    callList.add(tvMarkVo);
                }
            } else {
                //未被叫,过滤2小时前的
                if (DateUtil.getMinutesSince(tvMarkVo.getDateTime()) >= TvOperate.PREPARE_RESERVE_MINUTES) {
                    KdsTvMarkTable.INSTANCE.delete(tvMarkVo);
                    AppLog.printLong("TvMarkFun-> prepare remove: " + tvMarkVo.getNumberName());

                } else {
                    prepareList.add(tvMarkVo);
                }
            }
        }

        tvOperate.setPrepareTvMarkVoList(prepareList);
        tvOperate.setWaitTvMarkVoList(callList);
        // A non-null mark picks the called operation and is also sent as the current call; null
        // picks the finish operation.
        if (calledMark != null) {
            tvOperate.setOperateType(TvOperate.TV_OPERATE_CALLED);
            tvOperate.setCallTvMarkVo(calledMark);
        } else {
            tvOperate.setOperateType(TvOperate.TV_OPERATE_FINISH);
        }


        return GsonHelper.getGson().toJson(tvOperate, new TypeToken<TvOperate>() {
        }.getType());
    }

    public interface PushCallback {
        void onSuccess();

        void onError(int errorCode);
    }

    private void pushToTv(final String jsonData) {
        AppLog.printLong(jsonData);
        pushAsync(jsonData, new PushCallback() {
            // Shared by every retry because the same callback object is passed back in: failures
            // leave 2, 1, then 0, so there are at most three attempts in all.
            int retryTime = 3;

            @Override
            public void onSuccess() {
                AppLog.printLong("TvMarkFun-> push to tv success");
            }

            @Override
            public void onError(int errorCode) {
                retryTime--;
                try {
                    // Sleeps on the failed push thread, including after the last failure, before
                    // any retry thread starts.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (retryTime > 0) {
                    AppLog.printLong("TvMarkFun-> retry push to tv");
                    // The IP is read again, so a retry follows a setting changed meanwhile.
                    pushAsync(jsonData, this, AppSettings.getBrightTvIpInfo());
                }
            }
        }, AppSettings.getBrightTvIpInfo());
    }

    private void pushAsync(final String jsonData, PushCallback pushCallback, String ip) {
        // Every push and retry gets its own thread, so callers never block on the network.
        new Thread(() -> {
            sendToSocket(ip, jsonData, pushCallback);
        }).start();

    }

    /**
     * Runs on the push thread; success only means the frame was written and flushed, since no
     * reply is read.
     */
    private static void sendToSocket(String ip, String data, PushCallback pushCallback) {
        Socket socket = null;
        DataOutputStream dataOutputStream = null;
        DataInputStream dataInputStream = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            //向服务器端发送连接请求
            socket = new Socket(ip, 9300);

            // This timeout applies to reads on the socket, not to the connect made by the
            // constructor.
            socket.setSoTimeout(10000);

            outputStream = socket.getOutputStream();
            dataOutputStream = new DataOutputStream(outputStream);
            inputStream = socket.getInputStream();
            dataInputStream = new DataInputStream(inputStream);
            byte[] bytes = data.getBytes("UTF-8");

            // 先写长度，再写数据
            dataOutputStream.write(ByteUtil.getBytes(bytes.length));
            dataOutputStream.write(bytes);
            dataOutputStream.flush();
            AppLog.printLong("TvMarkFun-> writeData to tv oK");

            pushCallback.onSuccess();
        } catch (UnknownHostException e) {
            AppLog.printException(e);
            // Every failure type reports the same code, so the callback cannot tell them apart.
            pushCallback.onError(-9999);
            //发生了异常
        } catch (SocketTimeoutException ste) {
            AppLog.printException(ste);
            pushCallback.onError(-9999);
            //发生了异常
        } catch (SocketException se) {
            AppLog.printException(se);
            pushCallback.onError(-9999);
            //发生了异常
        } catch (IOException ei) {
            AppLog.printException(ei);
            pushCallback.onError(-9999);
        } catch (Exception ee) {
            AppLog.printException(ee);
            pushCallback.onError(-9999);
        } finally {
            //关闭连接并释放资源
            if (dataInputStream != null) {
                try {
                    dataInputStream.close();
                } catch (IOException e) {
                    AppLog.printException(e);
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    AppLog.printException(e);
                }
            }
            if (dataOutputStream != null) {
                try {
                    dataOutputStream.close();
                } catch (IOException e) {
                    AppLog.printException(e);
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    AppLog.printException(e);
                }
            }
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e2) {
                    AppLog.printException(e2);
                }
            }
        }
    }
}
