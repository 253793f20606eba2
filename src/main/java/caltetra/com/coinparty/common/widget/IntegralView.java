/*
 * Shows an integral icon and the count next to it, with both views built in code rather than
 * inflated. setIntegral stores the new value in mIntegral. It then either writes the value at once
 * or runs a 0-to-1 animator whose frames step from the previous value to the new one, and every
 * frame goes through getIntegralShowCount. The click listener reads mFromHome, so setFromHome
 * decides whether a click leads anywhere. Detaching cancels any roll still running.
 */
package caltetra.com.coinparty.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.utils.DensityUtils;
import caltetra.com.coinparty.common.utils.FontsUtils;
import com.caltetra.mjzww.common.utils.NumberUtils;
import caltetra.com.coinparty.modular.user.exchange.UserExchangeIntegralAct;
import caltetra.com.coinparty.modular.user.utils.UserUtils;
import caltetra.com.coinparty.utils.CoinUtils;

/**
 * 积分数量的控件view: the integral icon and the user's integral count. On the home page a click
 * opens the integral exchange.
 */
public class IntegralView extends LinearLayout {
    /**
     * Length of one roll in milliseconds, the same however far apart the old and new counts are.
     */
    private static final long ROLL_DURATION = 600;

    private TextView mTxt;
    private boolean mFromHome;
    /**
     * Holds the target of the last setIntegral call, not the number on screen during a roll. A new
     * roll starts from here, so an interrupted roll first jumps to its old target and then rolls
     * on.
     */
    private long mIntegral;
    private ValueAnimator mRollAnimator;

    public IntegralView(@NonNull Context context) {
        this(context, null);
    }

    public IntegralView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IntegralView(@NonNull final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        ImageView img = new ImageView(context);
        img.setImageResource(R.drawable.integral);
        int size = DensityUtils.dp2px(20);
        addView(img, new LayoutParams(size, size));

        mTxt = new TextView(context);
        mTxt.setTextColor(Color.WHITE);
        mTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTxt.setPadding(DensityUtils.dp2px(4), 0, DensityUtils.dp2px(4), 0);
        mTxt.setText("0");
        addView(mTxt, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        FontsUtils.getInstance(context).setTextViewTypeface(mTxt, 0);

        setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Only the home page's view leads to the exchange; elsewhere it only shows the count.
                if (mFromHome && !UserUtils.isInApply(context)) {
                    UserExchangeIntegralAct.start(context);
                }
            }
        });
    }

    public void setFromHome(boolean fromHome) {
        mFromHome = fromHome;
    }

    /**
     * Shows integral. With anim the count rolls from the shown value to the new one; otherwise it
     * jumps there.
     */
    public void setIntegral(String integral, boolean anim) {
        long target = NumberUtils.getLongValue(integral);
        // Any roll still running is cancelled first, so two animators never write the text at
        // once.
        if (mRollAnimator != null) {
            mRollAnimator.cancel();
        }
        // An equal target gives no roll, since going from 500 to 500 would only rewrite the same
        // text for 600 ms.
        if (!anim || target == mIntegral) {
            mIntegral = target;
            mTxt.setText(getIntegralShowCount(String.valueOf(target)));
            return;
        }
        // from is captured as a final local for the listener. mIntegral takes the target before
        // the roll starts, so a call made mid-roll sees the new value.
        final long from = mIntegral;
        mIntegral = target;
        mRollAnimator = ValueAnimator.ofFloat(0f, 1f);
        mRollAnimator.setDuration(ROLL_DURATION);
        mRollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Example: from 100 to 1100 at fraction 0.25 gives 100 + round(1000 * 0.25) = 350.
                // A falling count works the same way with a negative difference.
                long value = from + Math.round((mIntegral - from) * (float) animation.getAnimatedValue());
                mTxt.setText(getIntegralShowCount(String.valueOf(value)));
            }
        });
        mRollAnimator.start();
    }

    /**
     * Integral text as shown everywhere: above 100000 in 万, above 100000000 in 亿, else the number.
     */
    public static String getIntegralShowCount(String integral) {
        return CoinUtils.getMaxShowCoinStr(integral, true);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mRollAnimator != null) {
            mRollAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
