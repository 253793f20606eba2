/*
 * Full-screen view that dims the screen except for a highlighted cut-out. Its size is forced to
 * the screen width and the stored screen height, whatever the parent allows. setHomeWawaMargin or
 * setPushGuideMargin rebuilds the highlight path and redraws. onDraw then fills everything outside
 * that path with a translucent black. Until either setter runs, nothing is drawn. hideThis hides
 * the view, notifies the dismiss listener and detaches it from its parent.
 */
package com.caltetra.mjzww.common.widget.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.utils.DensityUtils;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;

public class HomeWawaGuideShadowLayout extends View {

    private OnGuideDismissListener mOnGuideDismissListener;
    private Context mContext;
    private Path mPathShadow;
    private Path mPathHighLight;
    private Paint mPaint;
    private int mWidth;
    private int mHeight;

    public HomeWawaGuideShadowLayout(Context context) {
        this(context, null);
    }

    public HomeWawaGuideShadowLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeWawaGuideShadowLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Parent measure specs are ignored, so the view always measures exactly mWidth by mHeight.
        super.onMeasure(MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY));
    }

    private void init(Context context) {
        mContext = context;
        mWidth = SystemUtil.getScreenWidth(mContext);
        mHeight = ApplicationEntrance.sScreenHeight;
        mPathShadow = new Path();
        mPathShadow.addRect(new RectF(0, 0, mWidth, mHeight), Path.Direction.CCW);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(ContextCompat.getColor(context, R.color.black_opacity_15));
        mPaint.setStyle(Paint.Style.FILL);
    }


    public void hideThis(){
        setVisibility(GONE);
        if (mOnGuideDismissListener != null) {
            mOnGuideDismissListener.onGuideDismiss();
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /**
     * 设置高亮区域
     * @param marginTop 距离顶部的距离
     */
    public void setHomeWawaMargin(int marginTop) {
        // Reusing the path and resetting it drops any earlier highlight, so each call replaces the
        // cut-out rather than adding to it.
        if (mPathHighLight == null) {
            mPathHighLight = new Path();
        } else {
            mPathHighLight.reset();
        }
        int cornerRadius = DensityUtils.dp2px(mContext, 4);
        int itemMargin = DensityUtils.dp2px(mContext, 10);
        // A rounded panel from marginTop to the bottom, inset 10dp on each side, plus a full-width
        // 50dp strip at the bottom; with the default winding fill, both shapes are cut out
        // together.
        mPathHighLight.addRoundRect(new RectF(itemMargin, marginTop, mWidth - itemMargin, mHeight), cornerRadius, cornerRadius, Path.Direction.CCW);
        mPathHighLight.addRect(new RectF(0, mHeight - DensityUtils.dp2px(mContext, 50), mWidth, mHeight), Path.Direction.CCW);
        invalidate();
    }

    /**
     * 设置推车引导高亮区域
     * @param type 1、2:对应不同的高亮区域  其他:清空高亮区域
     */
    public void setPushGuideMargin(int type) {
        if (mPathHighLight == null) {
            mPathHighLight = new Path();
        } else {
            mPathHighLight.reset();
        }
        // Fractions of the screen size are truncated to whole pixels: on a 1080 by 1920 screen,
        // type 1 spans x 224 to 373 and y 201 to 309.
        if(type == 1){
            int cornerRadius = DensityUtils.dp2px(mContext, 20);
            mPathHighLight.addRoundRect(new RectF((int)(mWidth * 0.20794393f), (int)(mHeight * 0.104986876f), (int)(mWidth * 0.34579438f), (int)(mHeight * 0.16141732f)), cornerRadius, cornerRadius, Path.Direction.CCW);
        }else if(type == 2){
            int cornerRadius = DensityUtils.dp2px(mContext, 50);
            mPathHighLight.addRoundRect(new RectF((int)(mWidth * 0.093457945f), (int)(mHeight * 0.40419948f), (int)(mWidth * 0.90654206f), (int)(mHeight * 0.5249344f)), cornerRadius, cornerRadius, Path.Direction.CCW);
        }
        // Any type other than 1 or 2 leaves the path empty, so nothing is clipped out and the
        // whole screen is dimmed.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With no highlight set, the view draws nothing and stays transparent.
        if (mPathHighLight != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // clipOutPath exists from API 26; older versions get the same exclusion through a
                // DIFFERENCE clip.
                canvas.clipOutPath(mPathHighLight);
            } else {
                canvas.clipPath(mPathHighLight, Region.Op.DIFFERENCE);
            }
            canvas.drawColor(ContextCompat.getColor(mContext, R.color.black_opacity_60));
        }
    }

    public void setOnGuideDismissListener(OnGuideDismissListener onGuideDismissListener) {
        mOnGuideDismissListener = onGuideDismissListener;
    }

    public interface OnGuideDismissListener {
        void onGuideDismiss();
    }
}
