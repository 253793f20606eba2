/*
 * Dialog that passes every touch event, through DispatchUtils, to an optional callback before
 * normal dispatch. Its window is shown without focus at first.
 */
package caltetra.com.coinparty.weight;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import caltetra.com.coinparty.utils.DispatchUtils;

/**
 * 分发触摸事件前先交给 mRunnableOnDispatch 处理
 */
public class DispatchDialog extends Dialog {
    protected DispatchRunnable mRunnableOnDispatch;

    public interface DispatchRunnable {
        void run(MotionEvent ev);
    }

    public DispatchDialog(@NonNull Context context) {
        super(context);
    }

    public DispatchDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DispatchDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        // Runs before super, so the callback sees each event even when the dialog's views consume
        // it. The field is null until setRunnableOnDispatch is called and is passed as is.
        DispatchUtils.processDispatch(ev, mRunnableOnDispatch);
        return super.dispatchTouchEvent(ev);
    }

    public void setRunnableOnDispatch(DispatchRunnable runnableOnDispatch) {
        this.mRunnableOnDispatch = runnableOnDispatch;
    }

    @Override
    public void show() {
        // The window is added as not focusable and made focusable only after super.show returns.
        // Subclasses that override show keep this order.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.show();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

}
