/*
 * Adapts appeal reasons for a list. Each row inflates item_appeal_reason and shows the reason's
 * type text, the same label the appeal screen shows once a reason is picked.
 */
package caltetra.com.coinparty.modular.user.game.appeal;

import android.view.View;
import android.widget.TextView;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.bean.appeal.AppealListEntity;
import caltetra.com.coinparty.common.base.BaseRecycleViewHolderAdapter;

public class AppealReasonAdapter extends BaseRecycleViewHolderAdapter<AppealListEntity.DataBean, AppealReasonAdapter.ViewHolder> {
    @Override
    protected int getLayout() {
        return R.layout.item_appeal_reason;
    }

    @Override
    protected ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(int position, ViewHolder viewHolder, AppealListEntity.DataBean data) {
        viewHolder.mTxt.setText(data.type);
    }

    /**
     * Looks up the row's TextView once, when the holder is created, so binding only sets the text.
     */
    public class ViewHolder extends BaseViewHolder {

        private TextView mTxt;

        public ViewHolder(View itemView) {
            super(itemView);
            mTxt = (TextView) itemView.findViewById(R.id.txt);
        }
    }
}
