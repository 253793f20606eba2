/*
 * Renders a personal claw-machine page as a RecyclerView list: one header at position 0 followed
 * by one card per room model. setData stores a PreviewPersonalMachineEntity.DataBean and refreshes
 * everything, and getItemCount and getItemViewType derive the rows from it. onCreateViewHolder
 * inflates either the preview or the regular layouts, depending on the isPreview flag given to the
 * constructor. onBindViewHolder fills the header from the banner, portrait, pendant and name, or
 * fills a room card from the matching roomModels entry. Clicking a room card only shows a fixed
 * toast.
 */
package com.caltetra.mjzww.modular.personalMachine.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.imageView.CircleImageView;
import com.caltetra.mjzww.common.widget.imageView.RoundImageView;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.personalMachine.bean.PreviewPersonalMachineEntity;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;

import java.util.List;

public class PreviewPersonalMachineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context mContext;
    private LayoutInflater mInflater;
    private static final int ITEM_TYPE_HEADER = 0;
    private static final int ITEM_TYPE_NORMAL = 1;


    /**
     * Shared source for every bind; it stays null until setData is called, and while it or its
     * roomModels list is null the adapter reports only the header row.
     */
    private PreviewPersonalMachineEntity.DataBean mDataBean;
    /**
     * Fixed at construction; it chooses between the preview and regular header and room layouts,
     * and sets the last argument passed when loading the banner.
     */
    private boolean isPreview;

    public PreviewPersonalMachineAdapter(Context context, boolean isPreview) {
        mContext = context;
        this.isPreview = isPreview;
        this.mInflater = LayoutInflater.from(mContext);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_HEADER) {
            View headerView = null;
            if (isPreview) {
                headerView = mInflater.inflate(R.layout.item_personal_machine_header_preview, parent, false);
            } else {
                headerView = mInflater.inflate(R.layout.item_personal_machine_header, parent, false);
            }
            return new HeaderHolder(headerView);
        } else {
            View contentView = null;
            if (isPreview) {
                contentView = mInflater.inflate(R.layout.item_home_roomlist_preview, parent, false);
            } else {
                contentView = mInflater.inflate(R.layout.item_home_roomlist, parent, false);
            }
            return new RoomHolder(contentView);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PreviewPersonalMachineAdapter.HeaderHolder) {
            setDataToHeader((PreviewPersonalMachineAdapter.HeaderHolder) holder);
        } else if (holder instanceof PreviewPersonalMachineAdapter.RoomHolder) {
            RoomHolder roomHolder = (RoomHolder) holder;
            // Subtracts the header row, so adapter position 1 maps to roomModels index 0.
            int realPosition = getRealPosition(holder);
            // With no room list, binding is skipped and a recycled card keeps whatever it showed
            // before.
            if (mDataBean.roomModels == null) return;
            setDataToRoomList(mDataBean.roomModels, roomHolder, realPosition);
        }
    }

    @Override
    public int getItemCount() {
        // Always at least 1 for the header: null data gives 1, and three room models give 4.
        if (mDataBean == null || mDataBean.roomModels == null) {
            return 1;
        }
        return mDataBean.roomModels.size() + 1;

    }

    private int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return position - 1;
    }

    /**
     * Replaces the whole data set and redraws every row with notifyDataSetChanged, so no per-item
     * change animations run.
     */
    public void setData(PreviewPersonalMachineEntity.DataBean dataBean) {
        mDataBean = dataBean;
        notifyDataSetChanged();
    }


    /**
     * 给HeaderView设置数据
     *
     * @param headerHolder
     */
    private void setDataToHeader(HeaderHolder headerHolder) {
        if (mDataBean == null) return;
        ViewHelper.display(mDataBean.banner, headerHolder.mIvHeaderBg, R.drawable.iv_banner_holder, isPreview ? 10 : 12);
        ViewHelper.display(mDataBean.portrait, headerHolder.mIvUserIcon, R.drawable.iv_lable_holder);
        ViewHelper.display(mDataBean.pendant, headerHolder.mIvIconPendant, R.drawable.iv_default_pendant);

        headerHolder.mTvUserMachine.setText("欢迎来到" + getMachineName(mDataBean.personalName));
        headerHolder.mTvDes.setText("2个娃娃包邮 首充20元再送50币哦～");

    }

    /**
     * Shortens names ending in the machine suffix: the part before the suffix is kept whole up to
     * 6 characters, otherwise it is cut to its first 5 plus an ellipsis, and the suffix is
     * re-appended. Null or empty gives an empty string, and other names pass through unchanged.
     */
    private String getMachineName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        if (name.endsWith("的娃娃机")) {
            String newName = name.substring(0, name.lastIndexOf("的娃娃机"));
            // Example: a 7-character prefix becomes its first 5 characters plus "…" and the
            // suffix, while a 6-character prefix is kept as is.
            if (newName.length() > 6) {
                return newName.substring(0, 5) + "…的娃娃机";
            } else {
                return newName + "的娃娃机";
            }
        } else {
            return name;
        }
    }

    private void setDataToRoomList(List<PreviewPersonalMachineEntity.DataBean.RoomModelsBean> dataBeans, RoomHolder holder, int position) {
        // Picks the card's outlined background by the app type constant; types 0 and 5 share one
        // drawable, and unlisted types keep the layout's own background.
        switch (Constans.APP_TYPE) {
            case 3:
                holder.mRlRoot.setBackgroundResource(R.drawable.oval_stroke_shape_c1f7fa_white_12);
                break;
            case 4:
                holder.mRlRoot.setBackgroundResource(R.drawable.oval_stroke_shape_ffd9dc_white_12);
                break;
            case 5:
                holder.mRlRoot.setBackgroundResource(R.drawable.oval_stroke_shape_ffd8e4_white_12);
                break;
            case 6:
                holder.mRlRoot.setBackgroundResource(R.drawable.oval_stroke_shape_ffbd8a_white_12);
                break;
            case 0:
                holder.mRlRoot.setBackgroundResource(R.drawable.oval_stroke_shape_ffd8e4_white_12);
                break;
            default:
                break;
        }
        holder.mTvDollName.setText(dataBeans.get(position).name);
        // Two cards per row with 30dp of total spacing: on a 1080px-wide screen where 30dp is
        // 90px, each image is (1080 - 90) / 2 = 495px square.
        int itemWidth = (SystemUtil.getScreenWidth(mContext) - DensityUtils.dp2px(30)) / 2;
        ViewGroup.LayoutParams lp = holder.mIvDollPic.getLayoutParams();
        lp.width = itemWidth;
        lp.height = itemWidth;
        holder.mIvDollPic.setLayoutParams(lp);
        // The thumb URL is cached in a view tag, so a recycled holder that already shows this URL
        // skips reloading and the placeholder flash.
        if (!TextUtils.equals((String) holder.mIvDollPic.getTag(R.id.iv_doll_pic), dataBeans.get(position).thumb)) {
            ViewHelper.display(dataBeans.get(position).thumb, holder.mIvDollPic, R.drawable.iv_room_holder);
            holder.mIvDollPic.setTag(R.id.iv_doll_pic, dataBeans.get(position).thumb);
        }

        // Builds HTML so the amount is followed by a smaller "/次" suffix, rendered through
        // Html.fromHtml.
        String monetText = "<font>" + dataBeans.get(position).amount + "<small>/次</small></font>";
        holder.mTvCoin.setText(Html.fromHtml(monetText));
        // A new listener is attached on every bind; it only shows a fixed toast and never opens
        // the room.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toaster.toast( "这是预览模式，请分享出去在微信里玩哦～");
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ITEM_TYPE_HEADER;
        } else {
            return ITEM_TYPE_NORMAL;
        }
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        private ImageView mIvHeaderBg;
        private CircleImageView mIvUserIcon;
        private TextView mTvUserMachine;
        private TextView mTvDes;
        private ImageView mIvIconPendant;


        HeaderHolder(View view) {
            super(view);
            mIvHeaderBg = view.findViewById(R.id.iv_header_bg);
            mIvUserIcon = view.findViewById(R.id.iv_user_icon);
            mIvIconPendant = view.findViewById(R.id.iv_icon_pendant);
            mTvUserMachine = view.findViewById(R.id.tv_user_machine);
            mTvDes = view.findViewById(R.id.tv_des);
        }
    }


    class RoomHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mRlRoot;
        private RoundImageView mIvDollPic;

        private TextView mTvDollName;
        private TextView mTvCoin;

        RoomHolder(View view) {
            super(view);
            mRlRoot = view.findViewById(R.id.rl_root);
            mTvCoin = view.findViewById(R.id.tv_coin);
            mTvDollName = view.findViewById(R.id.tv_doll_name);
            mIvDollPic = view.findViewById(R.id.iv_doll_pic);
        }

    }

}
