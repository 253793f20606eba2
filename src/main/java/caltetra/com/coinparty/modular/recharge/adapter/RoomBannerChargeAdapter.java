/*
 * Binds the recharge banner pages shown in a room. A page of type TYPE_QY_WX hides the picture and
 * lets WxUtils fill the WeChat service area, with no page click. Every other type shows the
 * picture and forwards page clicks to the listener set through setOnItemClickListener.
 * TYPE_NEW_BOX pages also use a fixed drawable and zero top margin, and show a countdown when
 * countDown is positive.
 */
package caltetra.com.coinparty.modular.recharge.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.base.BaseAdapter;
import caltetra.com.coinparty.base.OnSingleCMMListener;
import caltetra.com.coinparty.common.utils.WxUtils;
import caltetra.com.coinparty.databinding.ItemRoomBannerChargeBinding;
import caltetra.com.coinparty.modular.recharge.bean.RoomBannerChargeBean;

public class RoomBannerChargeAdapter extends BannerAdapter<RoomBannerChargeBean, RoomBannerChargeAdapter.BannerChargeHolder> {

    public RoomBannerChargeAdapter(List<RoomBannerChargeBean> data) {
        super(data);
    }

    @Override
    public int getItemViewType(int position) {
        // Only calls the superclass, so every page uses the one layout made in onCreateHolder.
        return super.getItemViewType(position);
    }

    @Override
    public BannerChargeHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new BannerChargeHolder(ItemRoomBannerChargeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindView(BannerChargeHolder holder, RoomBannerChargeBean data, int position, int size) {
        // The picture's existing margin params are edited in place, then reapplied further down in
        // the non-WeChat branch.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.binding.ivPic.getLayoutParams();
        if (data.configType == RoomBannerChargeBean.TYPE_QY_WX) {
            layoutParams.topMargin = 0;
            holder.binding.ivPic.setVisibility(View.GONE);
            // The click is cleared because this holder may have been bound to a clickable page
            // before.
            holder.binding.getRoot().setOnClickListener(null);

            holder.binding.flWxServices.setVisibility(View.VISIBLE);
            // WxUtils fills flWxServices and tvGift with the WeChat service view.
            WxUtils.initWxSmallView(holder.itemView.getContext(), holder.binding.flWxServices, holder.binding.tvGift);
        } else {

            holder.binding.ivPic.setVisibility(View.VISIBLE);
            holder.binding.flWxServices.setVisibility(View.GONE);
            // The countdown needs both a positive countDown and TYPE_NEW_BOX. For example, a type
            // 3 page with countDown 500 hides it, and so does a type 5 page with countDown 0.
            if (data.countDown > 0) {
                if (data.configType == RoomBannerChargeBean.TYPE_NEW_BOX) {
                    holder.binding.boxTime.setVisibility(View.VISIBLE);
                    holder.binding.boxTime.setShowTime(data.countDown);
                } else {
                    holder.binding.boxTime.setVisibility(View.GONE);
                }
            } else {
                holder.binding.boxTime.setVisibility(View.GONE);
            }
            if (data.configType == RoomBannerChargeBean.TYPE_NEW_BOX) {
                layoutParams.topMargin = 0;
                holder.binding.ivPic.setImageResource(R.drawable.box_new_banner);
            }
            // Reapplies the params, so a margin changed above takes effect.
            holder.binding.ivPic.setLayoutParams(layoutParams);


            // The click is attached only if a listener was set before this bind. A listener set
            // later reaches only pages bound after that.
            if (onItemClickListener != null) {
                holder.binding.getRoot().setOnClickListener(new OnSingleCMMListener() {
                    @Override
                    protected void onMMClick(View v) {
                        // Passes on the position that onBindView received for this page.
                        onItemClickListener.onItemClick(position);
                    }
                });
            }
        }

    }

    private BaseAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(BaseAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public static class BannerChargeHolder extends RecyclerView.ViewHolder {
        public ItemRoomBannerChargeBinding binding;

        public BannerChargeHolder(@NonNull ItemRoomBannerChargeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
