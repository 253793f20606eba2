/*
 * Feeds a RecyclerView grid with an optional header followed by one cell per recharge level.
 * setData is the entry point: it stores the banner and card lists, pulls a first-recharge entry
 * out of the amount list, trims the levels for level-0 users and triggers a full rebind. Position
 * 0 is the header whenever banners or cards exist, and getItemCount, getItemViewType, the span
 * lookup and getRealPosition all apply that same test so positions and list indices stay aligned.
 * Binding fills the views and wires single-click listeners that pass the chosen entity to the
 * optional callbacks registered through the setters.
 */
package com.caltetra.mjzww.modular.grabdoll.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.fonts.FontsUtils;
import com.caltetra.mjzww.common.fonts.MyTypefaceSpan;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.BuriedPointUtils;
import caltetra.com.coinparty.common.utils.DateUtils;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.SPUtil;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.imageView.RoundImageView;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.modular.grabdoll.entity.RechargeTypeListEntity;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter state lives in the three lists and mFirstRechargeBean; setData replaces them, and each
 * bind reads them directly.
 */
public class RechargeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * When passed as typeInt, every level cell gets the round_stroke_top_yellow_8r background.
     */
    public static final int TYPE_DEVIL_DIALOG = 1;

    /**
     * Maximum number of levels shown to users whose level from UserUtils is 0; the limit is
     * applied after the first-recharge entry has been removed.
     */
    private static final int NEW_USER_SHOW_COUNT = 4;

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * These lists start empty rather than null, so the isEmpty checks in the count and type
     * methods work before setData is called; setData replaces them by reference.
     */
    private List<RechargeTypeListEntity.DataBean.BannerRedisModelsBean> mBannerList = new ArrayList<>();
    private List<RechargeTypeListEntity.DataBean.CyclicalCardsBean> mCardList = new ArrayList<>();
    private List<RechargeTypeListEntity.DataBean.AmountListBean> mAmountList = new ArrayList<>();

    /**
     * getItemViewType only produces HEADER and NORMAL, and onCreateViewHolder inflates a level
     * cell for anything other than HEADER.
     */
    private static final int ITEM_TYPE_HEADER = 0;
    private static final int ITEM_TYPE_NORMAL = 1;
    private static final int ITEM_TYPE_FOOTER = 2;
    /**
     * Level entry taken out of the amount list by getFirstRechargeBean; it is null when no entry
     * carries a usable rechargeDescribe, and then the first-recharge block is hidden.
     */
    private RechargeTypeListEntity.DataBean.AmountListBean mFirstRechargeBean;

    /**
     * Fixed at construction and compared against TYPE_DEVIL_DIALOG on each level bind.
     */
    private int typeInit = 0;
    private String firstChargePic;
    /**
     * Created once, on the first header bind with an active first-recharge status, and reused
     * after that; an attach listener restarts or cancels it as the header view enters or leaves
     * the window.
     */
    private AnimatorSet animFirstCharge;

    /**
     * Read once from SPUtil in the constructor, so a changed preference only takes effect in a new
     * adapter. When true, level cells show only convertAmount and hide the struck-through base
     * amount.
     */
    private boolean isRecommendZfb;

    private long mLimitTime;

    public void setTime(long limitTime) {
        this.mLimitTime = limitTime;
    }

    /**
     * typeInt selects the cell styling; see TYPE_DEVIL_DIALOG.
     */
    public RechargeAdapter(Context context, int typeInt) {
        this.typeInit = typeInt;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        isRecommendZfb = SPUtil.getBoolean(context, "SP_USER_RECOMMEND_ZFB", false);
    }

    /**
     * Uses the default styling, the same as passing typeInt 0.
     */
    public RechargeAdapter(Context context) {
        this(context, 0);
    }

    /**
     * Requires a GridLayoutManager, because the cast below fails with ClassCastException
     * otherwise. The lookup gives the header two spans and each level one, so in a two-span grid
     * the levels sit in pairs below a full-width header.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // This header test must match getItemViewType; when position 0 is a level cell, it
                // keeps span 1.
                if (position == 0) {
                    // 有banner或卡片时，Header占满整行
                    if (!mBannerList.isEmpty() || !mCardList.isEmpty()) {
                        return 2;
                    }
                }
                return 1;
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Every type other than HEADER gets a level cell, which is why NORMAL has no separate
        // branch.
        if (viewType == ITEM_TYPE_HEADER) {
            View view = mInflater.inflate(R.layout.header_recharge, parent, false);
            return new HeaderHolder(view);
        } else {
            View view = mInflater.inflate(R.layout.recharge_item, parent, false);
            return new LevelHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Dispatches by holder class rather than by position; level cells turn their position into
        // a list index through getRealPosition.
        if (holder instanceof HeaderHolder) {
            setDataToHeader((HeaderHolder) holder);
        } else if (holder instanceof LevelHolder) {
            setDataToRechargeLevel(mAmountList, (LevelHolder) holder, getRealPosition(holder));
        }
    }

    @Override
    public int getItemCount() {
        // Example: one banner and six levels give 7 items, the header plus six cells; no banners
        // or cards and three levels give 3.
        int position = 0;

        if (!mBannerList.isEmpty() || !mCardList.isEmpty()) {
            position += 1;
        }

        int mAmountListSize = mAmountList.size();

        // An empty amount list yields 0 even when a header would exist, so banners and cards are
        // never shown on their own.
        if (mAmountListSize != 0) {
            position += mAmountListSize;
        } else {
            // 没有充值档位时不显示任何条目
            position = 0;
        }

        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header only when there is a banner or card; otherwise it is the first
        // level.
        if (position == 0) {
            if (!mBannerList.isEmpty() || !mCardList.isEmpty()) {
                return ITEM_TYPE_HEADER;
            }
        }
        return ITEM_TYPE_NORMAL;
    }

    /**
     * 有Header时，充值档位的下标需减去1
     */
    private int getRealPosition(RecyclerView.ViewHolder holder) {
        // Uses the layout position at bind time. Example: with a header, layout position 3 maps to
        // amount index 2; without one it maps to index 3.
        int position = holder.getLayoutPosition();
        if (!mBannerList.isEmpty() || !mCardList.isEmpty()) {
            return position - 1;
        } else {
            return position;
        }
    }

    /**
     * @param banner 轮播图
     * @param card   周卡/月卡
     * @param amount 充值等级
     */
    public void setData(List<RechargeTypeListEntity.DataBean.BannerRedisModelsBean> banner, List<RechargeTypeListEntity.DataBean.CyclicalCardsBean> card, List<RechargeTypeListEntity.DataBean.AmountListBean> amount) {

        // A null banner or card list keeps the previous value instead of clearing it.
        if (banner != null) {
            mBannerList = banner;
        }

        if (card != null) {
            mCardList = card;
        }

        // Runs before the trimming below, so the first-recharge entry is found in the full list
        // and removed from the caller's amount list itself; the remaining entries become the
        // levels.
        mFirstRechargeBean = getFirstRechargeBean(amount);

        // Example: six amounts, one of them a first-recharge entry, leave five, and a level-0 user
        // then sees the first four. subList returns a view backed by amount, not a copy.
        if (UserUtils.getUserLevel(mContext) == 0) {
            if (amount != null && amount.size() > NEW_USER_SHOW_COUNT) {
                mAmountList = amount.subList(0, NEW_USER_SHOW_COUNT);
            } else {
                mAmountList = amount;
            }
        } else {
            mAmountList = amount;
        }

        // amount may be null, so this falls back to an empty list and keeps getItemCount and
        // binding free of null checks.
        if (mAmountList == null) {
            mAmountList = new ArrayList<>();
        }

        // Refreshes everything, since header presence and every position can change together.
        notifyDataSetChanged();
    }

    /**
     * The picture is only applied while the first-recharge status is active and the URL is
     * non-empty, so it shows from the next header bind onward.
     */
    public void setFirstChargePic(String url) {

        this.firstChargePic = url;
    }

    private void setDataToHeader(HeaderHolder holder) {

        // The banner is hidden for level-0 users and when the list is empty; only the first banner
        // is ever displayed.
        if (mBannerList != null && mBannerList.size() > 0 && UserUtils.getUserLevel(mContext) != 0) {

            holder.mIvBanner.setClickable(true);
            holder.mIvBanner.setVisibility(View.VISIBLE);
            // The URL stored under the iv_banner tag stops the same image from being reloaded on
            // every rebind.
            if (!TextUtils.equals((String) holder.mIvBanner.getTag(R.id.iv_banner), mBannerList.get(0).bannerPic)) {
                ViewHelper.display(mBannerList.get(0).bannerPic, holder.mIvBanner, R.drawable.iv_banner_holder);
                holder.mIvBanner.setTag(R.id.iv_banner, mBannerList.get(0).bannerPic);
            }

            holder.mIvBanner.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    if (onBannerClickListener != null) {
                        onBannerClickListener.onBannerClick(mBannerList.get(0));
                    }
                }
            });
        } else {
            holder.mIvBanner.setVisibility(View.GONE);
        }

        // The block is hidden when there is no first-recharge entry or its status is false; with
        // an active status, its visibility stays as the layout or an earlier bind left it.
        if (mFirstRechargeBean == null) {
            holder.mRlFirstRecharge.setVisibility(View.GONE);
        } else {
            if (mFirstRechargeBean.firstRechargeStatus) {
                // Because of this null check, the animator targets the iv_recharge of whichever
                // header was bound first, and later binds reuse it.
                if (animFirstCharge == null) {
                    ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(holder.iv_recharge, "scaleX", 1f, 1.1f, 1f);
                    ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(holder.iv_recharge, "scaleY", 1f, 1.1f, 1f);
                    scaleXAnim.setDuration(1000);
                    scaleYAnim.setDuration(1000);
                    scaleXAnim.setRepeatCount(ValueAnimator.INFINITE);
                    scaleYAnim.setRepeatCount(ValueAnimator.INFINITE);
                    animFirstCharge = new AnimatorSet();
                    animFirstCharge.playTogether(scaleXAnim, scaleYAnim);
                    animFirstCharge.start();
                    // Restarts on attach and cancels on detach, so the endlessly repeating scale
                    // animation only runs while the view is attached to a window.
                    holder.iv_recharge.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {
                            if (animFirstCharge != null && !animFirstCharge.isStarted()) {
                                animFirstCharge.start();
                            }
                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {
                            if (animFirstCharge != null) {
                                animFirstCharge.cancel();
                            }
                        }
                    });
                }
                if (!StringUtil.isEmpty(firstChargePic)) {
                    ViewHelper.display(firstChargePic, holder.iv_charge_bg, R.drawable.iv_room_holder);
                }
            } else {
                holder.mRlFirstRecharge.setVisibility(View.GONE);
            }
            // The click handler is set even when the block was just hidden; it logs the event and
            // passes the stored entry to the callback.
            holder.mRlFirstRecharge.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    BuriedPointUtils.recharge_first_charge();
                    if (onFirstRechargeListener != null) {
                        onFirstRechargeListener.onFirstRecharge(mFirstRechargeBean);
                    }
                }
            });
        }

        // Cards are hidden for level-0 users, the same rule as the banner. Any entry that is not a
        // week card fills the month slot, and with several entries of one kind the last one bound
        // wins.
        if (mCardList.size() == 0 || UserUtils.getUserLevel(mContext) == 0) {
            holder.mLlCard.setVisibility(View.GONE);
        } else {
            holder.mLlCard.setVisibility(View.VISIBLE);
            for (int i = 0; i < mCardList.size(); i++) {
                RechargeTypeListEntity.DataBean.CyclicalCardsBean cardBean = mCardList.get(i);
                if (cardBean.isWeekCard()) {
                    ViewHelper.setTextBold(holder.tv_week_title, true);
                    ViewHelper.setTextTypefaceMianHuaTang(holder.tv_week_total);
                    // The week card has a fixed bonus of 154: the total shows firstAmount plus
                    // 154, so firstAmount 60 shows 214.
                    holder.mTvWeekDailyAmount.setText("分7天返还 / 每天再得" + cardBean.dayAmount + "币");
                    String sendStr = "送" + "+154" + "币";
                    setTextViewTypeface(holder.tv_week_reward, sendStr, "+154", null, 14);
                    String firstCharge = String.valueOf(cardBean.firstAmount);
                    String firstStr = "立即到账" + firstCharge + "币";
                    setTextViewTypeface(holder.mTvWeekFirstAmount, firstStr, firstCharge, null, 12);

                    holder.tv_week_total.setText(String.valueOf(cardBean.firstAmount + 154));

                    // An active card shows the remaining days instead of a price:
                    // DateUtils.getDays of expirationTime divided by 1000, plus one. The value is
                    // also stored as the view tag, where the click handler's toast reads it.
                    if (cardBean.expirationTime > 0) {
                        String days = String.valueOf(DateUtils.getDays(cardBean.expirationTime / 1000) + 1);
                        String dayStr = "剩余 " + days + " 天";
                        setTextViewTypeface(holder.mTvWeekPrice, dayStr, days, null, 18);
                        holder.mRlWeek.setTag(days);
                    } else {

                        String price = ViewHelper.getIntegerPrice(cardBean.rechargeMoney);
                        String pricePre = "¥  " + price;
                        setTextViewTypeface(holder.mTvWeekPrice, pricePre, price, null, 18);
                    }
                    // A card that has not expired is not passed to the callback; the click only
                    // shows a toast with the remaining days taken from the tag.
                    holder.mRlWeek.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        protected void onSingleClick(View v) {
                            BuriedPointUtils.recharge_week();
                            if (cardBean.expirationTime <= 0) {
                                if (onCardClickListener != null) {
                                    onCardClickListener.onCardClick(cardBean);
                                }
                            } else {
                                Toaster.toast("生效中，" + v.getTag() + "天后可再次购买哦~");
                            }
                        }
                    });
                } else {
                    // Same layout as the week branch, with a fixed bonus of 990, so firstAmount
                    // 300 shows 1290.
                    ViewHelper.setTextBold(holder.tv_month_title, true);
                    ViewHelper.setTextTypefaceMianHuaTang(holder.tv_month_total);
                    holder.mTvMonthDailyAmount.setText("分30天返还 / 每天再得" + cardBean.dayAmount + "币");
                    String sendStr = "送" + "+990" + "币";
                    setTextViewTypeface(holder.tv_month_reward, sendStr, "+990", null, 14);
                    String firstCharge = String.valueOf(cardBean.firstAmount);
                    String firstStr = "立即到账" + firstCharge + "币";
                    setTextViewTypeface(holder.mTvMonthFirstAmount, firstStr, firstCharge, null, 12);

                    holder.tv_month_total.setText(String.valueOf(cardBean.firstAmount + 990));

                    // Same remaining-days rule as the week card, with the value stored on
                    // mRlMonth's tag.
                    if (cardBean.expirationTime > 0) {
                        String days = String.valueOf(DateUtils.getDays(cardBean.expirationTime / 1000) + 1);
                        String dayStr = "剩余 " + days + " 天";
                        setTextViewTypeface(holder.mTvMonthPrice, dayStr, days, null, 18);
                        holder.mRlMonth.setTag(days);
                    } else {
                        String price = ViewHelper.getIntegerPrice(cardBean.rechargeMoney);

                        String pricePre = "¥  " + price;
                        setTextViewTypeface(holder.mTvMonthPrice, pricePre, price, null, 18);
                    }
                    holder.mRlMonth.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        protected void onSingleClick(View v) {
                            BuriedPointUtils.recharge_monthly_card();
                            if (cardBean.expirationTime <= 0) {
                                if (onCardClickListener != null) {
                                    onCardClickListener.onCardClick(cardBean);
                                }
                            } else {
                                Toaster.toast("生效中，" + v.getTag() + "天后可再次购买哦~");
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * 充值等级
     */
    private void setDataToRechargeLevel(List<RechargeTypeListEntity.DataBean.AmountListBean> dataList, LevelHolder holder, int position) {

        // position comes from getRealPosition, so it indexes mAmountList directly.
        RechargeTypeListEntity.DataBean.AmountListBean bean = dataList.get(position);

        // The background is only set for this type; typeInit is fixed per adapter, so all cells of
        // one adapter share the choice.
        if (typeInit == TYPE_DEVIL_DIALOG) {
            holder.rl_item.setBackgroundResource(R.drawable.round_stroke_top_yellow_8r);
        }

        ViewHelper.setTextTypefaceMianHuaTang(holder.mTvAmount);
        ViewHelper.setTextTypefaceMianHuaTang(holder.mTvLineAmount);
        // Example: convertAmount 100 and giftAmount 20 show 120 normally, or 100 when
        // isRecommendZfb is set.
        long temp = bean.convertAmount + bean.giftAmount;

        holder.mTvAmount.setText(String.valueOf((isRecommendZfb ? bean.convertAmount : temp)));

        // The whole price string is passed as firstPart, so all of it gets the typeface and the
        // 18sp size.
        String price = ViewHelper.getIntegerPrice(bean.rechargeMoney);
        setTextViewTypeface(holder.mTvPrice, price, price, null, 18);

        // With a gift, the base amount is shown struck through beside a gift label whose number is
        // styled at 12sp. Without a gift both extras are hidden, which also resets recycled cells.
        if (bean.giftAmount > 0) {
            holder.mTvAddAmount.setVisibility(View.VISIBLE);
            holder.mTvLineAmount.setVisibility(View.VISIBLE);

            holder.mTvLineAmount.setText(String.valueOf(bean.convertAmount));
            // setFlags replaces all paint flags with the strike-through flag, so anti-aliasing is
            // switched back on explicitly on the next line.
            holder.mTvLineAmount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.mTvLineAmount.getPaint().setAntiAlias(true);

            String amount = String.valueOf(bean.giftAmount);
            String addAmount = "+送 " + amount + "币";
            // With the flag set, the shown amount already leaves out the gift, so the
            // struck-through number is hidden and the label gets a longer prefix.
            if (isRecommendZfb) {
                holder.mTvLineAmount.setVisibility(View.GONE);
                addAmount = "支付宝充值+送 " + amount + "币";
            }

            setTextViewTypeface(holder.mTvAddAmount, addAmount, amount, null, 12);
        } else {
            holder.mTvLineAmount.setVisibility(View.GONE);
            holder.mTvAddAmount.setVisibility(View.GONE);
        }
        // The captured bean and position belong to this bind; the event logs a 1-based position,
        // so index 0 is logged as 1.
        holder.itemView.setOnClickListener(new OnSingleClickListener() {

            @Override
            protected void onSingleClick(View v) {
                BuriedPointUtils.position_recharge(position + 1);
                if (onLevelClickListener != null) {
                    onLevelClickListener.onLevelClick(bean);
                }
            }
        });
    }

    /**
     * Sets text on textView, drawing the first occurrence of firstPart and the last occurrence of lastPart
     * in the MianHuaTang typeface at sp size. Does nothing when the view is null or text or firstPart is
     * empty, and falls back to plain text when the typeface is null.
     */
    public void setTextViewTypeface(TextView textView, String text, String firstPart, String lastPart, int sp) {
        if (textView == null || StringUtil.isEmpty(text) || StringUtil.isEmpty(firstPart)) {
            return;
        }
        Typeface typeface = FontsUtils.getInstance(mContext).getTypefaceMianHuaTang();
        if (typeface != null) {
            MyTypefaceSpan spanOne = new MyTypefaceSpan(typeface);
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
            int index = text.indexOf(firstPart);
            int endIndex = index + firstPart.length();
            // firstPart must occur in text; otherwise indexOf gives -1 and setSpan throws. Example: "¥
            // 30" with "30" styles characters 3 to 5.
            stringBuilder.setSpan(spanOne, index, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // sp is converted to pixels through DensityUtils, because the one-argument
            // AbsoluteSizeSpan takes its size in pixels.
            stringBuilder.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(mContext, sp)), index, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // lastPart is located with lastIndexOf and gets its own pair of spans at the same
            // size; every call in this adapter passes null, so only firstPart is styled.
            if (!StringUtil.isEmpty(lastPart)) {
                MyTypefaceSpan spanTwo = new MyTypefaceSpan(typeface);
                int lastIndex = text.lastIndexOf(lastPart);
                int lastEndIndex = lastIndex + lastPart.length();
                stringBuilder.setSpan(spanTwo, lastIndex, lastEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(mContext, sp)), lastIndex, lastEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(stringBuilder);
        } else {
            textView.setText(text);
        }
    }

    /**
     * 获取首次充值档位
     */
    public static RechargeTypeListEntity.DataBean.AmountListBean getFirstRechargeBean(List<RechargeTypeListEntity.DataBean.AmountListBean> amounts) {
        // Returns the first entry whose rechargeDescribe is neither empty nor the literal text
        // "null" and removes it from amounts, so the list must be mutable. A null list, or one
        // with no such entry, returns null and is left unchanged.
        if (amounts != null) {
            for (int i = 0; i < amounts.size(); i++) {
                String rechargeDescribe = amounts.get(i).rechargeDescribe;
                if (!TextUtils.isEmpty(rechargeDescribe)) {
                    if (!TextUtils.equals("null", rechargeDescribe)) {
                        RechargeTypeListEntity.DataBean.AmountListBean bean = amounts.get(i);
                        // The immediate return after the removal ends the loop, so the shifted
                        // indices are never revisited.
                        amounts.remove(i);
                        return bean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Looks up every view of header_recharge once per holder, so binds need no repeated
     * findViewById calls.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {
        private RoundImageView mIvBanner;
        private TextView mTvWeekFirstAmount;
        private TextView mTvWeekDailyAmount;
        private TextView mTvMonthFirstAmount;
        private TextView mTvMonthDailyAmount;
        private TextView mTvWeekPrice;
        private TextView mTvMonthPrice;
        private LinearLayout mLlCard;
        private View mRlWeek;
        private View mRlMonth;
        private View mRlFirstRecharge;
        private TextView tv_month_title, tv_week_title, tv_week_total, tv_month_total, tv_week_reward, tv_month_reward;
        private ImageView iv_charge_bg, iv_recharge;

        HeaderHolder(View itemView) {
            super(itemView);
            mLlCard = itemView.findViewById(R.id.ll_card);
            mRlFirstRecharge = itemView.findViewById(R.id.rl_first_recharge);
            iv_charge_bg = itemView.findViewById(R.id.iv_charge_bg);
            iv_recharge = itemView.findViewById(R.id.iv_recharge);
            mRlWeek = itemView.findViewById(R.id.rl_week);
            mRlMonth = itemView.findViewById(R.id.rl_month);
            mIvBanner = itemView.findViewById(R.id.iv_banner);
            mTvWeekFirstAmount = itemView.findViewById(R.id.tv_week_first_amount);
            mTvWeekDailyAmount = itemView.findViewById(R.id.tv_week_daily_amount);
            mTvMonthFirstAmount = itemView.findViewById(R.id.tv_month_first_amount);
            mTvMonthDailyAmount = itemView.findViewById(R.id.tv_month_daily_amount);
            mTvWeekPrice = itemView.findViewById(R.id.tv_week_price);
            mTvMonthPrice = itemView.findViewById(R.id.tv_month_price);
            tv_month_title = itemView.findViewById(R.id.tv_month_title);
            tv_week_title = itemView.findViewById(R.id.tv_week_title);
            tv_week_total = itemView.findViewById(R.id.tv_week_total);
            tv_month_total = itemView.findViewById(R.id.tv_month_total);
            tv_week_reward = itemView.findViewById(R.id.tv_week_reward);
            tv_month_reward = itemView.findViewById(R.id.tv_month_reward);
        }
    }

    /**
     * rl_item is the inner view whose background changes for TYPE_DEVIL_DIALOG, while the click
     * listener goes on itemView.
     */
    class LevelHolder extends RecyclerView.ViewHolder {
        private TextView mTvAmount;
        private TextView mTvAddAmount;
        private TextView mTvLineAmount;
        private TextView mTvPrice;

        private View rl_item;

        LevelHolder(View itemView) {
            super(itemView);
            mTvAmount = itemView.findViewById(R.id.tv_amount);
            mTvLineAmount = itemView.findViewById(R.id.tv_line_amount);
            mTvAddAmount = itemView.findViewById(R.id.tv_add_amount);
            mTvPrice = itemView.findViewById(R.id.tv_price);

            rl_item = itemView.findViewById(R.id.rl_item);
        }
    }

    /**
     * Each callback is optional and is null-checked when the click happens.
     */
    private OnBannerClickListener onBannerClickListener;

    public interface OnBannerClickListener {
        /**
         * Receives the first banner, the only one displayed.
         */
        void onBannerClick(RechargeTypeListEntity.DataBean.BannerRedisModelsBean bean);
    }

    /**
     * Can be set after binding, because the listeners read this field at click time.
     */
    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.onBannerClickListener = listener;
    }

    private OnFirstRechargeListener onFirstRechargeListener;

    public interface OnFirstRechargeListener {
        /**
         * Receives mFirstRechargeBean as stored at the last setData.
         */
        void onFirstRecharge(RechargeTypeListEntity.DataBean.AmountListBean bean);
    }

    public void setOnFirstRechargeListener(OnFirstRechargeListener listener) {
        this.onFirstRechargeListener = listener;
    }

    private OnCardClickListener onCardClickListener;

    public interface OnCardClickListener {
        /**
         * Only called for cards whose expirationTime is zero or negative.
         */
        void onCardClick(RechargeTypeListEntity.DataBean.CyclicalCardsBean bean);
    }

    public void setOnCardClickListener(OnCardClickListener listener) {
        this.onCardClickListener = listener;
    }

    private OnLevelClickListener onLevelClickListener;

    public interface OnLevelClickListener {
        /**
         * Receives the AmountListBean bound to the tapped cell.
         */
        void onLevelClick(RechargeTypeListEntity.DataBean.AmountListBean bean);
    }

    public void setOnLevelClickListener(OnLevelClickListener listener) {
        this.onLevelClickListener = listener;
    }
}
