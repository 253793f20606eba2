/*
 * Binds the rooms inside one horizontal recommendation strip. The constructor computes the room
 * picture size from the screen width once, and each holder applies it to a square image when it is
 * created. Binding sets the first item's margin, picture, name and price, then picks the play
 * indicator and restocking overlay from the room status and whether the user has recharged.
 */
package com.caltetra.mjzww.modular.home.egg;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.R;
import caltetra.com.coinparty.common.base.BaseRecycleViewHolderAdapter;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.NewUserFlowUtils;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.modular.grabdoll.bean.HomeEggListBean;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;

public class HomeEggRecommendRoomAdapter extends BaseRecycleViewHolderAdapter<HomeEggListBean, HomeEggRecommendRoomAdapter.ViewHolder> {

    /**
     * Side of the square room picture in pixels. It is fixed at construction and read by every
     * ViewHolder constructor.
     */
    private int mRoomSize;

    public class ViewHolder extends BaseRecycleViewHolderAdapter.BaseViewHolder {
        ImageView mImgRoom;
        TextView mTxtName;
        TextView mTxtPrice;


        View viewPlayNormal;
        View viewPlayVip;
        ImageView iv_user;
        View stv_no_goods;

        public ViewHolder(View itemView) {
            super(itemView);

            mImgRoom = itemView.findViewById(R.id.img_room);
            ViewGroup.LayoutParams lp = mImgRoom.getLayoutParams();
            // Both sides use the size from the adapter constructor, which has already run before
            // any holder exists.
            lp.width = mRoomSize;
            lp.height = mRoomSize;

            mTxtName = itemView.findViewById(R.id.txt_name);
            mTxtPrice = itemView.findViewById(R.id.stv_price);
            stv_no_goods = itemView.findViewById(R.id.stv_no_goods);

            viewPlayNormal = itemView.findViewById(R.id.view_play_user_normal);
            viewPlayVip = itemView.findViewById(R.id.view_play_user_vip);

            iv_user = itemView.findViewById(R.id.iv_user);
        }
    }

    public HomeEggRecommendRoomAdapter(){
        // Screen width less 54dp, divided by 3.275, so a little over three rooms fit across.
        // Example: at 1080px wide and density 3, 1080 - 162 = 918, and 918 / 3.275 truncates to
        // 280px.
        int screenWidth = SystemUtil.getScreenWidth(ApplicationEntrance.getInstance())- DensityUtils.dp2px(54f);
        mRoomSize = (int) ( screenWidth / 3.275f);
    }

    @Override
    protected ViewHolder createViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    protected void bindViewHolder(int i, ViewHolder viewHolder, HomeEggListBean homeEggListBean) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) viewHolder.itemView.getLayoutParams();
        // The first room gets a 10dp leading gap. Other positions reset it to 0, because a
        // recycled view may still carry the margin from position 0.
        marginLayoutParams.setMarginStart(i == 0 ? DensityUtils.dp2px(10f) : 0);
        ViewHelper.display(homeEggListBean.roomPic, viewHolder.mImgRoom, R.drawable.iv_room_holder);
        viewHolder.mTxtName.setText(homeEggListBean.roomName);
        viewHolder.mTxtPrice.setText(homeEggListBean.amount);

        //判断扭蛋状态
        if ("1".equals(homeEggListBean.status)) {
            //充值用户显示玩家头像
            if (NewUserFlowUtils.isRechargeUser()) {
                // For status "1" and a recharged user, show the VIP view with the player portrait,
                // or the logo when no portrait is given.
                viewHolder.viewPlayVip.setVisibility(View.VISIBLE);
                viewHolder.viewPlayNormal.setVisibility(View.GONE);
                if (!StringUtil.isEmpty(homeEggListBean.portrait)) {
                    ViewHelper.display(homeEggListBean.portrait, viewHolder.iv_user, R.drawable.iv_logo_yiyuan);
                } else {
                    viewHolder.iv_user.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.iv_logo_yiyuan));
                }
            } else {
                // For status "1" and other users, only the normal play view shows; the VIP view is
                // INVISIBLE, so it keeps its space.
                viewHolder.viewPlayNormal.setVisibility(View.VISIBLE);
                viewHolder.viewPlayVip.setVisibility(View.INVISIBLE);
            }

        } else {
            // Any status other than "1" hides the normal view and leaves the VIP view INVISIBLE,
            // still holding its space.
            viewHolder.viewPlayNormal.setVisibility(View.GONE);
            viewHolder.viewPlayVip.setVisibility(View.INVISIBLE);

        }

        // Set both ways, because a recycled holder may still show the overlay from an earlier
        // room.
        if ("2".equals(homeEggListBean.status)) {
            viewHolder.stv_no_goods.setVisibility(View.VISIBLE);
        } else {
            viewHolder.stv_no_goods.setVisibility(View.GONE);
        }

    }

    @Override
    protected int getLayout() {
        return R.layout.item_home_egg_recommend_room;
    }
}
