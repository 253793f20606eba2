/*
 * A press-and-hold voice recorder control: pressing the record button creates the recorder on
 * first use and starts recording, sliding outside the allowed area switches a floating tip into
 * cancel mode, and lifting the finger ends the recording, cancelling it when released outside that
 * area or after less than one second. The layout is also the recorder's callback, so the touch
 * handler and the callbacks share the started, touched and cancelled flags. A finished recording
 * is handed to the registered VoiceRecordListener.
 */
package com.caltetra.mjzww.common.widget.voice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.nim.uikit.api.UIKitOptions;
import com.caltetra.mjzww.nim.uikit.common.ToastHelper;
import com.caltetra.mjzww.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;

import java.io.File;

public class VoiceSendLayout extends RelativeLayout implements IAudioRecordCallback {

    private View audioRecordBtn;
    private View iv_record;
    private VoiceProgressView progressView;
    private TextView tv_voice;
    private RelativeLayout.LayoutParams ivRecordParams;
    /**
     * Wall-clock time of the last press, used to reject recordings shorter than 1000 ms.
     */
    private long recordTime;

    protected AudioRecorder audioMessageHelper;

    /**
     * Pixel sizes of the record indicator: normalWidth (67dp) at rest, recordWidth (40dp) while
     * recording.
     */
    int normalWidth, recordWidth;

    private TextView tv_time;
    private TextView tv_tip;

    private AppCompatActivity activity;

    private PopupWindow popupWindow;
    /**
     * Set when the recorder reports that it started, and cleared on release or at the maximum
     * time; slide-to-cancel tips are ignored while it is false.
     */
    private boolean started = false;
    /**
     * Last cancel state shown in the tip, so the popup text changes only when the state flips.
     */
    private boolean cancelled = false;
    /**
     * True while the finger is down; a late onRecordStart after release uses it to skip restoring
     * the recording UI.
     */
    private boolean touched = false;

    public interface VoiceRecordListener {
        void onRecordSuccess(File audioFile, long audioLength, RecordType audioType);
    }

    private VoiceRecordListener recordListener;

    public VoiceSendLayout(Context context) {
        this(context, null);
    }

    public VoiceSendLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceSendLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be an AppCompatActivity; any other Context makes this cast throw a
        // ClassCastException.
        this.activity = (AppCompatActivity) context;
        init();
    }

    private void init() {
        LayoutInflater.from(activity).inflate(R.layout.layout_voice, this);
        audioRecordBtn = findViewById(R.id.audioRecord);
        progressView = (VoiceProgressView) findViewById(R.id.progressView);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_voice = (TextView) findViewById(R.id.tv_voice);
        iv_record = findViewById(R.id.iv_record);

        normalWidth = DensityUtils.dp2px(activity, 67);
        recordWidth = DensityUtils.dp2px(activity, 40);
        ivRecordParams = (RelativeLayout.LayoutParams) iv_record.getLayoutParams();
        ViewHelper.setTextBold(tv_time, true);

        initAudioRecordButton();
    }

    public void setRecordListener(VoiceRecordListener recordListener) {
        this.recordListener = recordListener;
    }

    private void initAudioRecordButton() {
        audioRecordBtn.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touched = true;
                    initAudioRecord();
                    onStartAudioRecord();
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    touched = false;
                    onEndAudioRecord(isCancelled(v, event));
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    touched = true;
                    cancelAudioRecord(isCancelled(v, event));
                }
                // Returning false lets the button's own touch handling run as well; MOVE and UP
                // events reach this listener only if that handling claims the DOWN.
                return false;
            }
        });
    }

    /**
     * Reports a cancel when the raw touch point leaves the button horizontally, or rises more than
     * 40 px above its top edge; moving below the button never cancels. Example: a button at x=100,
     * y=500 that is 200 px wide gives (350, 480) cancelled because 350 > 300, while (150, 470) is
     * kept because 470 is not below 460.
     */
    private static boolean isCancelled(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        if (event.getRawX() < location[0]
                || event.getRawX() > location[0] + view.getWidth()
                || event.getRawY() < location[1] - 40) {
            return true;
        }

        return false;
    }


    /**
     * ************ 录音 ***********
     */

    private void initAudioRecord() {
        // The recorder is built once and reused, so the record type and maximum time are read from
        // the options only on the first press.
        if (audioMessageHelper == null) {
            UIKitOptions options = NimUIKitImpl.getOptions();
            audioMessageHelper = new AudioRecorder(activity, options.audioRecordType, options.audioRecordMaxTime, this);
        }
    }

    private void onStartAudioRecord() {
        // Keeps the screen on for the length of the recording; onEndAudioRecord clears the flag.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        audioMessageHelper.startRecord();
        cancelled = false;

        ivRecordParams.width = ivRecordParams.height = recordWidth;
        iv_record.setLayoutParams(ivRecordParams);
        progressView.startPressAnim(tv_time);
        tv_voice.setText("录音中");
        recordTime = System.currentTimeMillis();
    }

    private void onEndAudioRecord(boolean cancel) {
        started = false;
        activity.getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A press that lasts under one second is always cancelled, whatever the finger position.
        // Example: pressed at t, released at t+800 ms, so cancel becomes true.
        if (System.currentTimeMillis() - recordTime < 1000) {
            cancel = true;
            Toaster.toast("录制时间不能小于1秒");
        }
        audioMessageHelper.completeRecord(cancel);

        ivRecordParams.width = ivRecordParams.height = normalWidth;
        iv_record.setLayoutParams(ivRecordParams);
        progressView.reset();
        tv_voice.setText("按住录音");

        if (popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    private void cancelAudioRecord(boolean cancelled) {
        // Moves that arrive before the recorder reports its start are ignored, so no tip appears
        // for a recorder that has not begun.
        if (!started) {
            return;
        }

        // Most MOVE events leave the cancel state unchanged; the popup is updated only when it
        // flips.
        if (this.cancelled == cancelled) {
            return;
        }

        this.cancelled = cancelled;
        showTipPop(this.cancelled);
    }

    /**
     * 录音状态回调
     */

    @Override
    public void onRecordReady() {

    }

    @Override
    public void onRecordStart(File audioFile, RecordType recordType) {
        // Set before the touched check, so the flag is true even when the finger was already
        // lifted.
        started = true;
        if (!touched) {
            return;
        }
        ivRecordParams.width = ivRecordParams.height = recordWidth;
        iv_record.setLayoutParams(ivRecordParams);
        progressView.startPressAnim(tv_time);
        tv_voice.setText("录音中");
        showTipPop(false);
    }

    @Override
    public void onRecordSuccess(File audioFile, long audioLength, RecordType recordType) {

        if (recordListener != null) {
            recordListener.onRecordSuccess(audioFile, audioLength, recordType);
        }

        if (popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    @Override
    public void onRecordFail() {
        // The error toast and reset apply only to a recording that had actually started.
        if (started) {
            ToastHelper.showToast(activity, R.string.recording_error);
            progressView.reset();
            if (popupWindow != null && popupWindow.isShowing()){
                popupWindow.dismiss();
            }
        }
    }

    @Override
    public void onRecordCancel() {
        progressView.reset();
        if (popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    @Override
    public void onRecordReachedMaxTime(int maxTime) {
        // Clearing started stops later slide moves from showing the tip once the time limit has
        // ended the recording.
        started = false;
        audioMessageHelper.handleEndRecord(true, maxTime);
        Toaster.toast("已到最大录音时间");
    }

    public boolean isRecording(){
        return audioMessageHelper!=null && audioMessageHelper.isRecording();
    }

    private void showTipPop(boolean cancel) {
        // The popup is inflated once and reused; it is not focusable, so the gesture in progress
        // on the button is not interrupted.
        if (popupWindow == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_cancel_voice, null);
            tv_tip = (TextView) view.findViewById(R.id.tv_tip);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(false);
        }
        if (cancel) {
            tv_tip.setText("松开取消发送");
        } else {
            tv_tip.setText("上滑取消发送");
        }
        // Shown centred over the activity's decor view; when it is already visible, only its text
        // changes.
        if (!popupWindow.isShowing()){
            popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }

    }
}
