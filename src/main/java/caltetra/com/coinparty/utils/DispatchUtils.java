/*
 * Runs a callback for touch events other than the initial press: move, up and cancel. The two
 * overloads differ only in whether the callback receives the event itself.
 */
package caltetra.com.coinparty.utils;

import android.view.MotionEvent;

import caltetra.com.coinparty.weight.DispatchDialog;

public class DispatchUtils {
    /** 某些弹窗处理触摸事件*/
    public static void processDispatch(MotionEvent event, Runnable run){
        // getAction() keeps pointer-index bits for multi-touch pointer events, so those never
        // match these three values. A null callback is ignored.
        if(event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
            if(run != null){
                run.run();
            }
        }
    }

    public static void processDispatch(MotionEvent event, DispatchDialog.DispatchRunnable run){
        if(event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
            if(run != null){
                run.run(event);
            }
        }
    }
}
