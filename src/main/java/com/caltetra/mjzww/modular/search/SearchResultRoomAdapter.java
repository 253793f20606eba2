/*
 * Binds search-result room rows: each RoomListEntity.DataBean becomes either an ad banner (type 1)
 * or a room card whose name has the current search keyword coloured. bindViewHolder fills the
 * holder's views in place, so each view that one branch shows has a matching branch that hides it,
 * and a recycled row does not keep the state of its previous item. The keyword given to setKeyWord
 * is read at bind time and passed to the static getSearchKeyWordSpan helper. After that, the room
 * type picks the icon, the label and the amount colour. Run and evil-castle rooms also get a
 * player-count strip and their own image sizing.
 */
package com.caltetra.mjzww.modular.search;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.R;
import caltetra.com.coinparty.common.base.BaseRecycleViewHolderAdapter;
import com.caltetra.mjzww.common.utils.NumberUtils;
import com.caltetra.mjzww.common.utils.SPUtil;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.textview.CommonShapeTextView;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomListEntity;
import com.caltetra.mjzww.modular.home.adapter.HomeWawaAdapter;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

import java.util.List;

// 搜索结果-房间
public class SearchResultRoomAdapter extends BaseRecycleViewHolderAdapter<RoomListEntity.DataBean, SearchResultRoomAdapter.BaseViewHolder> {

    /**
     * Values compared with entity.roomType in bindViewHolder; 2 has no constant here and falls to
     * the default case.
     */
    public static final int ROOM_TYPE_DOLL = 0;
    public static final int ROOM_TYPE_LIPSTICK = 1;
    public static final int ROOM_TYPE_PUSH = 3;
    public static final int ROOM_TYPE_EGG = 4;
    public static final int ROOM_TYPE_RUN = 5;
    public static final int ROOM_TYPE_EVIL_CASTLE = 6;

    /**
     * Keyword coloured in room names; it is read on every bind, so it only affects rows bound
     * after it is set, and null or empty turns highlighting off.
     */
    private String mKeyWord;

    public void setKeyWord(String keyWord) {
        mKeyWord = keyWord;
    }

    @Override
    protected BaseViewHolder createViewHolder(View view) {
        return new BaseViewHolder(view);
    }

    @Override
    protected void bindViewHolder(int position, BaseViewHolder holder, final RoomListEntity.DataBean entity) {
        // Ad rows show only the banner image, but the shared code after this if/else still runs
        // for them and sets the type icon, label and amount colour on the hidden views.
        if (entity.type == 1) {// 广告
            holder.rl_room.setVisibility(View.GONE);
            holder.tv_name.setVisibility(View.GONE);
            holder.iv_room_ad.setVisibility(View.VISIBLE);
            ViewHelper.display(entity.bannerPic, holder.iv_room_ad, R.drawable.iv_room_holder);
        } else {
            holder.rl_room.setVisibility(View.VISIBLE);
            holder.tv_name.setVisibility(View.VISIBLE);
            holder.iv_room_ad.setVisibility(View.GONE);
            ViewHelper.display(entity.thumb, holder.iv_room, R.drawable.iv_room_holder);
            if (UserUtils.isAdmin(mContext) || UserUtils.isDepot(mContext)) {
                // Admin or depot users get a prefix when useType is "1", and the highlight is
                // applied to the prefixed text, so match indexes count the three prefix
                // characters.
                holder.tv_name.setText(getSearchKeyWordSpan(("1".equals(entity.useType) ? "CS/" : "") + entity.name, mKeyWord));
            } else {
                holder.tv_name.setText(getSearchKeyWordSpan(entity.name, mKeyWord));
            }
            holder.stv_amount.setText(entity.amount);

            int amountInt = NumberUtils.getIntValue(entity.amount);
            // The new-user label takes priority over the grasp-protect label: it shows when a
            // value is stored under this per-user key (the default -1 means none is stored) and
            // the amount lies inclusively between the HomeWawaAdapter protect bounds.
            int springBonusDollNumber = SPUtil.getInt(mContext, "SP_NEW_USER_ACTIVITY_DOLL_PRESS" + UserUtils.getUserId(mContext), -1);
            if (springBonusDollNumber >= 0 && amountInt >= HomeWawaAdapter.AMOUNT_NEW_USER_PROTECT_MIN && amountInt <= HomeWawaAdapter.AMOUNT_NEW_USER_PROTECT_MAX) {
                holder.stv_protect_gra.setVisibility(View.VISIBLE);
                holder.stv_protect_gra.setText("30币保送");
            } else {
                // Otherwise a grasp-protect room shows graspValue as an int before the suffix, and
                // any other graspType hides the label.
                if (entity.graspType == HomeWawaAdapter.TYPE_GRASP_PROTECT) {
                    holder.stv_protect_gra.setVisibility(View.VISIBLE);
                    int graspValueInt = NumberUtils.getIntValue(entity.graspValue);
                    holder.stv_protect_gra.setText(graspValueInt + "币保抓");
                } else {
                    holder.stv_protect_gra.setVisibility(View.GONE);
                }
            }

            // A non-empty portrait shows the avatar and the play icon together, and an empty one
            // hides both together.
            if (!StringUtil.isEmpty(entity.portrait)) {
                holder.iv_user.setVisibility(View.VISIBLE);
                holder.iv_play_ic.setVisibility(View.VISIBLE);
                ViewHelper.display(entity.portrait, holder.iv_user, R.drawable.iv_room_holder);
            } else {
                holder.iv_user.setVisibility(View.GONE);
                holder.iv_play_ic.setVisibility(View.GONE);
            }

            // Status "2" shows the no-goods badge; every other status, null included, hides it.
            if ("2".equals(entity.status)) {
                holder.stv_no_goods.setVisibility(View.VISIBLE);
            } else {
                holder.stv_no_goods.setVisibility(View.GONE);
            }
        }

        // Every case, default included, assigns color. The icon starts as the coin drawable and
        // the label as the doll text, and only the egg and run cases replace the icon.
        int color;
        int mRoomTypeImgId = R.drawable.ic_home_list_coin;
        int mRoomTypeTxtId = R.string.room_type_doll;
        switch (entity.roomType) {
            case ROOM_TYPE_DOLL:
                color = ContextCompat.getColor(mContext, R.color.text_A15D07);
                break;
            case ROOM_TYPE_LIPSTICK:
                mRoomTypeTxtId = R.string.room_type_lipstick;
                color = ContextCompat.getColor(mContext, R.color.text_A15D07);
                break;
            case ROOM_TYPE_PUSH:
                mRoomTypeTxtId = R.string.room_type_push;
                color = ContextCompat.getColor(mContext, R.color.text_A15D07);
                break;
            case ROOM_TYPE_EGG:
                mRoomTypeImgId = R.drawable.search_result_room_type_egg;
                mRoomTypeTxtId = R.string.room_type_egg;
                color = ContextCompat.getColor(mContext, R.color.color_8377FF);
                break;
            case ROOM_TYPE_RUN:
                mRoomTypeImgId = R.drawable.home_yuanqi_icon_small;
                mRoomTypeTxtId = R.string.room_type_run;
                color = ContextCompat.getColor(mContext, R.color.color_5DB83B);
                break;
            case ROOM_TYPE_EVIL_CASTLE:
                mRoomTypeTxtId = R.string.room_type_devil_game;
                color = ContextCompat.getColor(mContext, R.color.text_A15D07);
                break;
            default:
                color = ContextCompat.getColor(mContext, R.color.text_A15D07);
                break;
        }

        // Text and stroke of the amount chip both take the room-type colour.
        holder.stv_amount.setTextColor(color);
        holder.stv_amount.setStrokeColor(color);

        holder.mImgRoomType.setImageResource(mRoomTypeImgId);
        holder.mTxtRoomType.setText(mRoomTypeTxtId);

        // The LayoutParams object of iv_room is changed in place below.
        ViewGroup.LayoutParams params = holder.iv_room.getLayoutParams();
        // Run and evil-castle rooms use MATRIX scaling with wrap-content height, and all other
        // types use FIT_XY with match-parent height. Both branches set the visibility of
        // mViewPlayRun, so a recycled row does not keep the strip from its previous item.
        if (entity.roomType == ROOM_TYPE_RUN || entity.roomType == ROOM_TYPE_EVIL_CASTLE) {
            if (entity.roomUserCountModel != null) {
                holder.mViewPlayRun.setVisibility(View.VISIBLE);
                // The count is formatted into the string resource through the application instance
                // rather than mContext.
                holder.mTxtPlayCountRun.setText(ApplicationEntrance
                        .getInstance()
                        .getString(R.string.room_type_run_play_user_input, entity.roomUserCountModel.count));

                final List<String> portrait = entity.roomUserCountModel.portrait;
                // Only the first portrait is shown. An empty or null list shows the placeholder
                // in mImgPlayRun.
                if (portrait != null && portrait.size() > 0) {
                    ViewHelper.display(portrait.get(0), holder.mImgPlayRun, R.drawable.iv_logo_yiyuan);
                } else {
                    holder.mImgPlayRun.setImageResource(R.drawable.iv_logo_yiyuan);
                }
            } else {
                holder.mViewPlayRun.setVisibility(View.GONE);
            }
            holder.iv_room.setScaleType(ImageView.ScaleType.MATRIX);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            holder.mViewPlayRun.setVisibility(View.GONE);
            holder.iv_room.setScaleType(ImageView.ScaleType.FIT_XY);
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    /**
     * Looks up the row's views once per holder, so bindViewHolder can reuse the references on
     * every bind.
     */
    class BaseViewHolder extends BaseRecycleViewHolderAdapter.BaseViewHolder {
        ImageView iv_room;
        View rl_room;
        TextView tv_name;
        ImageView iv_room_ad;
        TextView stv_protect_gra;
        CommonShapeTextView stv_amount;
        ImageView iv_user;
        View iv_play_ic;
        View stv_no_goods;

        TextView mTxtRoomType;
        ImageView mImgRoomType;
        View mViewPlayRun;
        TextView mTxtPlayCountRun;
        ImageView mImgPlayRun;

        public BaseViewHolder(View itemView) {
            super(itemView);

            iv_room = itemView.findViewById(R.id.iv_room);
            rl_room = itemView.findViewById(R.id.rl_room);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_room_ad = itemView.findViewById(R.id.iv_room_ad);
            stv_protect_gra = itemView.findViewById(R.id.stv_protect_gra);
            stv_amount = itemView.findViewById(R.id.stv_amount);
            iv_user = itemView.findViewById(R.id.iv_user);
            iv_play_ic = itemView.findViewById(R.id.iv_play_ic);
            stv_no_goods = itemView.findViewById(R.id.stv_no_goods);

            mTxtRoomType = itemView.findViewById(R.id.txt_room_type);
            mImgRoomType = itemView.findViewById(R.id.img_room_type);
            mViewPlayRun = itemView.findViewById(R.id.view_playing_run);
            mTxtPlayCountRun = itemView.findViewById(R.id.stv_play_count_run);
            mImgPlayRun = itemView.findViewById(R.id.iv_user_run);
        }
    }

    /**
     * Returns text unchanged, null included, when either argument is empty or the keyword is
     * absent; otherwise only the first occurrence is coloured. Example: with text "CS/Bear" and
     * keyword "Bear", indexOf gives 3 and the span covers 3 to 7. Matching is case-sensitive, as
     * String.indexOf is.
     */
    public static CharSequence getSearchKeyWordSpan(String text, String keyword) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return text;
        }

        int startIndex = text.indexOf(keyword);
        if (startIndex == -1) {
            return text;
        }

        SpannableString spanString = new SpannableString(text);
        int color = ContextCompat.getColor(ApplicationEntrance.getInstance(), R.color.bg_system_notice);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        // The span end is startIndex plus keyword length, so it stays within text because indexOf
        // found the whole keyword there.
        spanString.setSpan(span, startIndex, startIndex + keyword.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    @Override
    protected int getLayout() {
        // Row layout handed to the base adapter; the ids read in BaseViewHolder are expected in
        // it.
        return R.layout.item_search_result_game;
    }
}
