/*
 * Holds the user's active timed buff effects and per-level reward totals in static fields shared
 * by all callers. checkTimeEffect rebuilds effectBeans from a full list and checkEffectChange
 * swaps one effect. Both pick the shortest countdown under six hours and replace subscriptionTimer
 * with a one-shot RxJava timer that posts UserEffectBuffEvent(0) when it expires.
 * checkDeplaneEffectBean sums reward coins by effect level.
 */
package caltetra.com.coinparty.modular.user.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.caltetra.mjzww.common.utils.ListUtils;
import caltetra.com.coinparty.modular.grabdoll.entity.UserInfoEntity;
import caltetra.com.coinparty.modular.user.bean.UserEffectBean;
import caltetra.com.coinparty.modular.user.event.UserEffectBuffEvent;
import caltetra.com.coinparty.utils.GameAppUtils;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class UserEffectUtils {

    /**
     * Null until the first effect is added, and after that it is cleared rather than replaced.
     */
    public static List<UserEffectBean> effectBeans;

    public static List<UserEffectBean> deplaneEffectBeans;

    /**
     * The single pending expiry timer. Each reschedule unsubscribes the previous one first.
     */
    public static Subscription subscriptionTimer;


    /**
     * 检索前3的定时特效
     */
    public static void checkTimeEffect(List<UserEffectBean> effectList) {

        // An empty list returns here without clearing effectBeans, cancelling the timer or posting
        // any event.
        if (ListUtils.isEmpty(effectList)) {
            return;
        }
        if (effectBeans != null) {
            effectBeans.clear();
        }
        int minTime = 0;
        UserInfoEntity.DataBean userInfo = GameAppUtils.getUserInfo();
        for (int x = 0; x < effectList.size(); x++) {
            UserEffectBean bean = effectList.get(x);
            bean.setSerEffectSwitch();
            // A bean is kept only if it has a positive buffType, effectSwitch is 1 after
            // setSerEffectSwitch, and its level matches one of the user's three effect levels.
            if (bean.buffType > 0 && bean.effectSwitch == 1) {
                int effectLevel = bean.level;
                if (effectLevel == userInfo.effectLevelPortrait || effectLevel == userInfo.effectPortrait || effectLevel == userInfo.effectLevelRoom) {
                    if (effectBeans == null) {
                        effectBeans = new ArrayList<>(3);
                    }
                    // The list is capped at three entries, but every matching bean still counts in
                    // the countdown search.
                    if (effectBeans.size() < 3) {
                        effectBeans.add(bean);
                    }
                    long countdown = bean.countdown;
                    if (countdown > 0) {
                        // countdown is in milliseconds. For example, 7,200,000 ms gives 7200 s,
                        // which is 2 hours and is kept; 25,000,000 ms gives 6 hours and is
                        // skipped.
                        int time = (int) (countdown / 1000);
                        if (time / (60 * 60) <= 5 && (time < minTime || minTime == 0)) {
                            minTime = time;
                        }
                    }
                }
            }
        }

        if (subscriptionTimer != null) {
            subscriptionTimer.unsubscribe();
        }
        if (minTime > 0) {
            // take(1) emits once after minTime+3 seconds, e.g. 7203 s, and then completes. If
            // there is no candidate, no timer is started.
            subscriptionTimer = Observable.interval(minTime+3, 1, TimeUnit.SECONDS)
                    .take(1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io()).subscribe(new Subscriber<Long>() {
                        @Override
                        public void onCompleted() {
                            EventBus.getDefault().post(new UserEffectBuffEvent(0));
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Long aLong) {
                        }
                    });

        }

        // Posted straight away, whether or not a timer was started.
        EventBus.getDefault().post(new UserEffectBuffEvent(1));

    }

    /**
     * @param bean
     * @param oldType 需要移除的旧特效类型
     */
    public static void checkEffectChange(UserEffectBean bean, int oldType) {

        if (bean == null) {
            return;
        }
        boolean haveBuff = bean.type >= 0 && bean.buffType > 0;
        if (!ListUtils.isEmpty(effectBeans)) {
            for (UserEffectBean effect : effectBeans) {
                if (effect.type == oldType) {
                    // Only the first entry of oldType is removed, and the break stops the for-each
                    // right after the list changes.
                    effectBeans.remove(effect);
                    break;
                }
            }
        }
        // The bean is added without the switch, level or three-entry checks that checkTimeEffect
        // applies.
        if (haveBuff) {
            if (effectBeans == null) {
                effectBeans = new ArrayList<>(3);
            }
            effectBeans.add(bean);
        }

        int minTime = 0;
        if (!ListUtils.isEmpty(effectBeans)) {
            for (UserEffectBean effectBean : effectBeans) {
                long countdown = effectBean.countdown;
                if (countdown > 0) {
                    int time = (int) (countdown / 1000);
                    if (time / (60 * 60) <= 5 && (time < minTime || minTime == 0)) {
                        minTime = time;
                    }
                }
            }
        }

        if (subscriptionTimer != null) {
            subscriptionTimer.unsubscribe();
        }
        if (minTime > 0) {
            subscriptionTimer = Observable.interval(minTime+3, 1, TimeUnit.SECONDS)
                    .take(1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io()).subscribe(new Subscriber<Long>() {
                        @Override
                        public void onCompleted() {
                            EventBus.getDefault().post(new UserEffectBuffEvent(0));
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Long aLong) {
                        }
                    });

        }

    }

    public static void checkDeplaneEffectBean(UserEffectBean bean, int rewardCoin) {

        if (bean == null) {
            return;
        }

        if (deplaneEffectBeans == null) {
            deplaneEffectBeans = new ArrayList<>();
        }

        if (!ListUtils.isEmpty(deplaneEffectBeans)) {
            for (UserEffectBean deplaneBean : deplaneEffectBeans) {
                // A level already present adds to that entry's rewardCoin; otherwise a clone is
                // stored. For example, level 2 with 10 and then 5 gives one entry holding 15.
                if (deplaneBean.level == bean.level) {
                    deplaneBean.rewardCoin += rewardCoin;
                    return;
                }
            }
        }
        UserEffectBean clone = bean.clone();
        clone.rewardCoin = rewardCoin;
        deplaneEffectBeans.add(clone);
    }

}
