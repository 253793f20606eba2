/*
 * Animated runner image that moves along translationX through a schedule of walk and run segments,
 * where a run covers twice the distance of a walk of equal length. A schedule is loaded first,
 * either by initWinnerSpeed or by setNormalSpeed. initWinnerSpeed derives the speed so the whole
 * schedule covers 65% of the screen width; setNormalSpeed takes a given speed. startRun needs a
 * positive speed and then drives the segments through a Handler chain of start, change and animate
 * messages, each scheduling the next after its own duration. tranXOld and tranXNew carry the
 * position between messages, and step indexes the segment to run next.
 */
package com.caltetra.mjzww.modular.runGame.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.Log;
import com.caltetra.mjzww.common.utils.NumberUtils;
import com.caltetra.mjzww.common.utils.StringUtil;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;

import pl.droidsonroids.gif.GifImageView;

public class RunManView extends GifImageView {

    private static final String TAG = "RunManView";
    private int walkDrawableId;
    private int runDrawableId;

    /**
     * Pixels per millisecond while walking; running moves at twice this.
     */
    private float speed;
    private float runDistance;
    /**
     * Start and end translationX of the animator being built; each message starts from the
     * previous end.
     */
    private float tranXNew;
    private float tranXOld;

    private String timeStr = "walk|2500@#run|1200@#walk|2200@#run|3500@#wakl|5000";
    private LinearInterpolator interpolator;
    /**
     * Index in itemList of the next segment to run; it also decides whether the change transition
     * plays.
     */
    private int step = 0;

    private String[] itemList;
    /**
     * Milliseconds already passed inside the first segment when startRun begins mid-race, as set
     * by getTimeDistance.
     */
    private int initLessTime;

    private Context context;

    /**
     * Private and never reassigned in this class, so it stays true and the change gif plays only
     * at the first segment change.
     */
    private boolean changeOnceAnim = true;

    /**
     * A 2 dp padding applied only by beforeRunGame and cleared by MSG_RUN_START.
     */
    private int paddingImage;

    public RunManView(Context context) {
        this(context, null);
    }

    public RunManView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        interpolator = new LinearInterpolator();
        paddingImage = DensityUtils.dp2px(context, 2);
    }

    /**
     * Example: walk|2000@#run|3000 gives a weighted time of 2000 + 2*3000 = 8000 ms. On a 1080 px
     * wide screen runDistance is 702 px, so speed is about 0.0878 px per ms. An empty string
     * leaves the earlier speed and segments in place.
     */
    public void initWinnerSpeed(String timeStr) {
        if (StringUtil.isEmpty(timeStr)) {
            return;
        }
        int curT = 0;
        runDistance = SystemUtil.getScreenWidth(getContext()) * 0.65f;
        String[] segments = timeStr.split("@#");
        itemList = new String[segments.length];
        for (int i = 0; i < segments.length; i++) {
            String[] segmentParts = segments[i].split("\\|");
            itemList[i] = segments[i];
            if ("run".equals(segmentParts[0])) {
                curT += NumberUtils.getIntValue(segmentParts[1]) * 2;
            } else {
                curT += NumberUtils.getIntValue(segmentParts[1]);
            }
        }

        speed = runDistance / curT;

        Log.e(TAG, "speed===" + speed + "==runDistance===" + runDistance + "==totalT==" + curT);
    }


    /**
     * Stores the segments as given but takes the speed from the caller instead of deriving it, so
     * the total distance is this schedule's weighted time times speedValue.
     */
    public void setNormalSpeed(String timeStr, float speedValue) {
        if (StringUtil.isEmpty(timeStr)) {
            return;
        }

        speed = speedValue;
        String[] segments = timeStr.split("@#");
        itemList = new String[segments.length];
        for (int i = 0; i < segments.length; i++) {
            itemList[i] = segments[i];
        }

    }


    public float getSpeed() {
        return speed;
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Messages are dropped once the owning activity is finishing, which ends the chain
            // because nothing schedules the next step.
            if (context == null || ((BaseActivity) context).isFinishing()) {
                return;
            }


            if (msg.what == MSG_RUN_START) {
                if (msg.obj == null) {
                    return;
                }
                String itemStr = msg.obj.toString();
                Log.e(TAG, "itemStr===" + itemStr);
                String[] segmentParts = itemStr.split("\\|");

                // After a mid-race start, the first segment runs only its remaining time: run|3000
                // with initLessTime 1000 animates for 2000 ms. When initLessTime equals the whole
                // segment, the full length is kept.
                int curTime = NumberUtils.getIntValue(segmentParts[1]);
                if (curTime > initLessTime) {
                    curTime = curTime - initLessTime;
                }
                Log.e(TAG, "curTime=init==" + curTime);
                tranXOld = tranXNew;
                // Clears the padding that beforeRunGame added.
                setPadding(0, 0, 0, 0);
                if ("run".equals(segmentParts[0])) {
                    setImageResource(runDrawableId);
                    tranXNew = tranXOld + curTime * speed * 2;
                } else {
                    // A walk segment shows the run image when resuming mid-race, that is when step
                    // is above 0.
                    boolean isShowRunResId = changeOnceAnim && step > 0;
                    setImageResource(isShowRunResId ? runDrawableId : walkDrawableId);
                    tranXNew = tranXOld + curTime * speed;
                }
                step++;

                startAnim(curTime);

                // Schedules the next segment's transition once this segment's animation time has
                // passed; after the last segment nothing more is queued.
                if (step < itemList.length) {
                    Message msgNext = new Message();
                    msgNext.what = MSG_RUN_CHANGE_ANIM;
                    msgNext.obj = itemList[step];
                    handler.sendMessageDelayed(msgNext, curTime);
                }
            } else if (msg.what == MSG_RUN_CHANGE_ANIM) {
                // The transition lasts 500 ms and moves at the next segment's pace, run or walk.
                int changeAnimTime = 500;
                String itemStr = msg.obj.toString();
                String[] segmentParts = itemStr.split("\\|");
                tranXOld = tranXNew;
                if ("run".equals(segmentParts[0])) {
                    tranXNew = tranXOld + changeAnimTime * speed * 2;
                } else {
                    tranXNew = tranXOld + changeAnimTime * speed;
                }

                // With changeOnceAnim true, only the first change (step 1) plays the gif. Later
                // changes go straight to MSG_RUN_ANIM with no delay, and that message recomputes
                // tranXNew from tranXOld.
                if (!changeOnceAnim || step <= 1) {
                    setImageResource(R.drawable.gif_run_change);
                    startAnim(changeAnimTime);
                }

                Message msgNext = new Message();
                msgNext.what = MSG_RUN_ANIM;
                msgNext.obj = itemStr;
                if (changeOnceAnim && step > 1) {
                    handler.sendMessage(msgNext);
                } else {
                    handler.sendMessageDelayed(msgNext, changeAnimTime);
                }

            } else if (msg.what == MSG_RUN_ANIM) {
                String itemStr = msg.obj.toString();
                Log.e(TAG, "itemStr=111==" + itemStr);
                String[] segmentParts = itemStr.split("\\|");
                int curTime = NumberUtils.getIntValue(segmentParts[1]);
                // changeTime is 500 only when a transition was played, so transition plus segment still
                // last the segment's listed time.
                int changeTime = changeOnceAnim && step != 1 ? 0 : 500;
                if ("run".equals(segmentParts[0])) {
                    setImageResource(runDrawableId);
                    tranXNew = tranXOld + curTime * speed * 2;

                } else {
                    // Both branches show the run image; only the distance factor differs.
                    setImageResource(runDrawableId);
                    tranXNew = tranXOld + curTime * speed;
                }
                // A played transition already covered the segment's first changeTime ms, so the
                // runner moves on from where it ended.
                tranXOld += changeTime * speed * ("run".equals(segmentParts[0]) ? 2 : 1);
                startAnim(curTime - changeTime);
                step++;
                if (step < itemList.length) {
                    Message msgNext = new Message();
                    msgNext.what = MSG_RUN_CHANGE_ANIM;
                    msgNext.obj = itemList[step];
                    handler.sendMessageDelayed(msgNext, curTime - changeTime);
                }
            }
        }
    };

    public void startRun(int walkResId, int runResId, int initSec) {

        // Returns until a schedule has set a positive speed, since speed starts at 0.
        if (!(speed > 0)) {
            return;
        }
        step = 0;
        tranXOld = 0;
        tranXNew = 0;
        initLessTime = 0;

        // Resuming initSec seconds into the race places the runner at that point's distance.
        // Through getTimeDistance it also sets step and initLessTime, so the first message runs
        // the rest of that segment.
        if (initSec > 0) {
            tranXOld = getTimeDistance(initSec * 1000, true);
            tranXNew = tranXOld;
        }
        walkDrawableId = walkResId;
        runDrawableId = runResId;

        Message msg = new Message();
        msg.what = MSG_RUN_START;
        msg.obj = itemList[step];
        handler.sendMessage(msg);
    }


    /**
     * Stops queued segment messages and the running segment animator, restores the walk image
     * and snaps translation to 0.
     */
    public void resetAnim() {
        clearAnim();
        setImageResource(walkDrawableId);
        Log.e(TAG, "resetAnim======" + tranXNew);
        ObjectAnimator tranAnim = ObjectAnimator.ofFloat(this, "translationX", 0, 0);
        tranAnim.setDuration(10);
        tranAnim.start();
    }


    /**
     * Removing the pending change and animate messages stops the chain, because each message
     * schedules the next one.
     */
    public void clearAnim() {
        clearAnimation();
        handler.removeMessages(MSG_RUN_CHANGE_ANIM);
        handler.removeMessages(MSG_RUN_ANIM);
        handler.removeCallbacks(null);

    }

    /**
     * Shows a pre-race image with the small padding around it.
     */
    public void beforeRunGame(int resId) {
        setImageResource(resId);
        setPadding(paddingImage, paddingImage, paddingImage, paddingImage);
    }

    private static final int MSG_RUN_START = 3;
    private static final int MSG_RUN_CHANGE_ANIM = 4;
    private static final int MSG_RUN_ANIM = 5;

    // distance covered after curTotalTime ms; optionally positions step/initLessTime there
    public float getTimeDistance(int curTotalTime, boolean needStep) {
        float distance = 0;
        if (itemList == null) {
            return distance;
        }
        int curT = 0;
        int curAllTime = 0;
        boolean isRun = false;
        int i = 0;
        for (; i < itemList.length; i++) {
            String[] segmentParts = itemList[i].split("\\|");
            curAllTime = NumberUtils.getIntValue(segmentParts[1]);

            curT += curAllTime;
            isRun = "run".equals(segmentParts[0]);
            // Stops at the segment that contains curTotalTime, after adding the full distance of
            // every segment before it.
            if (curT >= curTotalTime) {
                break;
            }
            int speedFactor = isRun ? 2 : 1;
            distance += speedFactor * speed * curAllTime;
        }
        // Past the end of every segment, the full distance is returned and step and initLessTime
        // are left as they were.
        if (i >= itemList.length) {
            return distance;
        }

        // Example: walk|2000@#run|3000 with curTotalTime 3000 breaks at i = 1 with curT 5000.
        // lastTime is 3000 - 2000 = 1000 and distance is 2000*speed + 2*1000*speed; step becomes 1
        // and initLessTime 1000.
        int lastTime = curTotalTime - (curT - curAllTime);
        if (lastTime > 0) {
            distance += (isRun ? 2 : 1) * speed * lastTime;
        }
        if (needStep) {
            step = i;
            initLessTime = lastTime;
            Log.e(TAG, "initLessTime==" + initLessTime + "==step===" + step);
        }

        return distance;
    }

    /**
     * Callers must set tranXOld and tranXNew first. Each call starts a new linear translationX
     * animator, which the next translationX animator started on this view (a segment's or
     * resetAnim's) cancels.
     */
    public void startAnim(int duration) {
        Log.e(TAG, "startAnim==tranXOld==" + tranXOld + "==tranXNew===" + tranXNew + "==duration==" + duration);
        ObjectAnimator tranAnim = ObjectAnimator.ofFloat(this, "translationX", tranXOld, tranXNew);
        tranAnim.setAutoCancel(true);
        tranAnim.setDuration(duration);
        tranAnim.setInterpolator(interpolator);
        tranAnim.start();
    }


}
