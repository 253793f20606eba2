/*
 * Draws text with an outline. It keeps a second TextView, built from the same attributes but not
 * attached to the layout, whose paint is switched to STROKE style. onDraw draws that copy first
 * and then the normal text on top. The measure, layout, layout params, text size, padding and
 * typeface overrides pass each change on to the copy, so the outline lines up with the fill. The
 * outline's colour and width come from XML or the setters, and a width of 0 turns the outline off.
 */
package caltetra.com.coinparty.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.modular.arcadegame.utils.UnifiedGameUtils;

public class StrokeTextView extends AppCompatTextView {

	/**
	 * 绘制描边的TextView
	 */
	private TextView mStrokeTextView = null;
	/**
	 * 描边的颜色
	 */
	private int mStrokeColor = Color.BLACK;
	/**
	 * 描边的宽度
	 */
	private float mStrokeWidth = 6;
	private int color1Start, color1End;
	public boolean mSupportClickScale;

	private Paint mStrokeTextPaint;

	/**
	 * 构造方法
	 * @param context
	 */
	public StrokeTextView(Context context)
	{
		super(context);
		init(context,null,0);
	}

	/**
	 * 构造方法
	 * @param context
	 */
	public StrokeTextView(Context context,
			@Nullable AttributeSet attrs)
	{
		super(context, attrs);
		init(context,attrs,0);
	}

	public StrokeTextView(Context context,
						  @Nullable AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs,defStyleAttr);
		init(context, attrs,defStyleAttr);
	}

	private Context mContext;

	private void init(Context context,AttributeSet attrs, int defStyleAttr) {
		mContext = context;
		// Field initializers run after the superclass constructor, so the copy is null here on
		// each construction. Building the copy with the same attrs and style gives it the same
		// text appearance as this view.
		if (mStrokeTextView == null) {
			mStrokeTextView = new TextView(context, attrs, defStyleAttr);
		}
		// 获取paint
		mStrokeTextPaint = mStrokeTextView.getPaint();
		// 设置描边
		mStrokeTextPaint.setStyle(Paint.Style.STROKE);

		// 与自身的文字对齐方式保持一致
		mStrokeTextView.setGravity(getGravity());
		if (attrs!=null){
			TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
			mStrokeColor = ta.getColor(R.styleable.StrokeTextView_stv_stroke_color,Color.BLACK);

            // The width is in pixels and falls back to 6 when the attribute is missing.
            mStrokeWidth = ta.getDimension(R.styleable.StrokeTextView_stv_stroke_width,6);
            ta.recycle();
		}
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		CharSequence strokeText = mStrokeTextView.getText();
		// Text changes reach the outline copy here, and the copy is measured with the same specs
		// so its lines wrap like the fill's.
		if(strokeText==null||!strokeText.equals(getText())) {
			mStrokeTextView.setText(getText());
			postInvalidate();
		}
		mStrokeTextView.measure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		mStrokeTextView.layout(left, top, right, bottom);
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
		mStrokeTextView.setLayoutParams(params);
	}

	@Override
	public void setTextSize(float size) {
		super.setTextSize(size);
		mStrokeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}

	@Override
	@SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
		if(mStrokeWidth > 0) {
			// 设置描边宽度
			mStrokeTextPaint.setStrokeWidth(mStrokeWidth);

			mStrokeTextView.setTextColor(mStrokeColor);
			if (color1Start!=0) {
				// A non-zero start colour turns the outline into a vertical gradient over the
				// view's height. The gradient is rebuilt on each draw, and once set it stays on
				// the paint.
				LinearGradient shader = new LinearGradient(0, 0, 0, getHeight(), color1Start, color1End, Shader.TileMode.CLAMP);
				mStrokeTextPaint.setShader(shader);
			}

			// Text set through setSpannableText reaches the copy as the plain string held in
			// textStr, without spans. Otherwise the copy gets this view's text whenever the two
			// differ.
			if (!TextUtils.isEmpty(textStr)) {
				mStrokeTextView.setText(textStr);
			}else{
				CharSequence strokeText = mStrokeTextView.getText();
				if (strokeText == null || !strokeText.equals(getText())) {
					mStrokeTextView.setText(getText());
				}
			}
			mStrokeTextView.draw(canvas);
		}
		// The fill is drawn after the outline, so it covers the inner half of the stroke.
		super.onDraw(canvas);
	}

	/**
	 * 设置描边的颜色和宽度
	 * strokeColor 颜色
	 * strokeWidth 宽度
	 */
	public void setStrokeText(@ColorInt int strokeColor, int strokeWidth, int color) {
		if (strokeColor!=-1) {
			mStrokeColor = strokeColor;
		}

		if (mStrokeTextView != null) {
			mStrokeWidth = strokeWidth;
		}
		invalidate();
	}

	/**
	 * The stroke colour is also stored in mStrokeColor, because onDraw reapplies that field to the
	 * copy on every draw.
	 */
	public void setTextColor(@ColorInt int textColor, @ColorInt int strokeColor) {
		setTextColor(textColor);
		mStrokeTextView.setTextColor(mStrokeColor = strokeColor);
		invalidate();
	}

	/**
	 * A width of 0 makes onDraw skip the outline. A later setStrokeText with a positive width
	 * brings it back.
	 */
	public void setNorText(@ColorInt int textColor){
		setTextColor(textColor);
		mStrokeWidth = 0;
		invalidate();
	}

	public void setStrokeText(int strokeColor, int strokeWidth) {
		setStrokeText(strokeColor, strokeWidth, 0);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
		textStr = null;
	}

	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		super.setPadding(left, top, right, bottom);
		mStrokeTextView.setPadding(left, top, right, bottom);
	}

	@Override
	public void setPaddingRelative(int start, int top, int end, int bottom) {
		super.setPaddingRelative(start, top, end, bottom);
		mStrokeTextView.setPadding(start, top, end, bottom);
	}

	public void setSpannableText(SpannableString string) {
		setText(string);
		textStr = string.toString();
	}

	private String textStr;

	public void setGradientColor() {
		color1Start = Color.parseColor("#FF0CCD");
		color1End = Color.parseColor("#3304C7");

		invalidate();
	}

	/**
	 * The null check matters because the superclass constructor can apply a typeface before init
	 * has created the copy.
	 */
	@Override
	public void setTypeface(@Nullable Typeface tf) {
		super.setTypeface(tf);
		if (tf!=null&&mStrokeTextView!=null) {
			mStrokeTextView.setTypeface(tf);
		}
	}

    public void setSupportClickScale(boolean support) {
		mSupportClickScale = support;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mSupportClickScale) {
			UnifiedGameUtils.processOptionTouchEvent(this, event);
		}
		return super.onTouchEvent(event);
	}
}
