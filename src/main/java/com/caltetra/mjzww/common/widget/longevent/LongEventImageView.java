/*
 * An image view that acts as a button with separate tap and hold behaviour. A tap calls the
 * ShortClickListener and plays a short sound. A long press sets mInLongClick, starts a sound
 * through startLong, and starts a thread that keeps sending messages to MyHandler while the view
 * stays pressed; MyHandler then calls the repeat listener. On ACTION_UP or ACTION_CANCEL the sound
 * is stopped, and if a long press was active the cancel listener fires once.
 */
package com.caltetra.mjzww.common.widget.longevent;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.modular.grabdoll.utils.MediaController;

import java.lang.ref.WeakReference;

public class LongEventImageView extends androidx.appcompat.widget.AppCompatImageView {

    private boolean mInLongClick;

    /**
     * Built in init with the no-argument Handler constructor, so it binds to the looper of the
     * thread that creates the view, and repeatAction runs on that thread.
     */
    private MyHandler handler;

    /**
     * Zero until a setLongClickRepeatListener overload is called; with zero the repeat thread
     * sleeps 0 ms per tick.
     */
    private long intervalTime;

    private boolean playSound = true;

    private LongClickRepeatListener repeatListener;

    private OnLongClickCancelListener mOnLongClickCancelListener;

    private ShortClickListener mShortClickListener;

    public void setShortClickListener(ShortClickListener shortClickListener) {
        this.mShortClickListener = shortClickListener;
    }

    private static class MyHandler extends Handler{
        /**
         * A weak reference, so queued messages do not keep a detached view alive; a cleared
         * reference or a null listener just drops the message.
         */
        private WeakReference<LongEventImageView> ref;

        MyHandler(LongEventImageView view){
            ref=new WeakReference<>(view);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LongEventImageView view=ref.get();
            if (view!=null&&view.repeatListener!=null){
                view.repeatListener.repeatAction(view);
            }
        }
    }

    public LongEventImageView(Context context) {
        super(context);
        init();
    }

    public LongEventImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LongEventImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        handler=new MyHandler(this);
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true below consumes the long press, so the click listener does not
                // also fire when the finger lifts.
                mInLongClick =true;
                new Thread(new LongClickThread()).start();
                if(playSound)
                    MediaController.getInstance().startLong(v.getContext(), R.raw.move_long);
                return true;
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mShortClickListener != null) {
                    mShortClickListener.onClick(v);
                }

                if(playSound)
                    MediaController.getInstance().playActionMusic(v.getContext(), R.raw.move_short);
            }
        });
    }

    /*连续发送的核心*/
    private class LongClickThread implements Runnable{
        /**
         * Each tick sleeps intervalTime/5 ms, and every fifth tick sends one message, so one
         * repeat goes out per roughly intervalTime. With the default of 10, ticks sleep 2 ms and a
         * repeat goes out every 10 ms. Integer division rounds down: with 7, ticks sleep 1 ms and
         * repeats come every 5 ms.
         */
        private int tickCount;
        @Override
        public void run() {
            // isPressed is polled from this background thread, and the loop ends at the first
            // check after the press state clears.
            while (isPressed()){
                tickCount++;
                if (tickCount%5==0){
                    handler.sendEmptyMessage(1);
                }
                SystemClock.sleep(intervalTime/5);
            }
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action=event.getAction();
        // Runs before super, so the cancel callback and the sound stop happen on every release or
        // cancel, whatever super then does with the event.
        if (action==MotionEvent.ACTION_UP||action==MotionEvent.ACTION_CANCEL){
            checkResetLongClick();
            if(playSound)
                MediaController.getInstance().stop();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Only a release that ends a long press fires the cancel listener. Plain taps never set
     * mInLongClick, and the flag is reset so the listener fires once per long press.
     */
    private void checkResetLongClick() {
        if (mInLongClick) {
            mInLongClick = false;
            if (mOnLongClickCancelListener != null) {
                mOnLongClickCancelListener.onLongClickCancel();
            }
        }
    }



    public void setPlaySound(boolean isPlay){
        playSound = isPlay;
    }

    /**
     * @param repeatListener
     * @param intervalTime 长按时的 重复时间间隔
     */
    public void setLongClickRepeatListener(LongClickRepeatListener repeatListener,long intervalTime){
        this.repeatListener=repeatListener;
        this.intervalTime=intervalTime;
    }

    public void setLongClickRepeatListener(LongClickRepeatListener repeatListener){
        // The default repeat interval is 10 ms.
        setLongClickRepeatListener(repeatListener,10);
    }

    public void setOnLongClickCancelListener(OnLongClickCancelListener listener) {
        this.mOnLongClickCancelListener = listener;
    }

    /*长按重复接口*/
    public interface LongClickRepeatListener {
        void repeatAction(View v);
    }

    public interface OnLongClickCancelListener {
        void onLongClickCancel();
    }

    public interface ShortClickListener{
        void onClick(View view);
    }

    /**
     * Shows the button as usable or not; an unusable one takes no clicks.
     */
    public void setClickViewState(boolean canClick) {
        setEnabled(canClick);
        // setEnabled(false) stops the view from handling clicks, and half alpha gives the visual
        // cue.
        setAlpha(canClick ? 1f : 0.5f);
    }

}
