/*
 * Binds one coupon or card entry to a ticket row. The card type picks the title, the discount
 * label, the text sizes, and whether the expiry line and the small discount suffix appear. The
 * card type and status together then pick the background, the status badge and the text color.
 * isClickStatus decides which entries are drawn in their active colors and which are greyed out.
 * The three arrays are indexed by type minus one or status minus one, so their order must match
 * those codes.
 */
package com.caltetra.mjzww.modular.grabdoll.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseRecycleAdapter;
import com.caltetra.mjzww.modular.grabdoll.entity.MyTicketEntity;

/**
 * 优惠券适配器
 * MyTicketAdapter
 */
public class MyTicketAdapter extends BaseRecycleAdapter<MyTicketEntity.DataBean> {

    /**
     * Text colors indexed by card type minus one, with seven entries for types 1 to 7. Only type 1
     * uses "#e5854e"; the rest use white.
     */
    private String[] textColorUnUse = {"#e5854e", "#ffffff","#ffffff","#ffffff","#ffffff","#ffffff","#ffffff"};
    /**
     * Status badges indexed by status minus one. Status 1 always counts as active and shows
     * R.drawable.trans instead, so bindView never reads the 0 entry.
     */
    private int[] statusDrawId = {0, R.drawable.iv_ticket_used,
                                R.drawable.iv_ticket_expired,R.drawable.iv_ticket_actived};
    /**
     * Active backgrounds indexed by card type minus one. Types 6 and 7 share the experience-card
     * branch below but get different backgrounds here.
     */
    private int[] bgDrawIdUnUse = {R.drawable.iv_ticket_bg_yellow, R.drawable.iv_ticket_bg_pink,R.drawable.iv_ticket_bg_blue,
                            R.drawable.iv_ticket_bg_purple,R.drawable.img_ticket_yuanqi_discount,R.drawable.img_ticket_push_try_card,R.drawable.img_ticket_egg_try_card};

    @Override
    protected int getLayout() {
        return R.layout.item_my_ticket;
    }

    @Override
    protected void bindView(final int position, View view, MyTicketEntity.DataBean data) {
        ImageView iv_status = view.findViewById(R.id.iv_status);
        RelativeLayout rl_root = view.findViewById(R.id.rl_root);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_discount = view.findViewById(R.id.tv_discount);
        TextView tv_discount_small = view.findViewById(R.id.tv_discount_small);

        int cardConfigType = data.cardConfigType;
        int status = data.status;

        // Cleared first: a type with an empty expiration date sets no content below.
        tv_content.setText("");
        // Types 1 and 3 cut the expiry to its first ten characters and turn dashes into dots, so
        // "YYYY-MM-DD hh:mm:ss" shows as "YYYY.MM.DD". Types 4 to 7 show the string as received.
        if (cardConfigType == 1){//充值优惠券
            tv_title.setText("充值优惠券");
            tv_title.setTextSize(24);
            if(!TextUtils.isEmpty(data.expirationDate)){
                tv_content.setText("有效期至："+data.expirationDate.substring(0, 10).replaceAll("-", "."));
            }
            // The discount text comes straight from the entry and is drawn large with the small
            // suffix visible; type 5 does the same.
            tv_discount.setText(data.cardConfigDisCount);
            tv_discount.setTextSize(40);
            tv_discount_small.setVisibility(View.VISIBLE);
        }else if (cardConfigType == 2){//包邮卡
            tv_title.setText("一个娃娃包邮到家");
            tv_title.setTextSize(18);
            tv_content.setText("永久有效，仅限在【我的娃娃】中使用");
            tv_discount.setText("包邮卡");
            tv_discount.setTextSize(30);
            tv_discount_small.setVisibility(View.GONE);
        }else if (cardConfigType == 3){//娃娃卡
            tv_title.setText("可兑换一个娃娃");
            tv_title.setTextSize(18);
            if(!TextUtils.isEmpty(data.expirationDate)){
                tv_content.setText("有效期至："+data.expirationDate.substring(0, 10).replaceAll("-", "."));
            }
            tv_discount.setText("娃娃卡");
            tv_discount.setTextSize(30);
            tv_discount_small.setVisibility(View.GONE);
        }else if (cardConfigType == 4){//保送卡
            tv_title.setText(data.goodsName);
            tv_title.setTextSize(18);
            if(!TextUtils.isEmpty(data.expirationDate)){
                tv_content.setText("有效期至："+data.expirationDate);
            }
            tv_discount.setText("保送卡");
            tv_discount.setTextSize(30);
            tv_discount_small.setVisibility(View.GONE);
        }else if (cardConfigType == 5){//折扣券
            tv_title.setText(data.cardConfigName);
            tv_title.setTextSize(18);
            if(!TextUtils.isEmpty(data.expirationDate)){
                tv_content.setText("有效期至："+data.expirationDate);
            }
            tv_discount.setText(data.cardConfigDisCount);
            tv_discount.setTextSize(40);
            tv_discount_small.setVisibility(View.VISIBLE);
        }else if (cardConfigType == 6 || cardConfigType == 7){//体验卡
            tv_title.setText(data.cardConfigName);
            tv_title.setTextSize(18);
            if(!TextUtils.isEmpty(data.expirationDate)){
                tv_content.setText("有效期至："+data.expirationDate);
            }
            tv_discount.setText("体验卡");
            tv_discount.setTextSize(30);
            tv_discount_small.setVisibility(View.GONE);
        }

        // The bounds match the array sizes: seven card types and four statuses. An entry outside
        // them keeps whatever background and colors the view already had.
        if(cardConfigType<=7 && status<=4) {
            boolean isClickStatus = isClickStatus(cardConfigType,status);
            // Example: type 2 with status 1 is active, so it gets bgDrawIdUnUse[1], no badge and
            // white text. The same card with status 2 gets the gray background, statusDrawId[1]
            // and "#cccccc" text.
            rl_root.setBackgroundResource(isClickStatus ? bgDrawIdUnUse[cardConfigType-1] : R.drawable.iv_ticket_bg_gray);
            // Among active rows only status 4 shows a badge, statusDrawId[3]. Since only type 4 is
            // active with status 4, that badge appears only on type 4 cards.
            iv_status.setImageResource(isClickStatus ? (status == 4 ? statusDrawId[status-1] : R.drawable.trans) : statusDrawId[status-1]);
            tv_title.setTextColor(Color.parseColor(isClickStatus ? textColorUnUse[cardConfigType-1] : "#cccccc"));
            tv_content.setTextColor(Color.parseColor(isClickStatus ? textColorUnUse[cardConfigType-1] : "#cccccc"));
            tv_discount.setTextColor(Color.parseColor(isClickStatus ? textColorUnUse[cardConfigType-1] : "#cccccc"));
            tv_discount_small.setTextColor(Color.parseColor(isClickStatus ? textColorUnUse[cardConfigType-1] : "#cccccc"));
        }
    }

    /**
     * True for status 1 on any card type, and for status 4 on type 4; every other pair is drawn
     * greyed out.
     */
    public boolean isClickStatus(int cardConfigType, int status){
        if(cardConfigType == 4 && status == 4){
            return true;
        }else{
            return status == 1 ? true : false;
        }
    }
}
