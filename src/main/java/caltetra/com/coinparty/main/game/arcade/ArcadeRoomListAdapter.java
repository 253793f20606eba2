/*
 * Binds each arcade room entry to a grid cell: its name, coin amount, thumbnail, whether someone
 * is playing, an optional level-requirement tip and a coupon flag. ViewHolder looks up the cell's
 * views once. bindViewHolder then sets every state-dependent view in both branches of each check,
 * so a recycled cell never keeps the previous room's avatar, play state or tip. The level tip also
 * depends on HomeDialogUtils.mMainInfoEntity, a static field that is read at bind time.
 */
package caltetra.com.coinparty.main.game.arcade;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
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

public class ArcadeRoomListAdapter extends BaseRecycleViewHolderAdapter<RoomListEntity.DataBean, ArcadeRoomListAdapter.ViewHolder> {

    @Override
    protected int getLayout() {
        return R.layout.item_arcade_room_list;
    }

    @Override
    protected ArcadeRoomListAdapter.ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(int position, ArcadeRoomListAdapter.ViewHolder holder, RoomListEntity.DataBean ent) {
        // Admin and depot accounts see a "CS/" prefix on rooms whose useType is the string "1";
        // for example, name "Room A" becomes "CS/Room A". All other users see the bare name.
        if (UserUtils.isAdmin(mContext)||UserUtils.isDepot(mContext)) {
            String trailerWords = "1".equals(ent.useType) ? "CS/" : "";
            holder.mTxtName.setText(trailerWords + ent.name);
        } else {
            holder.mTxtName.setText(ent.name);
        }
        holder.mTxtCoin.setText(ent.amount);
        ViewHelper.display(ent.thumb, holder.img_content, R.drawable.iv_room_holder);
        // A room counts as in use when its user-count model has at least one portrait. Only the
        // first portrait is shown as the avatar.
        if (ent.roomUserCountModel != null && ent.roomUserCountModel.portrait.size() > 0) {
            holder.img_avatar.setVisibility(View.VISIBLE);
            holder.mGifImageView.setVisibility(View.VISIBLE);
            ViewHelper.display(ent.roomUserCountModel.portrait.get(0), holder.img_avatar, R.drawable.holder_avatar);
            holder.mViewPlayingBg.setVisibility(View.VISIBLE);
            holder.mViewPlayState.setImageResource(R.drawable.play_state_playing);
            holder.mTxtPlayState.setText(R.string.play_state_ing);
            holder.mViewPlayStateBg.setImageResource(R.drawable.play_state_playing_bg);
        } else {
            holder.img_avatar.setVisibility(View.GONE);
            holder.mGifImageView.setVisibility(View.GONE);
            holder.mViewPlayingBg.setVisibility(View.GONE);
            holder.mViewPlayState.setImageResource(R.drawable.play_state_normal);
            holder.mTxtPlayState.setText(R.string.play_state_free);
            holder.mViewPlayStateBg.setImageResource(R.drawable.play_state_normal_bg);
        }

        MainPageInfoEntity.DataBean mainInfoEntity = HomeDialogUtils.mMainInfoEntity;
        // The tip appears only when the static main-info entity is non-null, its switch equals
        // exactly 1, and the room's level requirement is above zero. Otherwise the tip panel is
        // hidden.
        if (mainInfoEntity != null && mainInfoEntity.playLevelUpTipsSwitch == 1 && ent.userLevel > 0) {
            holder.mFytLevel.setVisibility(View.VISIBLE);
            String sysTxt = mContext.getString(R.string.push_level_room_list_limit_input, ent.userLevel);
            String level = "V" + ent.userLevel;
            // The coloured range is found by searching the formatted text for "V" followed by the
            // level. For level 3, the first "V3" in the string, two characters long, is coloured.
            int levelIndex = sysTxt.indexOf(level);
            SpannableString spannableString = new SpannableString(sysTxt);
            // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the start of the range takes the
            // colour, while text inserted after its end does not.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FAE057")), levelIndex, levelIndex + level.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.mTxtLevel.setSpannableText(spannableString);
        } else {
            holder.mFytLevel.setVisibility(View.GONE);
        }
        // The coupon flag shows only when couponState is exactly 1; any other value hides it.
        holder.tvCardNtFlag.setVisibility(ent.couponState == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Caches the cell's views once per inflated layout. The price text's regular typeface is
     * applied here rather than on every bind, because it does not vary by room.
     */
    public class ViewHolder extends BaseRecycleViewHolderAdapter.BaseViewHolder {
        private TextView      mTxtName;
        private TextView      mTxtCoin;
        private ImageView     img_avatar;
        private ImageView     img_content;
        private View          mGifImageView;
        public  View          mViewPlayingBg;
        public  ImageView     mViewPlayStateBg;
        public  ImageView     mViewPlayState;
        public  TextView      mTxtPlayState;
        StrokeTextView        mTxtLevel;
        View                  mFytLevel;
        View                  tvCardNtFlag;

        public ViewHolder(View itemView) {
            super(itemView);
            mTxtName = (TextView) itemView.findViewById(R.id.txt_room_name);
            mTxtCoin = (TextView) itemView.findViewById(R.id.txt_price);
            img_avatar = (ImageView) itemView.findViewById(R.id.img_avatar);
            img_content = (ImageView) itemView.findViewById(R.id.img_room);
            mGifImageView = itemView.findViewById(R.id.img_gif);
            FontsUtils.setTextViewTypefaceRegular(mTxtCoin);
            mViewPlayingBg = itemView.findViewById(R.id.img_playing_bg);
            mViewPlayStateBg = itemView.findViewById(R.id.img_play_state_bg);
            mViewPlayState = itemView.findViewById(R.id.img_play_state);
            mTxtPlayState = itemView.findViewById(R.id.txt_play_state);
            mTxtLevel = itemView.findViewById(R.id.txtLevel);
            mFytLevel = itemView.findViewById(R.id.fytLevel);
            tvCardNtFlag = itemView.findViewById(R.id.tvCardNtFlag);
        }
    }
}
