/*
 * Binds gift-notice rows showing the goods picture, a VIP badge and a giver/receiver name pair.
 * bindViewHolder builds the receiver line from a string resource, getTwoTextWidth splits one pixel
 * budget between both names, and getShowTextWithWidth cuts each name to its share, after which any
 * shortened name gets "...". Paints taken from the first bound row are reused for all later
 * measuring. Unless setRealCount(true) is called or there are fewer than two items, getItemCount
 * reports Integer.MAX_VALUE rows and getRealPosition wraps positions back onto the list.
 */
package com.caltetra.mjzww.modular.moments.notice;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltetra.mjzww.R;
import caltetra.com.coinparty.common.base.BaseRecycleViewHolderAdapter;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.ViewHelper;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

public class MomentsNoticeAdapter extends BaseRecycleViewHolderAdapter<MomentsNoticeBean, MomentsNoticeAdapter.ViewHolder> {

    /**
     * Row width of screen width minus 96dp, applied to every item by ViewHolder.
     */
    private int mWidth = SystemUtil.getScreenWidth(mApplication.getApplicationContext()) - DensityUtils.dp2px(96.0f);
    /**
     * Pixel budget that both name lines share, 48dp less than a row.
     */
    private int mWidthNickNameCanUser = mWidth - DensityUtils.dp2px(48.0f);
    private Paint mPaintGiver;
    private Paint mPaintReceiver;
    private boolean mRealCount;

    public void setRealCount(boolean realCount) {
        mRealCount = realCount;
    }

    @Override
    protected ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(int position, ViewHolder holder, MomentsNoticeBean item) {
        ViewHelper.display(item.goodsPic, holder.mImgAvatar, R.drawable.iv_room_holder);

        int logoResId = UserUtils.getUserLogo(item.vip, true,item.effectClosed);
        if (logoResId == 0) {
            holder.mImgVip.setVisibility(View.GONE);
        } else {
            holder.mImgVip.setImageResource(logoResId);
            holder.mImgVip.setVisibility(View.VISIBLE);
        }
        // Captured once, so every row is measured with the first holder's text style.
        if (mPaintGiver == null) {
            mPaintGiver = holder.mTxtNickname.getPaint();
            mPaintReceiver = holder.mTxtNicknameReceiver.getPaint();
        }

        String giver = item.giveNickname;
        String receiver = mApplication.getString(R.string.moments_notice_send_doll_input, item.nickName);

        // A name that comes back shorter than its input was cut; an empty cut still shows "...".
        String[] strings = getTwoTextWidth(giver, receiver);
        if (!TextUtils.equals(strings[0], giver)) {
            strings[0] += "...";
        }
        if (!TextUtils.equals(strings[1], receiver)) {
            strings[1] += "...";
        }
        holder.mTxtNickname.setText(strings[0]);
        holder.mTxtNicknameReceiver.setText(strings[1]);
    }

    /**
     * Measures the name with fewer characters, or the receiver on a tie. If that width is over
     * half the budget, both names are cut to half. Otherwise the giver stays whole if it has no
     * more characters than the receiver, else the receiver stays whole, and the other name gets
     * the budget minus the kept name's width. Example: with a budget of 200 and a kept giver of
     * 60px, the receiver is cut to below 140px.
     */
    private String[] getTwoTextWidth(String giver, String receiver) {
        String[] strings = new String[2];
        int giverLength = giver.length();
        int receiverLength = receiver.length();
        float show;
        if (giverLength > receiverLength) {
            show = mPaintReceiver.measureText(receiver);
        } else if (giverLength < receiverLength) {
            show = mPaintGiver.measureText(giver);
        } else {
            show = mPaintReceiver.measureText(receiver);
        }
        if (show > mWidthNickNameCanUser >> 1) {
            strings[0] = getShowTextWithWidth(giver, mPaintReceiver, mWidthNickNameCanUser >> 1);
            strings[1] = getShowTextWithWidth(receiver, mPaintReceiver, mWidthNickNameCanUser >> 1);
        } else if (giverLength > receiverLength) {
            strings[0] = getShowTextWithWidth(giver, mPaintGiver, mWidthNickNameCanUser - mPaintReceiver.measureText(receiver));
            strings[1] = receiver;
        } else {
            strings[0] = giver;
            strings[1] = getShowTextWithWidth(receiver, mPaintReceiver, mWidthNickNameCanUser - mPaintGiver.measureText(giver));
        }
        return strings;
    }

    /**
     * Walks prefix lengths down from the full text and takes the first prefix whose width is
     * strictly below width. The full text comes back unchanged, while a cut prefix of more than
     * three characters drops two more, so a first fit of 6 chars returns 4. Empty input, or no
     * single character fitting, gives "".
     */
    private String getShowTextWithWidth(String giver, Paint paint, float width) {
        int length = giver.length();
        for (int i = length; i > 0; i--) {
            float v = paint.measureText(giver, 0, i);
            if (v < width) {
                // leave room for the appended ellipsis when the text is cut
                int charSugar = i > 3 ? 2 : 0;
                i = length == i ? i : i - charSugar;
                return giver.substring(0, i);
            }
        }
        return "";
    }

    @Override
    public int getItemCount() {
        // Integer.MAX_VALUE lets the list scroll without end; with 0 or 1 items it does not.
        return mList.size() < 2 || mRealCount ? mList.size() : Integer.MAX_VALUE;
    }

    @Override
    public int getRealPosition(int position) {
        // Wraps an endless position onto the list, e.g. position 7 with 3 items gives index 1.
        return position % mList.size();
    }

    @Override
    protected int getLayout() {
        return R.layout.item_moments_notice;
    }

    public class ViewHolder extends BaseViewHolder {

        ImageView mImgAvatar;
        ImageView mImgVip;
        TextView mTxtNickname;
        TextView mTxtNicknameReceiver;

        public ViewHolder(View itemView) {
            super(itemView);

            itemView.getLayoutParams().width = mWidth;
            mImgAvatar = itemView.findViewById(R.id.img_doll);
            mImgVip = itemView.findViewById(R.id.img_vip);
            mTxtNickname = itemView.findViewById(R.id.txt_nickname);
            mTxtNicknameReceiver = itemView.findViewById(R.id.txt_receiver_name);
        }
    }
}
