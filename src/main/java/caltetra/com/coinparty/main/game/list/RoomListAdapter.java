/*
 * Binds each RoomListEntity.DataBean to an item_room_list card. The constructor fixes the game
 * type, which decides whether the push link mark can appear, and a level room type that is only
 * stored and read back through getLevelRoomType. bindViewHolder sets each optional view to visible
 * or gone on every bind, so a recycled holder keeps nothing from an earlier room. The level tip
 * depends on the shared HomeDialogUtils.mMainInfoEntity switch as well as on the room's own
 * userLevel.
 */
package caltetra.com.coinparty.main.game.list;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.bean.home.MainPageInfoEntity;
import caltetra.com.coinparty.common.base.BaseRecycleViewHolderAdapter;
import caltetra.com.coinparty.common.utils.FontsUtils;
import caltetra.com.coinparty.common.utils.ViewHelper;
import caltetra.com.coinparty.common.widget.StrokeTextView;
import caltetra.com.coinparty.main.home.HomeDialogUtils;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomListEntity;
import caltetra.com.coinparty.modular.user.utils.UserUtils;

/**
 * Binds one room card of the claw and push-coin lists: name, price, thumbnail, play state,
 * maintenance, level requirement, coupon flag and the link mark of linked push rooms.
 */
public class RoomListAdapter extends BaseRecycleViewHolderAdapter<RoomListEntity.DataBean, RoomListAdapter.ViewHolder> {

    /**
     * Compared with RoomListPresenter.TYPE_MODE_PUSH_COIN to decide whether the link mark may
     * show.
     */
    private final int mGameType;
    /**
     * Not used in binding; callers read it through getLevelRoomType.
     */
    private final int mLevelRoomType;

    public RoomListAdapter(int gameType, int levelRoomType) {
        this.mGameType = gameType;
        this.mLevelRoomType = levelRoomType;
    }

    @Override
    protected int getLayout() {
        return R.layout.item_room_list;
    }

    @Override
    protected ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(int position, ViewHolder holder, RoomListEntity.DataBean item) {
        // Admin and depot users see a "CS/" prefix on rooms whose useType is "1"; for example,
        // "Bear" becomes "CS/Bear". Everyone else sees the plain name.
        if (UserUtils.isAdmin(mContext) || UserUtils.isDepot(mContext)) {
            holder.mTxtName.setText(("1".equals(item.useType) ? "CS/" : "") + item.name);
        } else {
            holder.mTxtName.setText(item.name);
        }
        holder.mTxtCoin.setText(item.amount);
        ViewHelper.display(item.thumb, holder.mImgContent, R.drawable.iv_room_holder);

        // The maintenance image shows only for the no-goods status; any other status hides it.
        boolean noGoods = RoomListEntity.TYPE_ROOM_NO_GOODS.equals(item.status);
        holder.mImgMaintenance.setVisibility(noGoods ? View.VISIBLE : View.GONE);

        // A room counts as playing when its user count model has at least one portrait, and the
        // first portrait is shown. A null model or a null or empty portrait list shows the room as
        // free.
        if (item.roomUserCountModel != null && item.roomUserCountModel.portrait != null
                && item.roomUserCountModel.portrait.size() > 0) {
            holder.mImgAvatar.setVisibility(View.VISIBLE);
            holder.mGifImageView.setVisibility(View.VISIBLE);
            ViewHelper.display(item.roomUserCountModel.portrait.get(0), holder.mImgAvatar, R.drawable.holder_avatar);
            holder.mViewPlayingBg.setVisibility(View.VISIBLE);
            holder.mViewPlayState.setImageResource(R.drawable.play_state_playing);
            holder.mTxtPlayState.setText(R.string.play_state_ing);
            holder.mViewPlayStateBg.setImageResource(R.drawable.play_state_playing_bg);
        } else {
            holder.mImgAvatar.setVisibility(View.GONE);
            holder.mGifImageView.setVisibility(View.GONE);
            holder.mViewPlayingBg.setVisibility(View.GONE);
            holder.mViewPlayState.setImageResource(R.drawable.play_state_normal);
            holder.mTxtPlayState.setText(R.string.play_state_free);
            holder.mViewPlayStateBg.setImageResource(R.drawable.play_state_normal_bg);
        }

        MainPageInfoEntity.DataBean mainInfo = HomeDialogUtils.mMainInfoEntity;
        // The tip needs main info to be loaded, its switch set to 1 and a positive userLevel;
        // otherwise the whole level frame is hidden.
        if (mainInfo != null && mainInfo.playLevelUpTipsSwitch == 1 && item.userLevel > 0) {
            holder.mFytLevel.setVisibility(View.VISIBLE);
            String tipMsg = mContext.getString(R.string.push_level_room_list_limit_input, item.userLevel);
            String levelStr = "V" + item.userLevel;
            // The tag "V" plus the level is searched for in the formatted text; for example, level
            // 3 highlights "V3". If the localized text lacks the tag, index is -1 and no colour
            // span is added.
            int index = tipMsg.indexOf(levelStr);
            SpannableString spannableString = new SpannableString(tipMsg);
            if (index >= 0) {
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FAE057")), index,
                        index + levelStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            holder.mTxtLevel.setSpannableText(spannableString);
        } else {
            holder.mFytLevel.setVisibility(View.GONE);
        }

        // push rooms linked to another machine carry the link mark
        holder.mStvPushLink.setVisibility(mGameType == RoomListPresenter.TYPE_MODE_PUSH_COIN
                && item.linkMachineId != null && !item.linkMachineId.isEmpty() ? View.VISIBLE : View.GONE);
        // The coupon flag shows only when couponState is exactly 1.
        holder.tvCardNtFlag.setVisibility(item.couponState == 1 ? View.VISIBLE : View.GONE);
    }

    public int getLevelRoomType() {
        return mLevelRoomType;
    }

    /**
     * Looks up all card views once per holder and gives the price its regular custom typeface.
     */
    public class ViewHolder extends BaseRecycleViewHolderAdapter.BaseViewHolder {
        TextView mTxtName;
        TextView mTxtCoin;
        ImageView mImgContent;
        ImageView mImgAvatar;
        View mGifImageView;
        View mImgMaintenance;
        View mViewPlayingBg;
        ImageView mViewPlayStateBg;
        ImageView mViewPlayState;
        TextView mTxtPlayState;
        StrokeTextView mTxtLevel;
        View mFytLevel;
        View mStvPushLink;
        View tvCardNtFlag;

        public ViewHolder(View view) {
            super(view);
            mTxtName = view.findViewById(R.id.txt_room_name);
            mTxtCoin = view.findViewById(R.id.txt_price);
            mImgContent = view.findViewById(R.id.img_room);
            mImgAvatar = view.findViewById(R.id.img_avatar);
            mGifImageView = view.findViewById(R.id.img_gif);
            mImgMaintenance = view.findViewById(R.id.img_in_maintenance);
            mViewPlayingBg = view.findViewById(R.id.img_playing_bg);
            mViewPlayStateBg = view.findViewById(R.id.img_play_state_bg);
            mViewPlayState = view.findViewById(R.id.img_play_state);
            mTxtPlayState = view.findViewById(R.id.txt_play_state);
            mTxtLevel = view.findViewById(R.id.txtLevel);
            mFytLevel = view.findViewById(R.id.fytLevel);
            mStvPushLink = view.findViewById(R.id.stv_push_link);
            tvCardNtFlag = view.findViewById(R.id.tvCardNtFlag);
            FontsUtils.setTextViewTypefaceRegular(mTxtCoin);
        }
    }
}
