/*
 * Shows the room grid on the home screen, with an optional header view that fills the whole first
 * row and shifts every room down by one adapter position. setRoomList feeds the list, and
 * onBindViewHolder turns each entry into either an advert picture or a room card with price,
 * status, grasp-protect label and player avatars. A payload of "socket" refreshes only the status
 * text. Clicks go through one shared listener that drops taps within three seconds of the last
 * accepted one and hands the room entry to OnRoomClickListener.
 */
package com.caltetra.mjzww.modular.grabdoll.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.NumberUtils;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.imageView.RoundImageView;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomListEntity;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;

import java.util.ArrayList;
import java.util.List;

public class HomeRoomListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM_TYPE_HEADER = 0;
    private static final int ITEM_TYPE_NORMAL = 1;
    public static final int TYPE_GRASP_PROTECT = 1;
    private static final String TAG = "HomeRoomListAdapter";

    private Context mContext;
    private LayoutInflater mInflater;
    private List<RoomListEntity.DataBean> mRoomList = new ArrayList<>();
    private OnRoomClickListener onRoomClickListener;
    /**
     * Time of the last accepted click in milliseconds; it is updated only when a click passes the
     * check, so ignored taps do not extend the window.
     */
    private long lastClickTime; // 上次点击的时间
    /**
     * 防止两次点击过快的方法
     */
    private boolean isFastDoubleClick() {
        // Example: with a click accepted at 1000 ms, a tap at 2500 gives timeD 1500 and is
        // ignored, and a tap at 4100 gives 3100 and is accepted. A zero or negative difference,
        // such as after the system clock moves back, is also accepted.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 3000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    private View mHeaderView;

    public HomeRoomListAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The cast requires the RecyclerView to use a GridLayoutManager. With a header, position 0
        // takes the full span count so the header fills its own row; every room takes one span.
        final GridLayoutManager gridManager = (GridLayoutManager) recyclerView.getLayoutManager();
        gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if(null == mHeaderView){
                    return 1;
                }
                return (position == 0) ? gridManager.getSpanCount() : 1;
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The header type is honoured only while a header view is set; otherwise every row is
        // inflated as a room card.
        if (null != mHeaderView && viewType == ITEM_TYPE_HEADER) {
            return new HeaderHolder(mHeaderView);
        }else{
            View v = mInflater.inflate(R.layout.item_home_roomlist, parent, false);
            return new RoomHolder(v);
        }
    }

    class RoomHolder extends RecyclerView.ViewHolder {
        private LinearLayout mLlRoom;
        private TextView mTvCoin;
        private TextView mTvDollName;
        private TextView mTvState;
        private RoundImageView mIvRoomAd;
        private RoundImageView mIvDollPic;
        private TextView tv_grasp_type;
        private LinearLayout ll_portraits;
        private View rl_push_boss;

        RoomHolder(View itemView) {
            super(itemView);
            this.mLlRoom = itemView.findViewById(R.id.ll_room);
            this.mTvCoin = itemView.findViewById(R.id.tv_coin);
            this.mTvDollName = itemView.findViewById(R.id.tv_doll_name);
            this.mTvState = itemView.findViewById(R.id.tv_status);
            this.mIvRoomAd = itemView.findViewById(R.id.iv_room_ad);
            this.mIvDollPic = itemView.findViewById(R.id.iv_doll_pic);
            this.tv_grasp_type = itemView.findViewById(R.id.tv_grasp_type);
            this.ll_portraits = itemView.findViewById(R.id.ll_portraits);
            this.rl_push_boss = itemView.findViewById(R.id.rl_push_boss);
        }
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        HeaderHolder(View v) {
            super(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RoomHolder) {
            RoomHolder holderCasted = (RoomHolder) holder;
            // Picks the room from the holder's layout position minus the header, not from the
            // position argument.
            setDataToRoomList(mRoomList, holderCasted, getRealPosition(holderCasted));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // No payload means a full bind. Only the first payload is read and it must be a String;
        // "socket" re-renders just the status label, leaving images and text untouched.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (mRoomList.isEmpty()) {
                return;
            }
            if (holder instanceof RoomHolder) {
                RoomHolder holderCasted = (RoomHolder) holder;
                String payload = (String) payloads.get(0);
                if (payload.equals("socket")) {
                    // Header offset: with a header, adapter position 3 maps to room index 2.
                    int pos = (null != mHeaderView) ? position -1 : position;
                    RoomListEntity.DataBean model = mRoomList.get(pos);
                    renderStatus(holderCasted, model.status);
                }
            }
        }
    }

    @Override
    public int getItemCount() {

        return (null == mHeaderView) ? mRoomList.size() : mRoomList.size() + 1;
    }


    @Override
    public int getItemViewType(int position) {
        if (null == mHeaderView) {
            return ITEM_TYPE_NORMAL;
        }
        if (position == 0) {
            return ITEM_TYPE_HEADER;
        }
        return ITEM_TYPE_NORMAL;
    }


    private int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return (null == mHeaderView) ? position : position - 1;
    }

    /**
     * Does not notify the adapter, so item count and view types reflect the header only after the
     * next refresh, such as a setRoomList call.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
    }

    public void setRoomList(List<RoomListEntity.DataBean> roomList) {
        // A null or empty list is ignored and the previous rooms stay on screen.
        if (roomList == null || roomList.isEmpty()){
            return;
        }
        // Keeps the caller's list object itself, so later changes to it are seen by the adapter
        // and by getRoomList.
        this.mRoomList = roomList;
        notifyDataSetChanged();
    }

    public List<RoomListEntity.DataBean> getRoomList() {
        return mRoomList;
    }

    private void setDataToRoomList(List<RoomListEntity.DataBean> rooms, RoomHolder holder, int pos) {
        // Type 1 entries are adverts: the room card is hidden and only bannerPic is shown.
        if (rooms.get(pos).type == 1) {
            holder.mLlRoom.setVisibility(View.GONE);
            holder.mIvRoomAd.setVisibility(View.VISIBLE);
            // The tag remembers which URL the view already shows, so rebinding the same entry
            // skips reloading the image.
            if (!TextUtils.equals((String) holder.mIvRoomAd.getTag(R.id.iv_room_ad), rooms.get(pos).bannerPic)) {
                ViewHelper.display(rooms.get(pos).bannerPic, holder.mIvRoomAd, R.drawable.default_image);
                holder.mIvRoomAd.setTag(R.id.iv_room_ad, rooms.get(pos).bannerPic);
            }
        } else {
            holder.mLlRoom.setVisibility(View.VISIBLE);
            holder.mIvRoomAd.setVisibility(View.GONE);

            int screenWidth = SystemUtil.getScreenWidth(mContext);
            int margin = DensityUtils.dp2px(30.0F);
            // The doll picture is a square half of the screen width minus 30 dp; for example a
            // 1080 px screen at density 3 gives (1080 - 90) / 2 = 495 px.
            int width = screenWidth - margin;
            int w = width / 2;
            ViewGroup.LayoutParams params = holder.mIvDollPic.getLayoutParams();
            params.width = w;
            params.height = w;
            holder.mIvDollPic.setLayoutParams(params);

            if (!TextUtils.equals((String) holder.mIvDollPic.getTag(R.id.iv_doll_pic), rooms.get(pos).thumb)) {
                ViewHelper.display(rooms.get(pos).thumb, holder.mIvDollPic, R.drawable.iv_room_holder);
                holder.mIvDollPic.setTag(R.id.iv_doll_pic, rooms.get(pos).thumb);
            }
            // Admin and depot users see a "CS/" prefix on rooms whose useType is "1", but only
            // when code is non-empty and not the text "null"; everyone else sees the plain name.
            if (UserUtils.isAdmin(holder.itemView.getContext()) || UserUtils.isDepot(holder.itemView.getContext())) {
                if (TextUtils.isEmpty(rooms.get(pos).code) || TextUtils.equals("null", rooms.get(pos).code)) {
                    holder.mTvDollName.setText(rooms.get(pos).name);
                } else {
                    String isCustomized = "1".equals(rooms.get(pos).useType) ? "CS/" : "";
                    holder.mTvDollName.setText(isCustomized + rooms.get(pos).name);
                }
            } else {
                holder.mTvDollName.setText(rooms.get(pos).name);
            }

            String amountPrice = rooms.get(pos).amount;
            // useType "2" shows a price of 0 whatever amount holds.
            if ("2".equals(rooms.get(pos).useType)) {
                amountPrice = "0";
            }
            holder.mTvCoin.setText(Html.fromHtml("<font>" + amountPrice + "<small>/次</small></font>"));

            renderStatus(holder, rooms.get(pos).status);
        }
        // The data index, already adjusted for the header, is stored so the click listener can
        // look up the room.
        holder.itemView.setTag(pos);
        holder.itemView.setOnClickListener(singleClickListener);

        // The grasp-protect label is hidden for roomType 3 even when graspType matches, and its
        // text shows graspValue converted to an int.
        boolean isTypeGraspProtect = rooms.get(pos).graspType == TYPE_GRASP_PROTECT && rooms.get(pos).roomType != 3;
        holder.tv_grasp_type.setVisibility(isTypeGraspProtect ? View.VISIBLE : View.GONE);
        if (isTypeGraspProtect) {
            holder.tv_grasp_type.setText(NumberUtils.getIntValue(rooms.get(pos).graspValue) + "币保抓");
        }

        Object obj = rooms.get(pos).portraits;
        // Only roomType 3 shows the avatar strip, and portraits must be a JSONArray. The container
        // is cleared first because a recycled holder still has the avatars of its previous room.
        if (rooms.get(pos).roomType == 3 && obj != null) {
            holder.rl_push_boss.setVisibility(View.VISIBLE);
            holder.ll_portraits.removeAllViews();
            Object[] portraits = ((JSONArray) obj).toArray();
            if (portraits != null) {
                // One 24 dp avatar per entry with 5 dp left and 2 dp right margins; the same
                // params object is shared by all avatars in the row.
                LinearLayout.LayoutParams icParam = new LinearLayout.LayoutParams(DensityUtils.dp2px(mContext, 24), DensityUtils.dp2px(mContext, 24));
                icParam.leftMargin = DensityUtils.dp2px(mContext, 5);
                icParam.rightMargin = DensityUtils.dp2px(mContext, 2);

                for (int i = 0; i < portraits.length; i++) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.view_roundimage, null);
                    ImageView address = (ImageView) view.findViewById(R.id.iv_head);
                    address.setLayoutParams(icParam);
                    ViewHelper.display(portraits[i], address, R.drawable.iv_room_holder);
                    holder.ll_portraits.addView(view);
                }
            }
        } else {
            holder.rl_push_boss.setVisibility(View.GONE);
        }

    }

    private void renderStatus(RoomHolder holder, String status) {
        // Status "0", "1" and "2" map to idle, playing and restocking with their colours; any
        // other value leaves the label as the holder last showed it.
        if ("0".equals(status)) {
            holder.mTvState.setText("空闲中");
            holder.mTvState.setTextColor(Color.parseColor("#86d84e"));
        } else {
            if ("1".equals(status)) {
                holder.mTvState.setText("游戏中");
                holder.mTvState.setTextColor(Color.parseColor("#ff6595"));
            } else if ("2".equals(status)) {
                holder.mTvState.setText("补货中");
                holder.mTvState.setTextColor(Color.parseColor("#777777"));
            }
        }
    }

    public void setRoomClickListener(OnRoomClickListener roomClickListener) {
        onRoomClickListener = roomClickListener;
    }

    private View.OnClickListener singleClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Taps inside the three-second window, and taps while no listener is set, are dropped
            // silently.
            if (!isFastDoubleClick()) {
                if (onRoomClickListener != null) {
                    RoomListEntity.DataBean bean = mRoomList.get((int) v.getTag());
                    // Rooms with graspType 1 also report a grasp_room event before the listener
                    // runs.
                    if (bean != null && bean.graspType == 1){
                        UMStatisticsHelper.onEvent(mContext, "grasp_room");
                    }
                    onRoomClickListener.onItemClick(bean);
                }
            }
        }
    };

    /**
     * Receives the entry of a tapped row, which can be an advert entry as well as a room.
     */
    public interface OnRoomClickListener {
        void onItemClick(RoomListEntity.DataBean item);
    }
}
