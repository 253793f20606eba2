/*
 * Renders grabbed-doll records in a grid whose rows hold two items, reusing the inherited data
 * list and item layout from BaseRecycleAdapter. Each bind first resets state shared by recycled
 * views (bottom margin, check mark and shade, picture, send button, content text size), then picks
 * the visible section and texts from the record's isSend code. Records with isSend 9 show coin and
 * yuanqi exchange buttons whose taps reach ExchangeListner with 1 or 2, and users at level 3 or
 * higher may also get a send button. multiCheck flips one record's isChecked flag and redraws
 * every item, which shows or hides the check mark and shade.
 */
package com.caltetra.mjzww.modular.grabdoll.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseRecycleAdapter;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.imageView.RoundImageView;
import com.caltetra.mjzww.common.widget.textview.CommonShapeTextView;
import com.caltetra.mjzww.modular.grabdoll.entity.MyDollListEntity;
import com.caltetra.mjzww.modular.grabdoll.ui.SendDollChooseAct;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @description：我的抓娃娃adapter
 */

public class MyDollAdapter extends BaseRecycleAdapter<MyDollListEntity.DataBean.GrabRecordModelListBean> {
    /**
     * Receives exchange-button taps; while it is null, the taps do nothing.
     */
    private ExchangeListner mExchangeListener;


    public void setExchangeListener(ExchangeListner mExchangeListener) {
        this.mExchangeListener = mExchangeListener;
    }

    @Override
    protected int getLayout() {
        return R.layout.item_mydoll_adapter;
    }

    @Override
    protected void bindView(final int position, View itemView, final MyDollListEntity.DataBean.GrabRecordModelListBean info) {

        if (info == null) {
            return;
        }

        // 最后一行的条目留出底部间距
        List<Integer> list = new ArrayList<>();
        // With an even count the last two positions form the final row and both get a 56dp bottom
        // margin; with an odd count only the last one does. For example, 6 items give positions 5
        // and 4, and 7 items give only position 6.
        int newPosition = getItemCount() - 1;
        if (getItemCount() % 2 == 0) {
            list.add(newPosition);
            list.add(newPosition - 1);
        } else {
            list.add(newPosition);
        }
        int margin = 0;
        if (list.contains(position)) {
            margin = DensityUtils.dp2px(56);
        }

        // The margin is written on every bind, including 0 for other items, because a recycled
        // view may still carry the 56dp margin from an earlier last-row item.
        ViewGroup.MarginLayoutParams containerLayoutParams = (ViewGroup.MarginLayoutParams) itemView.findViewById(R.id.fyt_container_item).getLayoutParams();
        containerLayoutParams.bottomMargin = margin;

        TextView dollNameTV = (TextView) itemView.findViewById(R.id.tv_doll_name);
        TextView timeTV = (TextView) itemView.findViewById(R.id.tv_time);
        TextView delayTimeTV = (TextView) itemView.findViewById(R.id.tv_delay_time);
        TextView contentTV = (TextView) itemView.findViewById(R.id.tv_content);
        TextView exchangedYuanqiTV = (TextView) itemView.findViewById(R.id.tv_exchanged_yuanqi);
        CommonShapeTextView exchangeCoinTV = (CommonShapeTextView) itemView.findViewById(R.id.tv_exchange_coin);
        CommonShapeTextView exchangeYuanqiTV = (CommonShapeTextView) itemView.findViewById(R.id.tv_exchange_yuanqi);
        ImageView checkIV = (ImageView) itemView.findViewById(R.id.iv_check);
        ImageView sendDollIV = (ImageView) itemView.findViewById(R.id.iv_send_doll);
        CommonShapeTextView shadeView = (CommonShapeTextView) itemView.findViewById(R.id.tv_shade);
        RoundImageView dollPictureIV = (RoundImageView) itemView.findViewById(R.id.iv_doll_picture);
        LinearLayout exchangeLL = (LinearLayout) itemView.findViewById(R.id.ll_exchange);
        LinearLayout exchangedLL = (LinearLayout) itemView.findViewById(R.id.ll_exchanged);

        dollNameTV.setText(info.goodsName);

        // The checked state drives both the check mark and the shade, so they always appear
        // together.
        checkIV.setVisibility(info.isChecked ? View.VISIBLE : View.GONE);
        shadeView.setVisibility(info.isChecked ? View.VISIBLE : View.GONE);

        // The tag holds the URL last loaded into this view, so a rebind with the same thumb skips
        // reloading the picture.
        if (!TextUtils.equals((String) dollPictureIV.getTag(R.id.iv_doll_picture), info.thumb)) {
            ViewHelper.display(info.thumb, dollPictureIV, R.drawable.iv_room_holder);
            dollPictureIV.setTag(R.id.iv_doll_picture, info.thumb);
        }

        // Hidden by default on every bind; only case 9 can show it again.
        sendDollIV.setVisibility(View.GONE);

        // The content text size from the layout is kept on first bind and put back on every bind.
        Object defaultContentSize = contentTV.getTag(R.id.tv_content);
        // Case 10 changes the size to 12sp, so without this restore a recycled view would keep the
        // smaller text in other states. getTextSize returns pixels, which is why the restore uses
        // COMPLEX_UNIT_PX.
        if (defaultContentSize == null) {
            defaultContentSize = contentTV.getTextSize();
            contentTV.setTag(R.id.tv_content, defaultContentSize);
        }
        contentTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) defaultContentSize);

        // isSend values other than 0, 1, 4, 9 and 10 change none of the state views, which keep
        // whatever the previous bind set.
        switch (info.isSend) {
            case 0:
                //审核中
                timeTV.setText(info.createTimeStr);
                delayTimeTV.setVisibility(View.GONE);
                exchangeLL.setVisibility(View.GONE);
                exchangedLL.setVisibility(View.VISIBLE);
                exchangedYuanqiTV.setVisibility(View.GONE);
                contentTV.setVisibility(View.VISIBLE);
                contentTV.setText("正在安排发货，7天内发出");
                contentTV.setTextColor(Color.parseColor("#ff3636"));
                break;
            case 1:
                //已发货
                timeTV.setText(info.submitTimeStr);
                delayTimeTV.setVisibility(View.GONE);
                exchangeLL.setVisibility(View.GONE);
                exchangedLL.setVisibility(View.VISIBLE);
                exchangedYuanqiTV.setVisibility(View.GONE);
                contentTV.setVisibility(View.VISIBLE);
                contentTV.setText("已发货，请注意查收");
                contentTV.setTextColor(Color.parseColor("#444444"));
                break;
            case 4:
                timeTV.setText(info.createTimeStr);
                delayTimeTV.setVisibility(View.GONE);
                exchangeLL.setVisibility(View.GONE);
                exchangedLL.setVisibility(View.VISIBLE);
                // exchangeType 1 shows the coin amount in the content text; any other value hides
                // it and shows the recoveryVitality amount in the yuanqi text instead.
                if (info.exchangeType == 1) {
                    exchangedYuanqiTV.setVisibility(View.GONE);
                    contentTV.setVisibility(View.VISIBLE);
                    contentTV.setText("已兑换" + info.convertMoney + "游戏币");
                    contentTV.setTextColor(Color.parseColor("#444444"));
                } else {
                    contentTV.setVisibility(View.GONE);
                    exchangedYuanqiTV.setVisibility(View.VISIBLE);
                    exchangedYuanqiTV.setText("已兑" + info.recoveryVitality + "元气");
                }
                break;
            case 9:
                // The send button appears only when the user level is at least 3 and isCard is 4
                // or 0. grabId is passed to SendDollChooseAct as a string.
                if (3 <= UserUtils.getUserLevel(itemView.getContext()) && (info.isCard == 4 || info.isCard == 0)) {
                    sendDollIV.setVisibility(View.VISIBLE);
                    sendDollIV.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        protected void onSingleClick(View v) {
                            //umeng统计
                            UMStatisticsHelper.onEvent(itemView.getContext(), "senddoll_mydoll");
                            SendDollChooseAct.start(itemView.getContext(), info.goodsName, info.thumb, "" + info.grabId);
                        }
                    });
                }
                timeTV.setText(info.createTimeStr);
                exchangeLL.setVisibility(View.VISIBLE);
                exchangedLL.setVisibility(View.GONE);
                contentTV.setVisibility(View.GONE);
                exchangeCoinTV.setText("兑换" + info.convertMoney + "币");
                exchangeYuanqiTV.setText("兑换" + info.recoveryVitality + "元气");
                // A positive day count shows the remaining storage days; 0 or less hides the line.
                if (info.day > 0) {
                    delayTimeTV.setVisibility(View.VISIBLE);
                    delayTimeTV.setText("剩余寄存时间：" + info.day + "天");
                } else {
                    delayTimeTV.setVisibility(View.GONE);
                }
                break;
            case 10:
                timeTV.setText(info.createTimeStr);
                delayTimeTV.setVisibility(View.GONE);
                exchangedYuanqiTV.setVisibility(View.GONE);
                exchangeLL.setVisibility(View.GONE);
                exchangedLL.setVisibility(View.VISIBLE);
                contentTV.setVisibility(View.VISIBLE);
                // This single-argument overload takes sp; the next bind restores the layout size
                // through the stored tag.
                contentTV.setTextSize(12);
                contentTV.setText("送给 " + info.nickName);
                contentTV.setTextColor(Color.parseColor("#AAAAAA"));
                break;
        }

        // Both exchange listeners are attached on every bind whatever the state, but the buttons
        // are only visible in case 9. They report 1 for coins and 2 for yuanqi, together with the
        // bound record.
        exchangeCoinTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mExchangeListener != null) {
                    mExchangeListener.exchange(info, 1);
                }
            }
        });

        exchangeYuanqiTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mExchangeListener != null) {
                    mExchangeListener.exchange(info, 2);
                }
            }
        });

    }

    /**
     * 更新选中状态
     *
     * @param itemIndex 要切换选中状态的条目位置
     */
    public void multiCheck(final int itemIndex) {

        // Only the item at itemIndex is flipped, and the others keep their flags, so several items
        // can be checked at once. An out-of-range index flips nothing, but every item is still
        // redrawn.
        for (int i = 0; i < mDataList.size(); i++) {
            MyDollListEntity.DataBean.GrabRecordModelListBean mallListBean = mDataList.get(i);
            if (itemIndex == i) {
                mallListBean.isChecked = !mallListBean.isChecked;
            }
        }

        notifyDataSetChanged();

    }

    public interface ExchangeListner {

        /**
         * from is 1 when the coin button was tapped and 2 when the yuanqi button was tapped.
         */
        void exchange(MyDollListEntity.DataBean.GrabRecordModelListBean mallListBean, int from);

    }

}
