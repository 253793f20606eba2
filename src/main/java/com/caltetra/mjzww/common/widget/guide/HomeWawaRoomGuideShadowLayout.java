/*
 * Full-screen dimming view with one rounded highlight that is also its only dismiss target.
 * setHomeWawaMargin builds the highlight path and a matching Region. onDraw fills everything
 * outside the path. onTouchEvent consumes every touch but calls hideThis only when a finger lifts
 * inside the region. hideThis hides the view, notifies the listener and detaches it from its
 * parent.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.R;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;

public class HomeWawaRoomGuideShadowLayout extends View {

    private OnGuideDismissListener mOnGuideDismissListener;
    private Context mContext;
    private Path mPathHighLight;
    private Region mRegion;
    private Paint mPaint;
    private int mWidth;
    private int mHeight;

    public HomeWawaRoomGuideShadowLayout(Context context) {
        this(context, null);
    }

    public HomeWawaRoomGuideShadowLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeWawaRoomGuideShadowLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Parent measure specs are ignored, so the view always measures exactly the screen width
        // by the stored screen height.
        super.onMeasure(MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Touch coordinates are local to this view, the same space as the path; before
            // setHomeWawaMargin runs the region is empty, so no tap dismisses the view.
            if(mRegion.contains((int) event.getX(), (int) event.getY())){
                hideThis();
            }
        }
        // Returning true for every event keeps touches from reaching anything beneath, whether
        // inside or outside the highlight.
        return true;
    }


    private void init(Context context) {
        mContext = context;
        mWidth = SystemUtil.getScreenWidth(mContext);
        mHeight = ApplicationEntrance.sScreenHeight;

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(ContextCompat.getColor(context, R.color.black_opacity_15));
        mPaint.setStyle(Paint.Style.FILL);

        mRegion = new Region();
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
     *
     * @param y      高亮区域的y坐标
     * @param x      高亮区域的x坐标
     * @param width  高亮区域的宽度
     * @param height 高亮区域的高度
     */
    public void setHomeWawaMargin(int y, int x, int width, int height) {
        if (mPathHighLight == null) {
            mPathHighLight = new Path();
        } else {
            mPathHighLight.reset();
        }
        int cornerRadius = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_8dp);
        // x and y are the top-left corner: x 40, y 300, width 1000 and height 200 give the
        // rectangle 40 to 1040 by 300 to 500.
        mPathHighLight.addRoundRect(new RectF(x, y, x + width, y + height), cornerRadius, cornerRadius, Path.Direction.CCW);

        RectF bounds = new RectF();
        mPathHighLight.computeBounds(bounds, true);
        // Region.setPath needs a clip region, so the path's own bounds are used; the region then
        // follows the rounded shape, and a tap in a rounded-off corner does not dismiss.
        mRegion.setPath(mPathHighLight, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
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
