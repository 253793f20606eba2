/*
 * Binds a game room list in which each row is either a pair of regular rooms shown side by side or
 * a single match room with numbered seat buttons. A row's view type comes from its first room's
 * list type. onCreateViewHolder maps that type to a UnifiedGameTwo or UnifiedGameMatch holder, and
 * onBindViewHolder fills the holder from the row's roomBeans. The private helpers draw each room's
 * state: playing or free, repair status, seat occupancy and the level tip. The level tip also
 * reads the static HomeDialogUtils.mMainInfoEntity, and taps go to the single UnifiedGameListClick
 * listener if one is set.
 */
package caltetra.com.coinparty.modular.arcadegame.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.base.BaseAdapter;
import caltetra.com.coinparty.bean.RoomBean;
import caltetra.com.coinparty.bean.home.MainPageInfoEntity;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.ListUtils;
import caltetra.com.coinparty.common.utils.ViewHelper;
import caltetra.com.coinparty.databinding.ItemUnifiedGameListBinding;
import caltetra.com.coinparty.databinding.ItemUnifiedGameMatchListBinding;
import caltetra.com.coinparty.main.home.HomeDialogUtils;
import caltetra.com.coinparty.modular.arcadegame.bean.HalloweenCharacterBean;
import caltetra.com.coinparty.modular.arcadegame.bean.UnifiedGameListBean;
import caltetra.com.coinparty.modular.grabdoll.entity.HallowUserEntity;
import caltetra.com.coinparty.modular.user.utils.UserUtils;

public class UnifiedGameAdapter extends BaseAdapter<ItemUnifiedGameListBinding, UnifiedGameListBean> {

    /**
     * May be null, in which case taps do nothing. The click listeners read this field when tapped,
     * so a listener set after binding still receives taps.
     */
    private UnifiedGameListClick unifiedGameListClick;
    /**
     * These values must match what RoomBean.getRoomListType() returns, or rows fall through to the
     * base adapter's holder.
     */
    public static int TYPE_NORMAL = 1;//普通
    public static int TYPE_MATCH = 2;//赛事

    public void setUnifiedGameListClick(UnifiedGameListClick unifiedGameListClick) {
        this.unifiedGameListClick = unifiedGameListClick;
    }

    @Override
    protected ItemUnifiedGameListBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return ItemUnifiedGameListBinding.inflate(inflater, parent, false);
    }

    /**
     * Headers and footers use their own keys as view types. A row's type is taken from its first
     * room only. A row with no rooms is reported as TYPE_MATCH.
     */
    @Override
    public int getItemViewType(int position) {
        if (isFooterViewPos(position)) {
            return mFooterViews.keyAt(position - getHeadersCount() - getRealItemCount());
        }
        if (isHeaderViewPos(position)) {
            return super.getItemViewType(position);
        }
        // Only roomBeans.get(0) decides the type, so a row whose second room has another list type
        // still renders as the first room's type.
        UnifiedGameListBean itemEntity = data.get(getRealPosition(position));
        if (!ListUtils.isEmpty(itemEntity.roomBeans)) {
            return itemEntity.roomBeans.get(0).getRoomListType();
        }
        return TYPE_MATCH;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Footer views are keyed by view type in mFooterViews, so a hit here means the type came
        // from getItemViewType's footer branch.
        if (mFooterViews.get(viewType) != null) {
            return new ViewHolder(mFooterViews.get(viewType));
        } else if (viewType == TYPE_NORMAL) {
            return new UnifiedGameTwo(ItemUnifiedGameListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        } else if (viewType == TYPE_MATCH) {
            return new UnifiedGameMatch(ItemUnifiedGameMatchListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }
        // Any other type, including header types, falls back to the base adapter.
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (isHeaderViewPos(position)) {
            return;
        }
        if (isFooterViewPos(position)) {
            return;
        }
        if (data.size() <= 0) {
            return;
        }
        // Skips binding when the real index falls outside data, for example when data is emptied
        // while old positions are still laid out.
        int realPosition = getRealPosition(position);
        if (realPosition >= data.size()) {
            return;
        }
        UnifiedGameListBean itemEntity = data.get(realPosition);
        if (holder instanceof UnifiedGameTwo) {
            ItemUnifiedGameListBinding binding = ((UnifiedGameTwo) holder).listBinding;
            // A TYPE_NORMAL holder only comes from a row with at least one room, because empty
            // rows report TYPE_MATCH, so get(0) has an element here.
            setGameItemNormal(context, itemEntity.roomBeans.get(0), binding.txtRoomName, binding.txtPrice, binding.imgRoom
                    , binding.imgAvatar, binding.imgGif, binding.imgPlayingBg, binding.imgPlayState, binding.txtPlayState
                    , binding.imgPlayStateBg, binding.fytLevel, binding.txtLevel);
            binding.flItem.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    if (unifiedGameListClick != null) {
                        // position is the adapter position captured at bind time, header rows
                        // included, not the index into data.
                        unifiedGameListClick.onUnifiedGameListClick(itemEntity.roomBeans.get(0), position);
                    }
                }
            });
            if (itemEntity.roomBeans.size() > 1) {
                binding.flItem2.setVisibility(View.VISIBLE);
                setGameItemNormal(context, itemEntity.roomBeans.get(1), binding.txtRoomName2, binding.txtPrice2, binding.imgRoom2
                        , binding.imgAvatar2, binding.imgGif2, binding.imgPlayingBg2, binding.imgPlayState2, binding.txtPlayState2
                        , binding.imgPlayStateBg2, binding.fytLevel2, binding.txtLevel2);
                binding.flItem2.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        if (unifiedGameListClick != null) {
                            unifiedGameListClick.onUnifiedGameListClick(itemEntity.roomBeans.get(1), position);
                        }
                    }
                });
            } else {
                // INVISIBLE rather than GONE keeps the second slot's layout space. The listener is
                // cleared because a recycled view may still hold one from a previous two-room row.
                binding.flItem2.setVisibility(View.INVISIBLE);
                binding.flItem2.setOnClickListener(null);

            }
        } else if (holder instanceof UnifiedGameMatch) {
            UnifiedGameListBean itemEntity1 = itemEntity;
            // Rows with no rooms reach this holder because getItemViewType reports TYPE_MATCH for
            // them; such rows are skipped without touching the views.
            if (ListUtils.isEmpty(itemEntity1.roomBeans)) {
                return;
            }
            ItemUnifiedGameMatchListBinding binding = ((UnifiedGameMatch) holder).listBinding;
            RoomBean bean = itemEntity1.roomBeans.get(0);
            // Admin and depot users see a "CS/" prefix on rooms whose useType is "1"; everyone
            // else sees the bare name.
            if (UserUtils.isAdmin(context) || UserUtils.isDepot(context)) {
                binding.txtRoomName.setText(("1".equals(bean.useType) ? "CS/" : "") + bean.name);
            } else {
                binding.txtRoomName.setText(bean.name);
            }
            binding.txtPrice.setText(bean.amount);
            ViewHelper.display(bean.thumb, binding.imgRoom, R.drawable.iv_banner_holder);
            int posNum = bean.posNum;
            binding.llLine2.setVisibility(posNum > 4 ? View.VISIBLE : View.GONE);
            //按钮序号，从1开始
            int index = 0;
            for (int i = 0; i < 4; i++) {
                // Each line is expected to have four TextView children, which are cast by index.
                TextView textView = (TextView) binding.llLine1.getChildAt(i);
                if (posNum > i && !((posNum == 5 || posNum == 6) && i == 3)) {
                    textView.setVisibility(View.VISIBLE);
                    index = index + 1;
                    setItemData(context, index, textView, bean);
                } else {
                    textView.setVisibility(View.GONE);
                }
            }
            if (posNum > 4) {
                for (int i = 0; i < 4; i++) {
                    TextView textView = (TextView) binding.llLine2.getChildAt(i);
                    if (posNum > index) {
                        textView.setVisibility(View.VISIBLE);
                        index = index + 1;
                        setItemData(context, index, textView, bean);
                    } else {
                        textView.setVisibility(View.GONE);
                    }
                }
            }
            //升级提示
            MainPageInfoEntity.DataBean dataBean = HomeDialogUtils.mMainInfoEntity;
            // Same level-tip rule as in setGameItemNormal; while the static entity is null, the
            // tip stays hidden.
            if (dataBean != null && dataBean.playLevelUpTipsSwitch == 1 && bean.userLevel > 0) {
                binding.fytLevel.setVisibility(View.VISIBLE);
                String text = context.getString(R.string.push_level_room_list_limit_input, bean.userLevel);
                binding.txtLevel.setText(text);
            } else {
                binding.fytLevel.setVisibility(View.GONE);
            }
            // This listener sits on the whole item view and always reports the row's first room.
            holder.itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    if (unifiedGameListClick != null) {
                        unifiedGameListClick.onUnifiedGameListClick(itemEntity1.roomBeans.get(0), position);
                    }
                }
            });

        }
    }


    /**
     * Fills one regular room slot. Both slots of a UnifiedGameTwo row pass their own view sets, so
     * both render by the same rules.
     */
    private void setGameItemNormal(Context context, RoomBean bean, TextView txtRoomName, TextView txtPrice
            , ImageView imgRoom, ImageView imgAvatar, ImageView imgGif, View imgPlayingBg, ImageView imgPlayState, TextView txtPlayState, ImageView imgPlayStateBg, View fytLevel, TextView txtLevel) {
        if (UserUtils.isAdmin(context) || UserUtils.isDepot(context)) {
            txtRoomName.setText(("1".equals(bean.useType) ? "CS/" : "") + bean.name);
        } else {
            txtRoomName.setText(bean.name);
        }

        txtPrice.setText(bean.amount);
        ViewHelper.display(bean.thumb, imgRoom, R.drawable.iv_room_holder);

        HallowUserEntity roomUserCountModel = bean.roomUserCountModel;
        // A room counts as playing when it has a user count model with at least one portrait, and
        // the first portrait is shown as the avatar.
        if (roomUserCountModel != null && roomUserCountModel.portrait.size() > 0) {
            imgAvatar.setVisibility(View.VISIBLE);
            imgGif.setVisibility(View.VISIBLE);
            ViewHelper.display(bean.roomUserCountModel.portrait.get(0), imgAvatar, R.drawable.holder_avatar);
            imgPlayingBg.setVisibility(View.VISIBLE);
            imgPlayState.setImageResource(R.drawable.play_state_playing);
            txtPlayState.setText(R.string.play_state_ing);
            imgPlayStateBg.setImageResource(R.drawable.play_state_playing_bg);
        } else {
            //空闲
            imgAvatar.setVisibility(View.GONE);
            imgGif.setVisibility(View.GONE);
            imgPlayingBg.setVisibility(View.GONE);
            imgPlayState.setImageResource(R.drawable.play_state_normal);
            txtPlayState.setText(R.string.play_state_free);
            imgPlayStateBg.setImageResource(R.drawable.play_state_normal_bg);
        }

        //升级提示
        MainPageInfoEntity.DataBean dataBean = HomeDialogUtils.mMainInfoEntity;
        // The tip shows only when playLevelUpTipsSwitch equals 1 and the room has a positive
        // userLevel, which is formatted into the string.
        if (dataBean != null && dataBean.playLevelUpTipsSwitch == 1 && bean.userLevel > 0) {
            fytLevel.setVisibility(View.VISIBLE);
            String text = context.getString(R.string.push_level_room_list_limit_input, bean.userLevel);
            txtLevel.setText(text);

        } else {
            fytLevel.setVisibility(View.GONE);
        }
    }

    /**
     * Reports whether a zero-based seat is taken: randomCharacters.getPos() is indexed by seat,
     * and a negative value means the seat is empty. Without a user count model or
     * randomCharacters, every seat reads as free.
     */
    private boolean isPositionGaming(RoomBean itemEntity, int position) {
        HallowUserEntity roomUserCountModel = itemEntity.roomUserCountModel;
        if (roomUserCountModel != null) {
            HalloweenCharacterBean randomCharacters = roomUserCountModel.randomCharacters;
            if (randomCharacters != null) {
                if (randomCharacters.getPos().get(position) < 0) {
                    return false;
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * position is the one-based seat number shown on the button. Status "2" wins over occupancy
     * and gives grey, normal-weight repair text. Otherwise an occupied seat gets the _look string
     * and background, and a free seat gets the _enter string in bold.
     */
    private void setItemData(Context context, int position, TextView textView, RoomBean bean) {
        //状态值为2时显示需要维修
        if (TextUtils.equals(bean.status, "2")) {
            textView.setText(context.getString(R.string.item_room_push_link_fix, String.valueOf(position)));
            textView.setBackgroundResource(R.drawable.unified_game_list_btn_un);
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_83808D));
            textView.getPaint().setFakeBoldText(false);
        } else {
            // Converts back to zero-based for the position list, so seat 1 reads getPos().get(0).
            if (isPositionGaming(bean, position - 1)) {
                textView.setText(context.getString(R.string.item_room_push_link_look, String.valueOf(position)));
                textView.setBackgroundResource(R.drawable.unified_game_list_btn_look);
                textView.setTextColor(ContextCompat.getColor(context, R.color.color_7B68BD));
                textView.getPaint().setFakeBoldText(false);
            } else {
                textView.setText(context.getString(R.string.item_room_push_link_enter, String.valueOf(position)));
                textView.setBackgroundResource(R.drawable.unified_game_list_btn);
                textView.setTextColor(ContextCompat.getColor(context, R.color.color_94300C));
                textView.getPaint().setFakeBoldText(true);
            }
        }
    }

    /**
     * 赛事列表
     */
    public class UnifiedGameMatch extends ViewHolder {
        public ItemUnifiedGameMatchListBinding listBinding;

        public UnifiedGameMatch(ItemUnifiedGameMatchListBinding listBinding) {
            super(listBinding.getRoot());
            context = itemView.getContext();
            this.listBinding = listBinding;
        }
    }

    /**
     * 两个一行
     */
    public class UnifiedGameTwo extends ViewHolder {
        public ItemUnifiedGameListBinding listBinding;

        public UnifiedGameTwo(ItemUnifiedGameListBinding listBinding) {
            super(listBinding.getRoot());
            context = itemView.getContext();
            this.listBinding = listBinding;
        }
    }

    /**
     * Left empty because this class overrides onBindViewHolder and does all of its binding there.
     */
    @Override
    protected void bindViewHolder(int position, @NonNull ViewHolder holder, UnifiedGameListBean item) {

    }

    /**
     * item is the tapped room and position is the adapter position of its row, so both rooms in a
     * UnifiedGameTwo row report the same position.
     */
    public interface UnifiedGameListClick {
        void onUnifiedGameListClick(RoomBean item, int position);
    }
}
