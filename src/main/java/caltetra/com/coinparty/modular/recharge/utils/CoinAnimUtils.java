/*
 * Plays a coin-collecting effect. startCoinAnim turns the screen positions of a source and a
 * target view into coordinates inside a container. It then launches five small coin images at 50
 * ms intervals, and startGetCoinAnim flies each one to the target over 800 ms and removes it when
 * it lands. After the last coin, a 1000 ms delay updates an IntegralView target's shown balance by
 * coinAdd, and a further 500 ms delay reports completion through the callback. Each delayed step
 * rechecks ActivityUtils.checkNoFinish before touching views.
 */
package caltetra.com.coinparty.modular.recharge.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import java.util.concurrent.TimeUnit;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.base.BaseActivity;
import caltetra.com.coinparty.common.utils.ActivityUtils;
import caltetra.com.coinparty.common.utils.ComDlgCallBack;
import caltetra.com.coinparty.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.NumberUtils;
import caltetra.com.coinparty.common.widget.IntegralView;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import caltetra.com.coinparty.modular.user.utils.UserUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 充值动效工具类
 */
public class CoinAnimUtils {
    /**
     * 接金币的动效
     */
    public static void startGetCoinAnim(BaseActivity context, int[] fromLocation, int[] toLocation, View fromView, final ViewGroup viewGroup) {
        // fromView is only null-checked here; the coin is positioned from the two location arrays
        // alone.
        if (fromView != null && viewGroup != null) {
            final ImageView view = new ImageView(context);
            Drawable integralDraw = ContextCompat.getDrawable(context, R.drawable.integral);
            view.setImageDrawable(integralDraw);
            // The coin is a 15 dp square in pixels. The same size is used below to centre it
            // horizontally on the target.
            int size = DensityUtils.dp2px(15);
            // The coin appears at fromLocation (top-left via margins) and flies toward
            // toLocation.
            int startTop = fromLocation[1];
            int startLeft = fromLocation[0];
            ViewGroup.MarginLayoutParams marginLayoutParams;
            // In a ConstraintLayout the coin is constrained to the layout's own start and top, so
            // the margins set below act as an offset from its top-left corner. Other containers
            // get plain margin params.
            if (viewGroup instanceof ConstraintLayout) {
                ConstraintLayout.LayoutParams clp = new ConstraintLayout.LayoutParams(size, size);
                clp.startToStart = viewGroup.getId();
                clp.topToTop = viewGroup.getId();
                marginLayoutParams = clp;
            } else {
                marginLayoutParams = new ViewGroup.MarginLayoutParams(size, size);
            }
            marginLayoutParams.topMargin = startTop;
            marginLayoutParams.leftMargin = startLeft;
            viewGroup.addView(view, marginLayoutParams);
            // Translations are relative to the starting margins, so each end value is the target
            // minus the start. Horizontally, half the coin is also subtracted so its centre lands
            // on toLocation[0]: with size 30, startLeft 100 and toLocation[0] 400 the shift is 400
            // - 15 - 100 = 285. Vertically, the coin's top lands on toLocation[1].
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0, toLocation[0] - size / 2 - startLeft);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0, toLocation[1] - startTop);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(animatorX, animatorY);
            set.setDuration(800L);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Each coin removes itself when its flight ends, so repeated runs do not pile
                    // images up in the container.
                    ActivityUtils.safeRemoveViewInAnim(view);
                }
            });
            set.start();
        }
    }

    /**
     * 播放接币动效
     *
     * @param context
     * @param fromView：金币起始位置控件
     * @param toView：最终汇聚的控件
     * @param contentView：动画展示父布局
     * @param roomOffsetX：横向位移( 比如房间和非房间有背景侧条)
     * @param dlgCallBack：回调
     */
    public static void startCoinAnim(final BaseActivity context, final View fromView, final View toView, final ViewGroup contentView
            , int roomOffsetX, final int coinAdd, final ComDlgCallBack dlgCallBack) {
        if (fromView != null && toView != null && contentView != null) {
            final int[] fromLocation = new int[2];
            fromView.getLocationOnScreen(fromLocation);
            final int[] toLocation = new int[2];
            toView.getLocationOnScreen(toLocation);
            int statusHeight = SystemUtil.getStatusBarHeight(context);
            // The source becomes its centre point, shifted left by roomOffsetX. The target becomes
            // a point 10 dp right of its left edge, at its vertical centre. The status bar height
            // is taken off both y values.
            fromLocation[0] = fromLocation[0] + fromView.getWidth() / 2 - roomOffsetX;
            fromLocation[1] = fromLocation[1] + fromView.getHeight() / 2 - statusHeight;
            toLocation[0] = toLocation[0] + DensityUtils.dp2px(10);
            toLocation[1] = toLocation[1] + toView.getHeight() / 2 - statusHeight;

            // Five ticks 50 ms apart launch coins at about 50, 100, 150, 200 and 250 ms. Ticks are
            // observed on the main thread because each one adds and animates a view.
            Observable.interval(50, TimeUnit.MILLISECONDS).take(5).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
                @Override
                public void onCompleted() {
                    if (ActivityUtils.checkNoFinish(context)) {
                        // The last coin starts near 250 ms and lands near 1050 ms. This delay
                        // updates the balance near 1250 ms, and the inner 500 ms delay calls back
                        // near 1750 ms.
                        contentView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (ActivityUtils.checkNoFinish(context)) {
                                    if (toView instanceof IntegralView && coinAdd != 0) {
                                        String oldCoin = UserUtils.getUserBounsPoint(context);
                                        // The stored bonus-point string is parsed as a long and
                                        // coinAdd is added, so "120" with 30 gives "150". A
                                        // coinAdd of 0 skips this update but still reaches the
                                        // callback.
                                        String newCoin = String.valueOf(NumberUtils.getLongValue(oldCoin) + coinAdd);
                                        ((IntegralView) toView).setIntegral(newCoin, true);
                                    }
                                    fromView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (dlgCallBack != null) {
                                                dlgCallBack.onDialogBtnBack(null, null, 5);
                                            }
                                        }
                                    }, 500);
                                }

                            }
                        }, 1000);
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Long aLong) {
                    if (ActivityUtils.checkNoFinish(context)) {
                        startGetCoinAnim(context, fromLocation, toLocation, fromView, contentView);
                    }

                }
            });
        }
    }
}
