/*
 * Reports to the server whether a video stream pull succeeded for the machine set by
 * setVideoPullReport, which must be called first; while its flag is off, every other method
 * returns at once. startPlayZego arms a 6-second timer; the first quality callback cancels it and
 * reports success, or failure for bitrate -1, and if none arrives the timer reports failure. Each
 * report goes through checkRecordStartStream, which counts pulls, attaches any one-shot remark and
 * links ZLM and Zego results with a shared timestamp key. All state is static and shared.
 */
package caltetra.com.coinparty.utils;

import android.os.Handler;
import android.text.TextUtils;

import java.util.Map;

import com.caltetra.mjzww.ApplicationEntrance;
import caltetra.com.coinparty.bean.AppVideoConfigBean;
import caltetra.com.coinparty.common.Api.BaseSubscribe;
import caltetra.com.coinparty.common.Api.HttpFactory;
import caltetra.com.coinparty.common.bean.HttpParamsResultBean;
import caltetra.com.coinparty.common.config.HttpParamsConfig;
import com.caltetra.mjzww.common.utils.ListUtils;
import caltetra.com.coinparty.common.utils.Log;
import caltetra.com.coinparty.common.utils.ParamsUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StreamStatisticUtil {
    public static final int STREAM_STATUS_SUCCESS = 1;
    public static final int STREAM_STATUS_FAILED = 2;
    private static String sVideoRoomCode;
    private static Long sMachineId;
    private static boolean sThisMachineIdHasReportZLMFailed;
    /**
     * Number of reports sent since the last setVideoPullReport; it is sent as pullCount.
     */
    private static int sPullCount;
    private static boolean sVideoPullReport;
    /**
     * True when the config has sub video infos; in that case a ZLM report supplies the key that
     * the Zego report reuses.
     */
    private static boolean sZLM;
    /**
     * Millisecond timestamp string that links a ZLM report to its Zego report; exitRoom clears it.
     */
    private static String sReportKey;
    private static Handler mHanderTimeOut;
    private static Runnable mRunnableTimeOut;
    /**
     * One-shot note, cleared once the next report has sent it.
     */
    private static String sRemark;

    private static final String TAG = "StreamStatisticUtil";

    public static void setRemark(String remark) {
        sRemark = remark;
    }

    public static void startPlayZego() {
        if (!isVideoPullReport()) {
            return;
        }
        Log.e(TAG, "startPlayZego   sMachineId   " + sMachineId);

        // Cancel any timer from an earlier start so that only one timeout can fire.
        if (mHanderTimeOut != null) {
            mHanderTimeOut.removeCallbacks(mRunnableTimeOut);
        }
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one, such as the main thread.
        mHanderTimeOut = new Handler();
        mRunnableTimeOut = () -> {
            mHanderTimeOut.removeCallbacks(mRunnableTimeOut);
            mHanderTimeOut = null;

            setRemark("Zego 拉流超时");
            checkRecordStartStream(null, StreamStatisticUtil.STREAM_STATUS_FAILED);
        };
        mHanderTimeOut.postDelayed(mRunnableTimeOut, 6000);
    }

    public static void onZegoVideoQualityCallback(String streamID, int kBitrate) {
        if (!isVideoPullReport()) {
            return;
        }

        Log.e(TAG, "onZegoVideoQualityCallback streamID  " + streamID);

        // Only the first callback after a start reports, because the handler is nulled here; later
        // callbacks, and any that arrive after a timeout, send nothing.
        if (mHanderTimeOut != null) {
            mHanderTimeOut.removeCallbacks(mRunnableTimeOut);
            mHanderTimeOut = null;

            if(kBitrate == -1) {
                setRemark("Zego 拉到的流没有码率");
                checkRecordStartStream(null, StreamStatisticUtil.STREAM_STATUS_FAILED);
            }
            else {
                checkRecordStartStream(null, StreamStatisticUtil.STREAM_STATUS_SUCCESS);
            }
        }
    }

    /**
     * Cancels a pending timeout without sending any report.
     */
    public static void onDestroyZego() {
        if(mHanderTimeOut != null) {
            mHanderTimeOut.removeCallbacks(mRunnableTimeOut);
            mHanderTimeOut = null;
        }
    }

    public static void exitRoom() {
        sReportKey = null;
    }

    public static boolean isVideoPullReport() {
        return sVideoPullReport;
    }

    public static void setVideoPullReport(int machineId, AppVideoConfigBean videoConfigBean) {
        sVideoPullReport = videoConfigBean.videoPullReport == 1;
        if (isVideoPullReport()) {
            sPullCount = 0;
            sZLM = !ListUtils.isEmpty(videoConfigBean.subVideoInfos);
            sMachineId = Long.valueOf(machineId);
            sVideoRoomCode = videoConfigBean.videoRoomCode;
            sThisMachineIdHasReportZLMFailed = false;
        }
    }

    public static void checkRecordStartStream(Integer zlmStatus, Integer zegoStatus) {
        if (!isVideoPullReport()) {
            return;
        }
        sPullCount++;

        Map<String, String> userIDParams = ParamsUtils.getUserIDParams();
        userIDParams.put("machineId", String.valueOf(sMachineId));
        userIDParams.put("videoRoomId", String.valueOf(sVideoRoomCode));

        // A ZLM result always starts a new key.
        if (zlmStatus != null) {
            sReportKey = String.valueOf(System.currentTimeMillis());

            userIDParams.put("zlmStatus", String.valueOf(zlmStatus));
            userIDParams.put("reportKey", sReportKey);
        }

        if (zegoStatus != null) {
            userIDParams.put("zegoStatus", String.valueOf(zegoStatus));

            // With ZLM, the Zego report reuses the key from the ZLM report so the server can pair
            // the two; without ZLM, each Zego report gets its own key.
            if(!sZLM) {
                sReportKey = String.valueOf(System.currentTimeMillis());
            }

            userIDParams.put("reportKey", sReportKey);
        }
        userIDParams.put("pullCount", String.valueOf(sPullCount));

        if(!TextUtils.isEmpty(sRemark)){
            userIDParams.put("remark", sRemark);
            sRemark = "";
        }

        // Sent on the IO scheduler; both success and failure results are ignored.
        HttpFactory.getHttpApi().videoPullReport(HttpParamsConfig.getParamMap(ApplicationEntrance.getInstance(), userIDParams))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<Object>() {
                    @Override
                    public void onSucceeded(Object data) {

                    }

                    @Override
                    public void onFailed(HttpParamsResultBean<Object> resultBean) {

                    }
                });
    }

}
