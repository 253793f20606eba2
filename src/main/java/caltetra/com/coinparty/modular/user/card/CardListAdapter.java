/*
 * Renders a RecyclerView list of coupon cards, choosing texts, colours and artwork by card kind
 * and by list state (unused, used, expired), and lets each card fold open a tip panel whose open
 * state is kept on the bean. For the unused list it also runs a single Rx countdown. checkTimer
 * measures the first card, and checkTimerState starts an interval that moves every card's sysMs
 * forward so that bindViewHolder redraws shrinking countdowns. When the interval completes, the
 * first card is removed and the timer is armed again for the next one. In dialog mode 2 that
 * removal shifts checkMMIndex, or, when the selected card itself expired, passes control to the go
 * listener instead.
 */
package caltetra.com.coinparty.modular.user.card;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.concurrent.TimeUnit;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.bean.CouponBean;
import caltetra.com.coinparty.bean.home.MainPageInfoEntity;
import caltetra.com.coinparty.bean.recharge.RechargeTypeListEntity;
import caltetra.com.coinparty.common.base.BaseRecycleViewHolderAdapter;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.utils.BuriedPointUtils;
import caltetra.com.coinparty.common.utils.DateUtils;
import caltetra.com.coinparty.common.utils.FontsUtils;
import com.caltetra.mjzww.common.utils.ListUtils;
import com.caltetra.mjzww.common.utils.NumberUtils;
import caltetra.com.coinparty.main.home.HomeDialogUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CardListAdapter extends BaseRecycleViewHolderAdapter<CouponBean, CardListAdapter.ViewHolder> {

    private int mType = 0; //0:未使用 1:已使用 2:已过期
    private int mInGotDialog;//为0时显示去使用按钮，为2时到期删除选中项会回调mOnClickGoListener

    /**
     * Holds the one countdown subscription; checkTimerState unsubscribes it before starting
     * another, so two intervals never tick at once.
     */
    private Subscription subscriptionTimer;
    private RechargeTypeListEntity.DataBean.AmountListBean amountBean;//对应充值页面，选中的item
    private OnClickGoFoldRoomListener mOnClickGoFoldRoomListener;
    private OnClickGoListener mOnClickGoListener;
    /**
     * Index of the selected card in dialog mode 2, -1 until set; binding does not read it, and it
     * is only kept in step when the expired first card is removed.
     */
    private int checkMMIndex = -1;
    /**
     * Countdown threshold in milliseconds: a card shows its remaining time only when less than
     * this is left. It is set only for the unused list and stays 0 for the others, where the
     * countdown row is hidden anyway.
     */
    private long setLimitTime;

    public CardListAdapter(int type) {
        this(type, 0);
    }

    public CardListAdapter(int type, int inGotDialog) {
        mType = type;
        mInGotDialog = inGotDialog;
        if (mType == 0) {
            MainPageInfoEntity.DataBean mainPageInfo = HomeDialogUtils.getmMainInfoEntity();
            if (mainPageInfo != null) {
                // Example: invalidLessHour 6 gives 6 × 3,600,000 = 21,600,000 ms; the 60L makes
                // the product long, so large hour counts do not overflow int.
                setLimitTime = mainPageInfo.invalidLessHour * 60L * 60 * 1000;
            } else {
                // Without main page info the threshold falls back to one day, 86,400,000 ms, which
                // still fits in an int.
                setLimitTime = 24 * 60 * 60 * 1000;
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.item_card_list;
    }

    @Override
    protected ViewHolder createViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    protected void bindViewHolder(int position, CardListAdapter.ViewHolder viewHolder, CouponBean itemBean) {

        //有领取截止时间时显示领取期限，否则显示有效期
        if (!TextUtils.isEmpty(itemBean.receiveEndTime)) {
            viewHolder.txtDate.setText((mApplication.getString(R.string.coupon_get_date, itemBean.receiveEndTime)));
        } else {
            viewHolder.txtDate.setText((mApplication.getString(R.string.coupon_date, itemBean.expirationDate)));
        }

        // Reset before setCouponDes because a recycled row may still carry the hidden header and
        // visible coin image set for kind 6 or for an unknown kind.
        viewHolder.ivCoinCard.setVisibility(View.GONE);
        viewHolder.ll_header.setVisibility(View.VISIBLE);

        // Remaining time comes from the bean's own sysMs, which the timer's onNext moves forward
        // by 1000 per tick. For example, an expiry 3,600,000 ms ahead with a 24-hour threshold
        // yields a one-hour countdown, while a difference of zero or less shows none.
        long leftTime = itemBean.expirationDateTime - itemBean.sysMs;
        String timeContent = "";
        if (leftTime < setLimitTime && leftTime > 0) {
            timeContent += mContext.getString(R.string.coupon_list_time_left, DateUtils.getTimeLeftDown(leftTime));
        }
        // Recharge limits append to the same text. When max exceeds min, a range built from both
        // values is shown; otherwise only min is shown. So min 10 with max 0 takes the
        // single-value tip, while min 0 with max 50 still takes the range branch.
        if (itemBean.rechargeMin > 0 || itemBean.rechargeMax > 0) {
            if (itemBean.rechargeMax > itemBean.rechargeMin) {
                String useLimitContent = NumberUtils.moveLast0(NumberUtils.getScaleValue(itemBean.getRechargeMin(), 1)) + "~" + NumberUtils.moveLast0(NumberUtils.getScaleValue(itemBean.getRechargeMax(), 1));
                timeContent += mContext.getString(R.string.coupon_use_limit2_tip, useLimitContent);
            } else {
                timeContent += mContext.getString(R.string.coupon_use_limit_tip, NumberUtils.moveLast0(NumberUtils.getScaleValue(itemBean.getRechargeMin(), 1)));
            }
        }
        // The row is hidden when neither a countdown nor a limit applies, so a recycled row does
        // not keep stale text.
        if (!TextUtils.isEmpty(timeContent)) {
            viewHolder.txtTimeLeft.setVisibility(View.VISIBLE);
            viewHolder.txtTimeLeft.setText(timeContent);
        } else {
            viewHolder.txtTimeLeft.setVisibility(View.GONE);
        }

        // setCouponDes runs after the date text is set, so its branch for unknown kinds overwrites
        // that date.
        setCouponDes(viewHolder, itemBean);
        // Fold state is read from the bean, so an opened tip stays open after the row is rebound
        // or scrolled back into view.
        viewHolder.mViewTip.setVisibility(itemBean.unfold ? View.VISIBLE : View.GONE);
        if (mType == 0) {
            // The go button appears only when mInGotDialog is 0; a tap logs the event and passes
            // this card to the fold-room listener, if one is set.
            if (mInGotDialog == 0) {
                viewHolder.mViewGo.setVisibility(View.VISIBLE);
                viewHolder.mViewGo.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        BuriedPointUtils.user_coupon_allbook_go();
                        if (mOnClickGoFoldRoomListener != null) {
                            mOnClickGoFoldRoomListener.onClickGoFoldRoom(itemBean);
                        }
                    }
                });
            } else {
                viewHolder.mViewGo.setVisibility(View.GONE);
            }
            viewHolder.mImgStatus.setVisibility(View.GONE);
            // true selects the active artwork for this card kind.
            setBgImage(viewHolder, itemBean, true);

            viewHolder.mViewTip.setBackgroundResource(R.color.color_301F7A);
            viewHolder.txtLimit.setTextColor(ContextCompat.getColor(mApplication, R.color.white));
            viewHolder.txtName.setTextColor(ContextCompat.getColor(mApplication, R.color.white));
            // Cards with a claim deadline get a highlight colour on the date line, matching the
            // claim-deadline text chosen above.
            if (!TextUtils.isEmpty(itemBean.receiveEndTime)) {
                viewHolder.txtDate.setTextColor(ContextCompat.getColor(mContext, R.color.color_FFE44B));
            } else {
                viewHolder.txtDate.setTextColor(ContextCompat.getColor(mContext, R.color.color_E2D8FF));
            }
            viewHolder.txtLimitUnit.setTextColor(ContextCompat.getColor(mApplication, R.color.color_E2D8FF));
            viewHolder.txtDetail.setTextColor(ContextCompat.getColor(mApplication, R.color.color_E2D8FF));
            viewHolder.txtTip0.setTextColor(ContextCompat.getColor(mApplication, R.color.color_E2D8FF));
            viewHolder.txtTip1.setTextColor(ContextCompat.getColor(mApplication, R.color.color_E2D8FF));

            viewHolder.mImgFold.setImageResource(itemBean.unfold ? R.drawable.card_list_unused_fold : R.drawable.card_list_unused_unfold);
            viewHolder.ivCoinCard.setImageResource(R.drawable.task_go_customer_reward_card_coin);
        } else {
            viewHolder.mViewGo.setVisibility(View.GONE);
            viewHolder.mImgStatus.setVisibility(View.VISIBLE);
            setBgImage(viewHolder, itemBean, false);
            // mType 1 shows the used stamp; any other non-zero type shows the expired stamp.
            viewHolder.mImgStatus.setImageResource(mType == 1 ? R.drawable.card_list_used_status : R.drawable.card_list_expired_status);

            viewHolder.mViewTip.setBackgroundResource(R.color.color_BFB8D1);
            viewHolder.txtLimit.setTextColor(ContextCompat.getColor(mApplication, R.color.color_77739D));
            viewHolder.txtName.setTextColor(ContextCompat.getColor(mApplication, R.color.color_77739D));
            viewHolder.txtDate.setTextColor(ContextCompat.getColor(mApplication, R.color.color_9793B4));
            viewHolder.txtLimitUnit.setTextColor(ContextCompat.getColor(mApplication, R.color.color_9793B4));
            viewHolder.txtDetail.setTextColor(ContextCompat.getColor(mApplication, R.color.color_9793B4));
            viewHolder.txtTip0.setTextColor(ContextCompat.getColor(mApplication, R.color.color_9793B4));
            viewHolder.txtTip1.setTextColor(ContextCompat.getColor(mApplication, R.color.color_9793B4));

            viewHolder.mImgFold.setImageResource(itemBean.unfold ? R.drawable.card_list_used_fold : R.drawable.card_list_used_unfold);
            viewHolder.ivCoinCard.setImageResource(R.drawable.task_go_customer_reward_card_coin_un);
            // Used and expired cards never show the countdown or limit row, even when its text was
            // built above.
            viewHolder.txtTimeLeft.setVisibility(View.GONE);
        }


        // The detail text and the fold icon share one toggle.
        viewHolder.txtDetail.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                switchStatus(itemBean, viewHolder);
            }
        });
        viewHolder.mImgFold.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                switchStatus(itemBean, viewHolder);
            }
        });
    }

    /**
     * Flips the bean's fold flag and updates only this holder's icon and tip panel directly,
     * without notifying the adapter. The icon set matches the one bindViewHolder picks for the
     * current list type.
     */
    private void switchStatus(CouponBean itemBean, CardListAdapter.ViewHolder viewHolder) {
        BuriedPointUtils.user_coupon_allbook_detail();
        itemBean.unfold = !itemBean.unfold;
        if (mType == 0) {
            viewHolder.mImgFold.setImageResource(itemBean.unfold ? R.drawable.card_list_unused_fold : R.drawable.card_list_unused_unfold);
        } else {
            viewHolder.mImgFold.setImageResource(itemBean.unfold ? R.drawable.card_list_used_fold : R.drawable.card_list_used_unfold);
        }
        viewHolder.mViewTip.setVisibility(itemBean.unfold ? View.VISIBLE : View.GONE);
    }

    public void setOnClickGoFoldRoomListener(CardListAdapter.OnClickGoFoldRoomListener listener) {
        this.mOnClickGoFoldRoomListener = listener;
    }

    /**
     * Adds a count suffix only for stacks: number 3 gives " X3", and 1 or less gives an empty
     * string.
     */
    private String getNumberName(CouponBean itemBean) {
        return itemBean.number > 1 ? " X" + itemBean.number : "";
    }

    /**
     * Looks up every view once per inflated row and applies the regular and bold typefaces there,
     * so binding only sets content and colours.
     */
    public class ViewHolder extends BaseRecycleViewHolderAdapter.BaseViewHolder {

        private View mViewGo, mViewTip;
        private TextView txtLimit, txtLimitUnit, txtDate, txtName, txtTip0, txtTip1, txtDetail, txtTimeLeft;
        private ImageView mImgBG, mImgFold, mImgStatus, ivCoinCard;
        private LinearLayout ll_header;

        public ViewHolder(View itemView) {
            super(itemView);
            txtLimit = (TextView) itemView.findViewById(R.id.txt_limit);
            txtLimitUnit = (TextView) itemView.findViewById(R.id.txt_limit_unit);
            txtDate = (TextView) itemView.findViewById(R.id.txt_date);
            txtName = (TextView) itemView.findViewById(R.id.txt_name);
            txtTip0 = (TextView) itemView.findViewById(R.id.txt_tip_0);
            txtTip1 = (TextView) itemView.findViewById(R.id.txt_tip_1);
            mViewGo = itemView.findViewById(R.id.lyt_go_use);
            mViewTip = itemView.findViewById(R.id.lyt_unfold);
            mImgBG = (ImageView) itemView.findViewById(R.id.img_bg);
            mImgFold = (ImageView) itemView.findViewById(R.id.img_fold);
            txtDetail = (TextView) itemView.findViewById(R.id.txt_detail);
            mImgStatus = (ImageView) itemView.findViewById(R.id.img_status);
            ll_header = (LinearLayout) itemView.findViewById(R.id.ll_header);
            ivCoinCard = (ImageView) itemView.findViewById(R.id.ivCoinCard);
            txtTimeLeft = (TextView) itemView.findViewById(R.id.txtTimeLeft);

            FontsUtils.setTextViewTypefaceRegular(txtDate);
            FontsUtils.setTextViewTypefaceBold(txtLimit);
            FontsUtils.setTextViewTypefaceBold(txtTimeLeft);
        }
    }

    public interface OnClickGoFoldRoomListener {
        void onClickGoFoldRoom(CouponBean itemBean);
    }


    /**
     * Changing the selection rebinds every row.
     */
    public void setCheckMMIndex(int checkMMIndex) {
        this.checkMMIndex = checkMMIndex;
        this.notifyDataSetChanged();
    }

    public int getCheckMMIndex() {
        return checkMMIndex;
    }

    public void setAmountBean(RechargeTypeListEntity.DataBean.AmountListBean amountBean) {
        this.amountBean = amountBean;
    }

    /**
     * Only the unused list counts down, and only the first card's remaining time is measured; a
     * card already at or past expiry starts no timer.
     */
    public void checkTimer() {
        if (mType != 0) {
            return;
        }
        // leftMinute is never changed below, so the timer always starts in seconds mode from here.
        int leftMinute = 0;
        int leftSecond = 0;
        final List<CouponBean> listData = getData();

        if (!ListUtils.isEmpty(listData)) {
            CouponBean firstItem = listData.get(0);
            long leftT = firstItem.expirationDateTime - firstItem.sysMs;
            if (leftT > 0) {
                // Example: 5,400,000 ms left gives 5,400 s, and 5,400 / 60 / 60 / 24 is 0, so the
                // timer runs 5,400 one-second ticks; from 86,400 s upward the quotient is at least
                // 1.
                int leftS = (int) (leftT / 1000);
                //大于一天不计时
                if (leftS / 60 / 60 / 24 > 0) {
                    leftMinute = 0;
                    leftSecond = 0;
                } else {
                    leftSecond = leftS;
                }
            }
        }
        // With both values 0, this call only cancels any running timer.
        checkTimerState(leftMinute, leftSecond);
    }

    /**
     * A positive minute count ticks once a minute for that many minutes; otherwise it ticks once a
     * second for leftSecond ticks. When both are zero or less, the current subscription is only
     * cancelled. Callbacks are observed on the main thread, where they change adapter data and
     * notify.
     */
    public void checkTimerState(int leftMinute, int leftSecond) {
        if (leftMinute <= 0 && leftSecond <= 0) {
            if (subscriptionTimer != null) {
                subscriptionTimer.unsubscribe();
            }
            return;
        }

        // Cancelling first keeps at most one countdown alive when this method is called again.
        if (subscriptionTimer != null) {
            subscriptionTimer.unsubscribe();
        }
        subscriptionTimer = Observable.interval(1, leftMinute > 0 ? TimeUnit.MINUTES : TimeUnit.SECONDS).take(leftMinute > 0 ? leftMinute : leftSecond).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        // When both a minute and a second count were given, the minute phase ends
                        // by starting a seconds phase of leftSecond + 3 ticks; for example, (2,
                        // 30) becomes 33 one-second ticks. From checkTimer leftMinute is 0, so
                        // this branch is not taken on that path.
                        if (leftMinute > 0 && leftSecond > 0) {
                            checkTimerState(0, leftSecond + 3);
                            return;
                        }
                        //到时间后删除数据
                        getData().remove(0);
                        // The removed card is index 0, the one checkTimer measured. In dialog mode
                        // 2 with that card selected, control passes to the go listener with null,
                        // and no rebind or new timer follows.
                        if (mInGotDialog == 2 && checkMMIndex == 0) {
                            if (mOnClickGoListener != null) {
                                mOnClickGoListener.onClickGo(null);
                            }
                        } else {
                            // Otherwise, in dialog mode 2 the selection moves down one to follow
                            // its card, so 3 becomes 2. Rows are then rebound and checkTimer arms
                            // a countdown for the new first card.
                            if (mInGotDialog == 2) {
                                checkMMIndex--;
                            }
                            notifyDataSetChanged();
                            checkTimer();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Each tick moves every card's sysMs forward one second and rebinds, so
                        // each row's countdown shrinks; with leftSecond 0, as in minute-only
                        // timing, ticks change nothing.
                        if (leftSecond > 0) {
                            List<CouponBean> listData = getData();
                            if (!ListUtils.isEmpty(listData)) {
                                //每秒推进各项的系统时间
                                for (int i = 0; i < listData.size(); i++) {
                                    listData.get(i).sysMs += 1000;
                                }
                                notifyDataSetChanged();
                            }
                        }
                    }
                });
    }


    /**
     * Overload of the fold-room setter that stores the separate go listener; in this code that
     * listener is invoked only when the selected card expires in dialog mode 2.
     */
    public void setOnClickGoFoldRoomListener(OnClickGoListener listener) {
        this.mOnClickGoListener = listener;
    }

    public interface OnClickGoListener {
        void onClickGo(CouponBean itemBean);
    }

    /**
     * Fills the name, tips, headline value and unit by cardConfigType. Kind 4 shows effective
     * minutes; kinds 5 and 1 show a discount; kind 6 swaps the header for the coin image. Kinds 7,
     * 9 and 11 show limitMinute as minutes, and kinds 8, 10 and 12 show limitCount as a number.
     * Each name carries the getNumberName suffix.
     */
    private void setCouponDes(ViewHolder holder, CouponBean itemBean) {
        if (itemBean.cardConfigType == 4) {
            holder.txtName.setText(mApplication.getString(R.string.card_list_name_push_coin_charter) + getNumberName(itemBean));
            holder.txtTip0.setText(mApplication.getString(R.string.card_list_tip_0, itemBean.pushCardEffectiveMinutes));
            holder.txtTip1.setText(mApplication.getString(R.string.card_list_tip_1));
            holder.txtLimit.setText((itemBean.pushCardEffectiveMinutes));
            holder.ll_header.setOrientation(LinearLayout.VERTICAL);
            holder.txtLimitUnit.setText((R.string.card_list_minute));
        } else if (itemBean.cardConfigType == 5) {
            holder.txtName.setText(mApplication.getString(R.string.card_list_name_recharge_add_coin) + getNumberName(itemBean));
            // Kind 5 appends a percent sign to the discount both in the tip and as the unit.
            holder.txtTip0.setText(mApplication.getString(R.string.card_list_recharge_add_coin_tip_0, itemBean.cardConfigDisCount + "%"));
            holder.txtTip1.setText(mApplication.getString(R.string.card_list_recharge_add_coin_tip_1));
            holder.txtLimit.setText((itemBean.cardConfigDisCount));
            holder.ll_header.setOrientation(LinearLayout.HORIZONTAL);
            holder.txtLimitUnit.setText(("%"));
        } else if (itemBean.cardConfigType == 1) {
            holder.txtName.setText((mApplication.getString(R.string.coupon_off) + getNumberName(itemBean)));
            holder.txtTip0.setText((mApplication.getString(R.string.coupon_off_tip_0, itemBean.cardConfigDisCount)));
            holder.txtTip1.setText(mApplication.getString(R.string.coupon_off_tip_1));
            holder.txtLimit.setText((itemBean.cardConfigDisCount));
            holder.ll_header.setOrientation(LinearLayout.HORIZONTAL);
            // The unit is the discount format string filled with an empty argument.
            holder.txtLimitUnit.setText((mApplication.getString(R.string.coupon_off_input, "")));
        } else if (itemBean.cardConfigType == 6) {
            holder.txtName.setText(mApplication.getString(R.string.go_customer_card_coin) + getNumberName(itemBean));
            holder.txtTip0.setText(mApplication.getString(R.string.coupon_card_coin_tip_0));
            holder.txtTip1.setText(mApplication.getString(R.string.coupon_card_coin_tip_1));
            holder.txtLimit.setText(mApplication.getString(R.string.go_customer_card_coin));
            // Kind 6 shows the coin image that bindViewHolder reset to hidden before this call.
            holder.ll_header.setVisibility(View.GONE);
            holder.ivCoinCard.setVisibility(View.VISIBLE);
        } else if (itemBean.cardConfigType == 7) {
            holder.txtName.setText(mApplication.getString(R.string.coupon_gem_time, getNumberName(itemBean)));
            holder.txtTip0.setText((mApplication.getString(R.string.coupon_gem_time_tip_0)));
            holder.txtTip1.setText((mApplication.getString(R.string.coupon_arcade_tip_1)));
            holder.txtLimit.setText(String.valueOf(itemBean.limitMinute));
            holder.ll_header.setOrientation(LinearLayout.VERTICAL);
            holder.txtLimitUnit.setTextSize(12);
            holder.txtLimitUnit.setVisibility(View.VISIBLE);
            holder.txtLimitUnit.setText((R.string.minutes));
        } else if (itemBean.cardConfigType == 9) {
            holder.txtName.setText((mApplication.getString(R.string.coupon_cow_time, getNumberName(itemBean))));
            holder.txtTip0.setText((mApplication.getString(R.string.coupon_cow_time_tip_0)));
            holder.txtTip1.setText((mApplication.getString(R.string.coupon_arcade_tip_1)));
            holder.txtLimit.setText(String.valueOf(itemBean.limitMinute));
            holder.ll_header.setOrientation(LinearLayout.VERTICAL);
            holder.txtLimitUnit.setTextSize(12);
            holder.txtLimitUnit.setVisibility(View.VISIBLE);
            holder.txtLimitUnit.setText((R.string.minutes));
        } else if (itemBean.cardConfigType == 11) {
            holder.txtName.setText((mApplication.getString(R.string.coupon_devil_time, getNumberName(itemBean))));
            holder.txtTip0.setText((mApplication.getString(R.string.coupon_devil_time_tip_0)));
            holder.txtTip1.setText((mApplication.getString(R.string.coupon_arcade_tip_1)));
            holder.txtLimit.setText(String.valueOf(itemBean.limitMinute));
            holder.ll_header.setOrientation(LinearLayout.VERTICAL);
            holder.txtLimitUnit.setTextSize(12);
            holder.txtLimitUnit.setVisibility(View.VISIBLE);
            holder.txtLimitUnit.setText((R.string.minutes));
        } else if (itemBean.cardConfigType == 8) {
            holder.txtName.setText((mApplication.getString(R.string.coupon_gem_num, getNumberName(itemBean))));
            holder.txtTip0.setText((mApplication.getString(R.string.coupon_gem_num_tip_0)));
            holder.txtTip1.setText((mApplication.getString(R.string.coupon_arcade_tip_1)));
            holder.txtLimit.setText(String.valueOf(itemBean.limitCount));
            holder.ll_header.setOrientation(LinearLayout.VERTICAL);
            holder.txtLimitUnit.setTextSize(12);
            holder.txtLimitUnit.setVisibility(View.VISIBLE);
            holder.txtLimitUnit.setText((R.string.number));
        } else if (itemBean.cardConfigType == 10) {
            holder.txtName.setText((mApplication.getString(R.string.coupon_cow_num, getNumberName(itemBean))));
            holder.txtTip0.setText((mApplication.getString(R.string.coupon_cow_num_tip_0)));
            holder.txtTip1.setText((mApplication.getString(R.string.coupon_arcade_tip_1)));
            holder.txtLimit.setText(String.valueOf(itemBean.limitCount));
            holder.ll_header.setOrientation(LinearLayout.VERTICAL);
            holder.txtLimitUnit.setTextSize(12);
            holder.txtLimitUnit.setVisibility(View.VISIBLE);
            holder.txtLimitUnit.setText((R.string.number));
        } else if (itemBean.cardConfigType == 12) {
            holder.txtName.setText((mApplication.getString(R.string.coupon_doll_num, getNumberName(itemBean))));
            holder.txtTip0.setText((mApplication.getString(R.string.coupon_doll_num_tip_0)));
            holder.txtTip1.setText((mApplication.getString(R.string.coupon_arcade_tip_1)));
            holder.txtLimit.setText(String.valueOf(itemBean.limitCount));
            holder.ll_header.setOrientation(LinearLayout.VERTICAL);
            holder.txtLimitUnit.setTextSize(12);
            holder.txtLimitUnit.setVisibility(View.VISIBLE);
            holder.txtLimitUnit.setText((R.string.number));
        } else {
            holder.txtName.setText("--");
            holder.txtTip0.setText("--");
            holder.txtTip1.setText("--");
            holder.ll_header.setVisibility(View.GONE);
            holder.txtDate.setText(mApplication.getString(R.string.card_list_limit_input, "--"));
        }
    }

    /**
     * unuse true picks the active art. For used or expired cards, kinds 7 and 8 share one gem
     * image and kinds 9 and 10 share one cow image, while any kind not listed uses the generic
     * background.
     */
    private void setBgImage(ViewHolder holder, CouponBean itemBean, boolean unuse) {
        if (itemBean.cardConfigType == 7) {
            holder.mImgBG.setImageDrawable(ContextCompat.getDrawable(mContext, unuse ? R.drawable.card_list_gem_time : R.drawable.card_list_gem_un));
        } else if (itemBean.cardConfigType == 9) {
            holder.mImgBG.setImageDrawable(ContextCompat.getDrawable(mContext, unuse ? R.drawable.card_list_cow_time : R.drawable.card_list_cow_un));
        } else if (itemBean.cardConfigType == 11) {
            holder.mImgBG.setImageDrawable(ContextCompat.getDrawable(mContext, unuse ? R.drawable.card_list_devil_time : R.drawable.card_list_devil_time_un));
        } else if (itemBean.cardConfigType == 8) {
            holder.mImgBG.setImageDrawable(ContextCompat.getDrawable(mContext, unuse ? R.drawable.card_list_gem_num : R.drawable.card_list_gem_un));
        } else if (itemBean.cardConfigType == 10) {
            holder.mImgBG.setImageDrawable(ContextCompat.getDrawable(mContext, unuse ? R.drawable.card_list_cow_num : R.drawable.card_list_cow_un));
        } else if (itemBean.cardConfigType == 12) {
            holder.mImgBG.setImageDrawable(ContextCompat.getDrawable(mContext, unuse ? R.drawable.card_list_doll_num : R.drawable.card_list_doll_num_un));
        } else {
            holder.mImgBG.setImageDrawable(ContextCompat.getDrawable(mContext, unuse ? R.drawable.card_list_unused_bg : R.drawable.card_list_used_bg));
        }
    }

}
