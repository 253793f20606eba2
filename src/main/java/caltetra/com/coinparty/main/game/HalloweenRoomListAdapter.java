/*
 * Binds one room per grid cell: the name, price and thumbnail, then one of two avatar layouts
 * depending on whether the room has player portraits, an optional level-limit banner and a coupon
 * flag. The view holder looks up every child view once and keeps it in a field. The four large
 * avatar views are also gathered into an array that bindViewHolder fills by index. Cells are
 * recycled, so every bind sets the visibility of both avatar groups and of the level banner, and
 * no state from a previous room carries into the next.
 */
package caltetra.com.coinparty.main.game;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.bean.home.MainPageInfoEntity;
import caltetra.com.coinparty.common.base.BaseRecycleViewHolderAdapter;
import caltetra.com.coinparty.common.utils.FontsUtils;
import caltetra.com.coinparty.common.utils.ViewHelper;
import caltetra.com.coinparty.common.widget.StrokeTextView;
import caltetra.com.coinparty.main.home.HomeDialogUtils;
import caltetra.com.coinparty.modular.grabdoll.entity.HallowUserEntity;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomListEntity;
import caltetra.com.coinparty.modular.user.utils.UserUtils;

public class HalloweenRoomListAdapter extends BaseRecycleViewHolderAdapter<RoomListEntity.DataBean, HalloweenRoomListAdapter.ViewHolder> {


    public HalloweenRoomListAdapter() {

    }


    @Override
    protected int getLayout() {
        return R.layout.item_halloween_room_list;
    }

    @Override
    protected ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);


    }

    @Override
    protected void bindViewHolder(final int position, final ViewHolder holder, RoomListEntity.DataBean mItem) {

        // Admin and depot users see a "CS/" prefix on rooms whose useType is "1". All other users
        // see the plain name.
        if (UserUtils.isAdmin(mContext) || UserUtils.isDepot(mContext)) {
            holder.mTxtName.setText(("1".equals(mItem.useType) ? "CS/" : "") + mItem.name);
        } else {
            holder.mTxtName.setText(mItem.name);
        }

        holder.mTxtCoin.setText(mItem.amount);
        ViewHelper.display(mItem.thumb, holder.img_content, R.drawable.iv_room_holder);
        HallowUserEntity hallowUserEntity = mItem.roomUserCountModel;
        // A room counts as playing when roomUserCountModel exists and has at least one portrait. A
        // null model and an empty list both take the free branch below.
        if (hallowUserEntity != null && hallowUserEntity.portrait.size() > 0) {
            // Hide the small avatar group so that only the large group shows while the room is
            // playing.
            holder.mGifImageView.setVisibility(View.GONE);
            holder.mImgUser3.setVisibility(View.GONE);
            holder.mImgUser2.setVisibility(View.GONE);
            holder.mImgUser1.setVisibility(View.GONE);
            holder.mImgUser0.setVisibility(View.GONE);

            holder.mViewPlayingBg.setVisibility(View.VISIBLE);
            holder.mViewPlayState.setImageResource(R.drawable.play_state_playing);
            holder.mTxtPlayState.setText(R.string.play_state_ing);
            holder.mViewPlayStateBg.setImageResource(R.drawable.play_state_playing_bg);
            holder.mGifImageViewBIG.setVisibility(View.VISIBLE);
            List<String> portrait = mItem.roomUserCountModel.portrait;
            int dataSize = portrait.size();
            int size = holder.mAvatarsBig.length;
            // Fill all four large slots: slot i shows the i-th portrait, and slots past the end of
            // the list show the free placeholder. With two portraits, slots 0 and 1 load images
            // and slots 2 and 3 show halloween_room_free. Portraits past the fourth are not shown.
            // Every slot is made visible, which undoes the GONE set by the free branch.
            for (int i = 0; i < size; i++) {
                if (dataSize > i) {
                    holder.mAvatarsBig[i].setVisibility(View.VISIBLE);
                    ViewHelper.display(portrait.get(i), holder.mAvatarsBig[i], R.drawable.halloween_room_free);
                } else {
                    holder.mAvatarsBig[i].setImageResource(R.drawable.halloween_room_free);
                    holder.mAvatarsBig[i].setVisibility(View.VISIBLE);
                }
            }


        } else {
            // Free room: show the small avatar group and hide the large group, reversing every
            // visibility change made by the playing branch.
            holder.mViewPlayingBg.setVisibility(View.GONE);
            holder.mViewPlayState.setImageResource(R.drawable.play_state_normal);
            holder.mTxtPlayState.setText(R.string.play_state_free);
            holder.mViewPlayStateBg.setImageResource(R.drawable.play_state_normal_bg);

            holder.mGifImageView.setVisibility(View.VISIBLE);
            holder.mImgUser3.setVisibility(View.VISIBLE);
            holder.mImgUser2.setVisibility(View.VISIBLE);
            holder.mImgUser1.setVisibility(View.VISIBLE);
            holder.mImgUser0.setVisibility(View.VISIBLE);

            holder.mGifImageViewBIG.setVisibility(View.GONE);
            holder.mImgUser1BIG.setVisibility(View.GONE);
            holder.mImgUser2BIG.setVisibility(View.GONE);
            holder.mImgUser3BIG.setVisibility(View.GONE);
            holder.mImgUser0BIG.setVisibility(View.GONE);
        }

        // The level banner depends on home-page info held statically by HomeDialogUtils. If that
        // info is null, the banner stays hidden.
        MainPageInfoEntity.DataBean mainInfo = HomeDialogUtils.mMainInfoEntity;
        if (mainInfo != null && mainInfo.playLevelUpTipsSwitch == 1 && mItem.userLevel > 0) {
            holder.mFytLevel.setVisibility(View.VISIBLE);

            // The formatted tip contains the level as "V" plus the number, for example "V3" when
            // userLevel is 3. That substring is found and tinted with a fixed color, and the rest
            // of the text keeps its default color.
            String tipMsg = mContext.getString(R.string.push_level_room_list_limit_input, mItem.userLevel);
            String levelStr = "V" + mItem.userLevel;
            int index = tipMsg.indexOf(levelStr);

            SpannableString spannableString = new SpannableString(tipMsg);
            ForegroundColorSpan tipSpan = new ForegroundColorSpan(Color.parseColor("#FAE057"));
            spannableString.setSpan(tipSpan, index, index + levelStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.mTxtLevel.setSpannableText(spannableString);
        } else {
            holder.mFytLevel.setVisibility(View.GONE);
        }
        // The coupon flag shows only when couponState is exactly 1.
        holder.tvCardNtFlag.setVisibility(mItem.couponState == 1 ? View.VISIBLE : View.GONE);
    }


    /**
     * Holds the child views of one cell so that bindViewHolder does not search the layout on each
     * bind.
     */
    public class ViewHolder extends BaseRecycleViewHolderAdapter.BaseViewHolder {

        private ImageView mImgUser0;
        private ImageView mImgUser1;
        private ImageView mImgUser2;
        private ImageView mImgUser3;

        private TextView mTxtName;
        private TextView mTxtCoin;
        private ImageView img_content;
        private View mGifImageView;
        private ImageView[] mAvatars;

        private ImageView mImgUser0BIG;
        private ImageView mImgUser1BIG;
        private ImageView mImgUser2BIG;
        private ImageView mImgUser3BIG;
        private View mGifImageViewBIG;
        private ImageView[] mAvatarsBig;
        public View mViewPlayingBg;
        public ImageView mViewPlayStateBg;
        public ImageView mViewPlayState;
        public TextView mTxtPlayState;
        StrokeTextView mTxtLevel;
        View mFytLevel;

        View tvCardNtFlag;


        public ViewHolder(View view) {
            super(view);


            // The small avatars map in reverse order: mImgUser0 is img_avatar4 and mImgUser3 is
            // img_avatar1. The large ones below follow the same order, so the first portrait lands
            // in img_avatar4_big.
            mImgUser0 = (ImageView) view.findViewById(R.id.img_avatar4);
            mImgUser1 = (ImageView) view.findViewById(R.id.img_avatar3);
            mImgUser2 = (ImageView) view.findViewById(R.id.img_avatar2);
            mImgUser3 = (ImageView) view.findViewById(R.id.img_avatar1);

            mTxtName = (TextView) view.findViewById(R.id.txt_room_name);
            mTxtCoin = (TextView) view.findViewById(R.id.txt_price);
            img_content = (ImageView) view.findViewById(R.id.img_room);

            mGifImageView = view.findViewById(R.id.img_gif);
            mAvatars = new ImageView[]{mImgUser0, mImgUser1, mImgUser2, mImgUser3};
            // The regular typeface is applied to the price text once, when the holder is created,
            // rather than on each bind.
            FontsUtils.setTextViewTypefaceRegular(mTxtCoin);

            mImgUser0BIG = (ImageView) view.findViewById(R.id.img_avatar4_big);
            mImgUser1BIG = (ImageView) view.findViewById(R.id.img_avatar3_big);
            mImgUser2BIG = (ImageView) view.findViewById(R.id.img_avatar2_big);
            mImgUser3BIG = (ImageView) view.findViewById(R.id.img_avatar1_big);
            mGifImageViewBIG = view.findViewById(R.id.img_gif_big);
            mAvatarsBig = new ImageView[]{mImgUser0BIG, mImgUser1BIG, mImgUser2BIG, mImgUser3BIG};

            mViewPlayingBg = view.findViewById(R.id.img_playing_bg);
            mViewPlayStateBg = view.findViewById(R.id.img_play_state_bg);
            mViewPlayState = view.findViewById(R.id.img_play_state);
            mTxtPlayState = view.findViewById(R.id.txt_play_state);
            mTxtLevel = view.findViewById(R.id.txtLevel);
            mFytLevel = view.findViewById(R.id.fytLevel);
            tvCardNtFlag = view.findViewById(R.id.tvCardNtFlag);
        }
    }

}
