/*
 * Shows a doll's detail page as one list: position 0 is a header with the exchange value, name,
 * height and introduction, and every later position shows one image from the detail's images.
 * setData stores the detail and its image list and then refreshes the whole list. getItemCount
 * counts the images plus the header, and onBindViewHolder shifts positions down by one so the
 * first picture row reads image index 0. Before setData is called, the list holds only the header,
 * which binds nothing because mData is still null.
 */
package com.caltetra.mjzww.modular.grabdoll.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomDetailEntity;

import java.util.ArrayList;
import java.util.List;

public class DollDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM_TYPE_HEADER = 0;//头布局
    private static final int ITEM_TYPE_NORMAL = 1;//图片
    private Context mContext;
    private LayoutInflater mInflator;
    private RoomDetailEntity.DataBean mData;
    /**
     * This list is used only for counting rows. It starts empty so the header row exists before
     * data arrives, and a null images list from setData counts as zero pictures.
     */
    private List<String> mImgs = new ArrayList<>();

    public DollDetailAdapter(Context context) {
        this.mContext = context;
        mInflator = LayoutInflater.from(mContext);
    }

    /**
     * The argument must be non-null, because its images field is read directly.
     */
    public void setData(RoomDetailEntity.DataBean data) {
        this.mData = data;
        mImgs = data.images;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_HEADER) {
            View itemView = mInflator.inflate(R.layout.item_doll_detail_top, parent, false);
            return new HeadHolder(itemView);
        }
        //图片
        View itemPicture = mInflator.inflate(R.layout.item_doll_detail_bottom, parent, false);
        return new PictureHolder(itemPicture);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadHolder) {
            setDataToHeader((HeadHolder) holder);
        } else {
            // Subtracts the header row, so adapter position 3 shows images.get(2).
            setDataToPicture((PictureHolder) holder, position - 1);


        }


    }

    private void setDataToHeader(HeadHolder holder) {
        if (mData == null) return;

        holder.mTvExchangeYuanqi.setText("此娃娃可兑换 " + mData.recoveryVitality + " 元气");
        holder.mTvDollName.setText(mData.name);
        // The height gets a cm suffix, so 30 is shown as "30cm".
        holder.mTvDollSku.setText(mData.height + "cm");
        holder.mTvDollDes.setText(mData.introduction);

    }

    private void setDataToPicture(PictureHolder holder, int position) {
        if (mData == null || mData.images == null) return;

        ViewHelper.display(mData.images.get(position), holder.mIvPicture, R.drawable.iv_room_holder);

    }

    @Override
    public int getItemCount() {
        // One header row is always added, so three images give a count of 4 and no images give 1.
        return (mImgs == null ? 0 : mImgs.size()) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return ITEM_TYPE_HEADER;
        return ITEM_TYPE_NORMAL;

    }

    //pictureHolder展示图片内容
    class PictureHolder extends RecyclerView.ViewHolder {
        private ImageView mIvPicture;

        PictureHolder(View pictureView) {
            super(pictureView);
            mIvPicture = pictureView.findViewById(R.id.iv_picture);
        }
    }

    //headHolder展示文字信息
    class HeadHolder extends RecyclerView.ViewHolder {
        private TextView mTvExchangeYuanqi;
        private TextView mTvDollName;
        private TextView mTvDollSku;
        private TextView mTvDollDes;

        HeadHolder(View headView) {
            super(headView);
            mTvExchangeYuanqi = headView.findViewById(R.id.tv_exchange_yuanqi);
            mTvDollName = headView.findViewById(R.id.tv_doll_name);
            mTvDollSku = headView.findViewById(R.id.tv_doll_sku);
            mTvDollDes = headView.findViewById(R.id.tv_doll_des);

        }
    }


}
