/*
 * Turns a touch joystick into doll-machine movement commands. Each down or move, at most every 50
 * ms, measures the touch angle from the drawn stick's center. It then picks one of four directions
 * into curDirect, swaps the stick image and restarts a self-repeating handler message. That
 * message maps curDirect and the activity's camera angle to a command byte, sends it through
 * CoreOptionUtil and re-posts itself every 50 ms. Release or cancel removes the message and stops
 * the looping sound. An optional listener is notified at most once per 400 ms window while
 * commands repeat.
 */
package com.caltetra.mjzww.modular.grabdoll.view;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.Log;
import com.caltetra.mjzww.common.widget.player.DanmuLayout;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.modular.grabdoll.ui.GrabDollDetailActivity;
import com.caltetra.mjzww.modular.grabdoll.utils.MediaController;
import com.caltetra.mjzww.modular.mpush.coreoption.CoreOptionUtil;
import com.caltetra.mjzww.modular.mpush.coreoption.OptionEnum;

public class DollRockerView extends RelativeLayout {
    private static final String TAG = "DollRockerView";

    private static final int ANGLE_45 = 45;
    private static final int ANGLE_135 = 135;
    private static final int ANGLE_225 = 225;
    private static final int ANGLE_315 = 315;

    private GrabDollDetailActivity mContext;
    private Point mCenterPoint;
    private MHandler mHandler;
    private static final int MSG_OPTION_MACHINE = 100;
    private ImageView showImg;
    /**
     * Time of the last accepted down or move. 0 means no gesture is in progress, which is how the
     * first check of a gesture knows to start the looping sound.
     */
    private long checkTime;
    /**
     * Holds one of the four ANGLE_ constants, naming the sector the last touch fell in; it stays
     * 45 (down) until a touch sets it.
     */
    private int curDirect = 45;//当前方向
    private boolean isCatching; //是否正在抓取中
    /**
     * True during the 400 ms after the listener was notified; it blocks further notifications
     * until mDelayRunnable clears it.
     */
    private boolean mInDelayed = false;
    private Handler mDelayHandler;
    private Runnable mDelayRunnable;

    public DollRockerView(Context context) {
        this(context, null);
    }

    public DollRockerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DollRockerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The view must be created with a GrabDollDetailActivity as its context, since this cast
        // fails otherwise and the handler reads that activity's room, machine and camera fields.
        this.mContext = (GrabDollDetailActivity) context;
        initView();
    }

    public void setCatching(boolean catching) {
        isCatching = catching;
    }

    /**
     * 初始化View
     */
    private void initView() {
        int rocker = DensityUtils.dp2px(getContext(), 113);
        LayoutParams buttonLp = new LayoutParams(rocker, rocker);
        buttonLp.leftMargin = DensityUtils.dp2px(getContext(), 43);
        buttonLp.topMargin = DensityUtils.dp2px(getContext(), 20);
        showImg = new ImageView(getContext());
        showImg.setScaleType(ImageView.ScaleType.FIT_XY);
        showImg.setLayoutParams(buttonLp);
        showImg.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.doll_rocker_n));
        addView(showImg);

        mHandler = new MHandler();

        // Stick center in this view's pixels: 99 dp and 76 dp are the image's left and top margins
        // plus half its 113 dp size (43 + 56.5, 20 + 56.5), truncated.
        int rockerPX = DensityUtils.dp2px(getContext(), 99);
        int rockerPY = DensityUtils.dp2px(getContext(), 76);
        mCenterPoint = new Point(rockerPX, rockerPY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // During a catch every event except release is consumed and ignored, so no direction is sent.
        if(isCatching && event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_CANCEL){
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.v(TAG, "ACTION_DOWN====");
                // No break follows, so a down falls through to the move branch and the first touch
                // sends a command at once.
                requestDisallowInterceptTouchEvent(this, true);

            case MotionEvent.ACTION_MOVE:
                //50毫秒检查一次
                long now = System.currentTimeMillis();
                // Events closer than 50 ms to the previous accepted one are still consumed but
                // change nothing, which caps direction updates at about 20 per second.
                if (now - checkTime > 50) {
                    if (checkTime == 0) {
                        MediaController.getInstance().startLong(getContext(), R.raw.move_long);
                    }

                    // Removing before sending keeps a single repeating message chain; without it
                    // each accepted move would start another 50 ms loop. The message is only
                    // queued, so when both run on the UI thread it is handled after curDirect
                    // below has been updated.
                    mHandler.removeMessages(MSG_OPTION_MACHINE);
                    mHandler.sendEmptyMessage(MSG_OPTION_MACHINE);

                    checkTime = now;
                    float px = event.getX();
                    float py = event.getY();
                    getRockerPositionPoint(mCenterPoint, new Point((int) px, (int) py));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                Log.v(TAG, "ACTION_UP====");
                requestDisallowInterceptTouchEvent(this, false);
                // Resetting to 0 lets the next gesture pass the 50 ms check at once and restart
                // the sound.
                checkTime = 0;
                // Removing the message ends the 50 ms repeat, so no more commands are sent after
                // release.
                mHandler.removeMessages(MSG_OPTION_MACHINE);
                showImg.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.doll_rocker_n));

                MediaController.getInstance().stop();
                break;
        }
        return true;
    }

    //让父控件不消费事件
    private void requestDisallowInterceptTouchEvent(View child, boolean disallowIntercept) {
        // Recurses up through every ViewGroup ancestor until a parent that isn't a ViewGroup, so
        // containers above don't intercept the drag.
        ViewParent parent = child.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ViewGroup pp = (ViewGroup) parent;
            pp.requestDisallowInterceptTouchEvent(disallowIntercept);

            requestDisallowInterceptTouchEvent(pp, disallowIntercept);
        }
    }


    /**
     * 获取摇杆的当前位置信息
     */
    private void getRockerPositionPoint(Point cP, Point rP) {
        // Angle runs clockwise from the positive x axis because screen y grows downward: acos
        // gives 0 to 180 degrees, negated when the touch is above the center. For example, a touch
        // 50 px straight below gives dx 0, cos 0, 90 degrees and the down sector; a touch at (+10,
        // -10) gives cos 0.707, -45, mapped to 315 and the right sector.
        int cX = cP.x;
        int cY = cP.y;
        float developX = rP.x - cX;
        float developY = rP.y - cY;
        float developXY = (float) Math.sqrt((developX * developX) + (developY * developY));
        // A touch exactly on the center gives 0/0 = NaN; Math.round of NaN is 0, so the angle
        // becomes 0 and the direction right.
        double cos = developX / developXY;
        double rad = Math.acos(cos);
        double angle = radian2Angle(rP.y < cY ? -rad : rad);
        callBack(angle, (int) developXY);
    }

    private double radian2Angle(double radian) {
        // Rounds to whole degrees and moves negative results into 180 to 360, e.g. -90 becomes 270
        // (up).
        double tmp = Math.round(radian / Math.PI * 180);
        return tmp >= 0 ? tmp : 360 + tmp;
    }

    private void callBack(double angle, float len) {
        // Sectors are half-open 90 degree ranges; 315 up to 360 and 0 below 45 both fall to the
        // else branch, the right sector.
        if (angle >= ANGLE_45 && angle < ANGLE_135) {
            curDirect = ANGLE_45;
            showImg.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.doll_rocker_down));
        } else if (angle >= ANGLE_135 && angle < ANGLE_225) {
            curDirect = ANGLE_135;
            showImg.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.doll_rocker_left));
        } else if (angle >= ANGLE_225 && angle < ANGLE_315) {
            curDirect = ANGLE_225;
            showImg.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.doll_rocker_up));
        } else {
            curDirect = ANGLE_315;
            showImg.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.doll_rocker_right));
        }
    }

    private static final int STATE_DOWN = 1;
    private static final int STATE_UP = 2;

    private class MHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_OPTION_MACHINE:
                    // RIGHT is kept only if curDirect holds none of the four constants. Under
                    // camera FIRST the directions map to front, left, back and right; under any
                    // other angle each turns a quarter, so down sends right, left sends front, up
                    // sends left and right sends back.
                    byte op = OptionEnum.OPTION_RIGHT.cmd;
                    if (curDirect == ANGLE_45) {//下
                        op = (mContext.mCurrentAngle == DanmuLayout.Angle.FIRST ? OptionEnum.OPTION_FRONT : OptionEnum.OPTION_RIGHT).cmd;
                    } else if (curDirect == ANGLE_135) {//左
                        op = (mContext.mCurrentAngle == DanmuLayout.Angle.FIRST ? OptionEnum.OPTION_LEFT : OptionEnum.OPTION_FRONT).cmd;
                    } else if (curDirect == ANGLE_225) {//上
                        op = (mContext.mCurrentAngle == DanmuLayout.Angle.FIRST ? OptionEnum.OPTION_BACK : OptionEnum.OPTION_LEFT).cmd;
                    } else if (curDirect == ANGLE_315) {//右
                        op = (mContext.mCurrentAngle == DanmuLayout.Angle.FIRST ? OptionEnum.OPTION_RIGHT : OptionEnum.OPTION_BACK).cmd;
                    }

                    // mDelayHandler exists only after setOnOptionClickCountChangeListener, so
                    // without a listener this throttle is skipped.
                    if (mDelayHandler != null) {
                        if (!mInDelayed) {
                            mInDelayed = true;
                            if (mOnOptionClickCountChangeListener != null) {
                                mOnOptionClickCountChangeListener.onOptionClickChange();
                            }
                            mDelayHandler.postDelayed(mDelayRunnable, 400);
                        }
                    }

                    optionMachine(op);
                    // Re-posting makes the command repeat every 50 ms while the finger stays down;
                    // only release or cancel removes it.
                    mHandler.sendEmptyMessageDelayed(MSG_OPTION_MACHINE, 50);
                    break;
            }
        }
    }

    public void optionMachine(byte opt) {
        // If the core connection hasn't started, no command is sent and a toast asks the user to
        // exit and retry. Room type 0 uses the single-machine call and type 2 the multi-machine
        // call, whose mGrabId must parse as an int; other types send nothing.
        if (CoreOptionUtil.getInstance(mContext).hasStarted()) {
            if (mContext.mRoomType == 0) {
                CoreOptionUtil.getInstance(mContext).optionDollMachine(opt, mContext.mRoomId, (byte) 0, mContext.mMac);
            } else if (mContext.mRoomType == 2) {
                CoreOptionUtil.getInstance(mContext).multiOptionMachine(opt, mContext.mRoomId, mContext.mMac, Integer.valueOf(mContext.mGrabId), mContext.mMachineId, "", (byte) 0);
            }
        } else {
            Toaster.toast("服务已中断，请退出重试！");
        }
    }


    public void setOnOptionClickCountChangeListener(OnOptionClickCountChangeListener listener) {
        this.mOnOptionClickCountChangeListener = listener;

        // Creating the delay handler here is what enables the 400 ms notification throttle in
        // MHandler; the runnable only clears mInDelayed.
        mDelayHandler = new Handler();
        mDelayRunnable = new Runnable() {
            @Override
            public void run() {
                mInDelayed = false;
            }
        };
    }

    private OnOptionClickCountChangeListener mOnOptionClickCountChangeListener;

    public interface OnOptionClickCountChangeListener {
        void onOptionClickChange();
    }
}
