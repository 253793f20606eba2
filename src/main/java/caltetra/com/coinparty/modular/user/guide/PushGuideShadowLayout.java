package caltetra.com.coinparty.modular.user.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import caltetra.com.coinparty.common.utils.DensityUtils;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;

/**
 * Screen-sized guide overlay: dims everything with the shadow colour except the highlight area.
 * The area is either a given rectangle (setGuideMargin) or one of the fixed spots of the push
 * room guides (setPushGuideMargin). Until an area is set it draws nothing.
 */
public class PushGuideShadowLayout extends View {
    private Path mPathHighLight;
    private int mShadowColor = Color.parseColor("#99000000");
    private int mWidth;
    private int mHeight;

    public PushGuideShadowLayout(Context context) {
        this(context, null);
    }

    public PushGuideShadowLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PushGuideShadowLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mWidth = SystemUtil.getScreenWidth(context);
        mHeight = SystemUtil.getScreenHeight(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured to the screen, so the highlight coordinates are window coordinates.
        super.onMeasure(MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY));
    }

    public void setColor(int color) {
        mShadowColor = color;
        invalidate();
    }

    /**
     * Highlights the rectangle of the given size at (left, top), with rounded corners.
     */
    public void setGuideMargin(int left, int top, int width, int height) {
        resetPath();
        int cornerRadius = DensityUtils.dp2px(getContext(), 8);
        mPathHighLight.addRoundRect(new RectF(left, top, left + width, top + height), cornerRadius, cornerRadius, Path.Direction.CCW);
        invalidate();
    }

    /**
     * Highlights a spot of the push room: 6 the wiper button at the lower left of the operation
     * bar, 8 the reward progress in the middle of the screen; any other type clears the area, so
     * the whole view is dimmed.
     */
    public void setPushGuideMargin(int type) {
        resetPath();
        if (type == 6) {
            int cornerRadius = DensityUtils.dp2px(getContext(), 30);
            mPathHighLight.addRoundRect(new RectF(mWidth * 0.04f, mHeight * 0.80f, mWidth * 0.26f, mHeight * 0.92f),
                    cornerRadius, cornerRadius, Path.Direction.CCW);
        } else if (type == 8) {
            int cornerRadius = DensityUtils.dp2px(getContext(), 12);
            mPathHighLight.addRoundRect(new RectF(mWidth * 0.10f, mHeight * 0.45f, mWidth * 0.90f, mHeight * 0.55f),
                    cornerRadius, cornerRadius, Path.Direction.CCW);
        }
        invalidate();
    }

    private void resetPath() {
        if (mPathHighLight == null) {
            mPathHighLight = new Path();
        } else {
            mPathHighLight.reset();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPathHighLight != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                canvas.clipOutPath(mPathHighLight);
            } else {
                canvas.clipPath(mPathHighLight, Region.Op.DIFFERENCE);
            }
            canvas.drawColor(mShadowColor);
        }
    }
}
