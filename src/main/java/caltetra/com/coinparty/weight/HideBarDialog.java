/*
 * Extends the touch-forwarding dialog so that showing it also hides the status and navigation bars
 * in sticky immersive mode by default; setLandSpace(false) before show keeps the bars.
 */
package caltetra.com.coinparty.weight;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 横屏时隐藏系统栏
 */
public class HideBarDialog extends DispatchDialog {
    /**
     * True by default, so hiding the bars is opt-out. It is read only in show, so a later change
     * does not affect a dialog already shown.
     */
    protected boolean landSpace = true;

    public HideBarDialog(@NonNull Context context) {
        super(context);
    }

    public HideBarDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public HideBarDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    // SYSTEM_UI_FLAG_LAYOUT_STABLE 防止因为系统栏的隐藏和显示导致的View区域变化
    // SYSTEM_UI_FLAG_HIDE_NAVIGATION 与 SYSTEM_UI_FLAG_FULLSCREEN 隐藏虚拟按键和状态栏
    // SYSTEM_UI_FLAG_IMMERSIVE_STICKY 沉浸式，滑出的系统栏会自动再次隐藏
    private void fullScreenImmersive(View view) {
        // The LAYOUT_ flags let the content extend under the bars' areas, so hiding the bars does
        // not shift the layout.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        view.setSystemUiVisibility(uiOptions);
    }

    @Override
    public void show() {
        // The immersive flags are applied right after the window is shown and before the outer
        // clear of the not-focusable flag. The inherited show also sets and clears that flag
        // around its own call.
        if (landSpace) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            super.show();
            // 隐藏状态栏和虚拟按键
            fullScreenImmersive(getWindow().getDecorView());
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } else {
            super.show();
        }
    }

    public void setLandSpace(boolean landSpace) {
        this.landSpace = landSpace;
    }
}
