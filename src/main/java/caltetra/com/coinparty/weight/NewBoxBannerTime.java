/*
 * Banner countdown that splits remaining milliseconds into a day label and an hour-minute text,
 * and can drive itself with a one-second RxJava interval until a parent view is hidden.
 * setShowTime(time, true) stores the time and restarts the ticker. Each tick calls
 * setShowTime(time) without restarting it. onPause and detaching from the window stop the ticker.
 */
package caltetra.com.coinparty.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.TimeUnit;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.utils.DateUtils;
import caltetra.com.coinparty.databinding.ViewNewBoxTimeBinding;
import caltetra.com.coinparty.utils.GameAppUtils;
import caltetra.com.coinparty.utils.ThreadUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class NewBoxBannerTime extends FrameLayout {
    private Context mContext;
    private ViewNewBoxTimeBinding binding;

    public NewBoxBannerTime(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        binding = ViewNewBoxTimeBinding.inflate(LayoutInflater.from(mContext), this, true);

    }

    public void setShowTime(long time) {
        setShowTime(time, false);
    }

    public void setHomeParentView(View homeParentView) {
        this.homeParentView = homeParentView;
    }

    public void setShowTime(long time, boolean updateNewBoxCount) {
        String countStr;
        // Whole days via DateUtils.ONE_DAY: a time just over two days gives 2, shows the day
        // label, and the remainder is formatted below it.
        int cdDay = (int) (time / DateUtils.ONE_DAY);
        if (cdDay > 0) {
            countStr = DateUtils.getHMCountDownStr(time % DateUtils.ONE_DAY);
            binding.ctvDayTime.setVisibility(View.VISIBLE);
            binding.ctvDayTime.setText(mContext.getString(R.string.recharge_day_input, cdDay));
        } else {
            countStr = DateUtils.getHMDCountDown(time % DateUtils.ONE_DAY);
            binding.ctvDayTime.setVisibility(View.GONE);
        }
        binding.ctvTimeDetail.setText(countStr);
        // Only true restarts the ticker. Ticks pass false, which keeps onNext from restarting its
        // own subscription.
        if (updateNewBoxCount) {
            leftNewBoxTime = time;
            initNewBoxCount();
        }
    }

    private Subscription mSubscriptionNewBox;
    private long leftNewBoxTime;
    private View homeParentView;

    private void initNewBoxCount() {
        // Stops any running ticker first, so repeated calls never leave two counting at once.
        if (mSubscriptionNewBox != null) {
            mSubscriptionNewBox.unsubscribe();
        }
        // Counting needs the user's new-box data. Without it, or with no time left, nothing counts
        // and the previous ticker stays stopped.
        if (GameAppUtils.getUserInfo().newBoxBean != null) {
            if (leftNewBoxTime <= 0) {
                return;
            }
            // 计数
            int countSave = (int) (leftNewBoxTime / 1000 + 1);
            mSubscriptionNewBox = Observable
                    .interval(0, 1, TimeUnit.SECONDS)// 1s 一次
                    .take(countSave)
                    .compose(ThreadUtils.io2Main())
                    .subscribe(new Subscriber<Long>() {
                        @Override
                        public void onCompleted() {
                            // Runs after the last tick. The parent view is hidden only if
                            // setHomeParentView was called.
                            if (homeParentView != null)
                                homeParentView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Long aLong) {
                            // Counts from the time stored at start rather than from the display,
                            // so tick n shows the start value minus n seconds.
                            long time = leftNewBoxTime - aLong * 1000;
                            setShowTime(time);
                        }
                    });
        }
    }

    public void onPause() {
        if (mSubscriptionNewBox != null) {
            mSubscriptionNewBox.unsubscribe();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mSubscriptionNewBox != null) {
            mSubscriptionNewBox.unsubscribe();
        }
    }
}
