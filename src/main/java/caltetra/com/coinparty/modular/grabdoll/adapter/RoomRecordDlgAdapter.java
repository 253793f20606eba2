/*
 * Binds room play records as rows of avatar, nickname and time text. In push-coin mode the time is
 * combined with the money amount through a format string; otherwise the raw time text is shown.
 * For admin or depot users, each avatar also gets a click handler set up with the record's user
 * id.
 */
package caltetra.com.coinparty.modular.grabdoll.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.base.BaseRecycleViewHolderAdapter;
import caltetra.com.coinparty.common.utils.FontsUtils;
import caltetra.com.coinparty.common.utils.ViewHelper;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomRecordListEntity;
import caltetra.com.coinparty.modular.user.utils.UserUtils;

public class RoomRecordDlgAdapter extends BaseRecycleViewHolderAdapter<RoomRecordListEntity.DataBean, RoomRecordDlgAdapter.RoomRecordHolder>
{
    private boolean isPushCoin;

    public RoomRecordDlgAdapter(boolean isPushCoin)
    {
        this.isPushCoin = isPushCoin;
    }

    @Override
    protected int getLayout()
    {
        return R.layout.item_room_record_dlg;
    }

    @Override
    protected RoomRecordHolder createViewHolder(View view)
    {
        return new RoomRecordHolder(view);
    }

    @Override
    protected void bindViewHolder(int position, RoomRecordHolder holder, RoomRecordListEntity.DataBean data)
    {
        holder.tv_name.setText(data.nickName);

        // The flag is fixed at construction, so one adapter uses one format for all rows.
        String timeStr = isPushCoin ? mContext.getString(R.string.push_coin_mun, data.spaceTime, data.money) : data.spaceTime;
        holder.tv_time.setText(timeStr);

        ViewHelper.display(data.portrait, holder.civ_user, R.drawable.default_image);

        // The check depends on the current user, not the row, so either every row gets the handler
        // or none does.
        if (UserUtils.isAdmin(mContext) || UserUtils.isDepot(mContext))
        {
            UserUtils.setUserHeadClick(holder.civ_user, String.valueOf(data.userId));
        }
    }

    class RoomRecordHolder extends BaseViewHolder
    {
        ImageView civ_user;
        TextView tv_name;
        TextView tv_time;
        FontsUtils mFontsUtils;

        public RoomRecordHolder(@NonNull View itemView)
        {
            super(itemView);
            mFontsUtils = FontsUtils.getInstance(mApplication);
            civ_user = itemView.findViewById(R.id.civ_user);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);

            // The time text gets font style 2 once per holder, at creation.
            mFontsUtils.setTextViewTypeface(tv_time, 2);
        }
    }
}
