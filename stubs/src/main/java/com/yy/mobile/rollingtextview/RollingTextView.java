// Stand-in for the RollingText library (com.yy.mobile.rollingtextview, not served by the registry): a view that
// shows one line of text; on an animated change each changed character rolls out and the new one rolls in, in the
// strategy's direction. Reads android:textSize and android:textColor from XML.
package com.yy.mobile.rollingtextview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.yy.mobile.rollingtextview.strategy.CharOrderStrategy;
import com.yy.mobile.rollingtextview.strategy.Direction;
import com.yy.mobile.rollingtextview.strategy.Strategy;

public class RollingTextView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence text = "";
    private CharSequence oldText = "";
    private float progress = 1f;
    private long animationDuration = 750L;
    private Interpolator interpolator = new LinearInterpolator();
    private CharOrderStrategy charStrategy = Strategy.SameDirectionAnimation(Direction.SCROLL_DOWN);
    private ValueAnimator animator;

    public RollingTextView(Context context) {
        this(context, null);
    }

    public RollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        int textColor = Color.BLACK;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textSize, android.R.attr.textColor});
            textSize = a.getDimension(0, textSize);
            textColor = a.getColor(1, textColor);
            a.recycle();
        }
        paint.setTextSize(textSize);
        paint.setColor(textColor);
    }

    public void setAnimationDuration(long duration) {
        this.animationDuration = duration;
    }

    public void setCharStrategy(CharOrderStrategy strategy) {
        this.charStrategy = strategy;
    }

    public void setAnimationInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        requestLayout();
        invalidate();
    }

    public CharSequence getText() {
        return text;
    }

    public void setText(CharSequence newText, boolean animate) {
        if (newText == null) {
            newText = "";
        }
        if (animator != null) {
            animator.cancel();
        }
        oldText = text;
        text = newText;
        requestLayout();
        if (animate && animationDuration > 0 && !oldText.toString().equals(newText.toString())) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(animationDuration);
            animator.setInterpolator(interpolator);
            animator.addUpdateListener(animation -> {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            });
            progress = 0f;
            animator.start();
        } else {
            progress = 1f;
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        int w = (int) Math.ceil(Math.max(paint.measureText(text.toString()), progress < 1f ? paint.measureText(oldText.toString()) : 0f))
                + getPaddingLeft() + getPaddingRight();
        int h = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float baseline = getPaddingTop() + (contentHeight - lineHeight) / 2f - fm.ascent;
        String now = text.toString();
        String before = oldText.toString();
        canvas.save();
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        if (progress >= 1f) {
            canvas.drawText(now, getPaddingLeft(), baseline, paint);
        } else {
            // Characters are aligned from the right end, so digits of numbers keep their places.
            float sign = charStrategy != null && charStrategy.getDirection() == Direction.SCROLL_UP ? -1f : 1f;
            float x = getPaddingLeft();
            int count = Math.max(now.length(), before.length());
            for (int i = 0; i < count; i++) {
                int ni = now.length() - count + i;
                int oi = before.length() - count + i;
                String n = ni >= 0 ? String.valueOf(now.charAt(ni)) : "";
                String o = oi >= 0 ? String.valueOf(before.charAt(oi)) : "";
                float width = Math.max(paint.measureText(n), paint.measureText(o));
                if (n.equals(o)) {
                    canvas.drawText(n, x, baseline, paint);
                } else {
                    // In this stub each changed character moves by one line height straight from
                    // the old character to the new one, and the view has no char orders; the
                    // RollingText library instead rolls a changed character through the characters
                    // between old and new in any char order added to the view.
                    float shift = progress * lineHeight * sign;
                    canvas.drawText(o, x, baseline + shift, paint);
                    canvas.drawText(n, x, baseline + shift - lineHeight * sign, paint);
                }
                x += width;
            }
        }
        canvas.restore();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
        progress = 1f;
    }
}
