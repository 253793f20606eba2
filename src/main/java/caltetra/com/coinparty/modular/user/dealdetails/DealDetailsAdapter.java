/*
 * Binds each transaction record to a row: the creation time in "yyyy-MM-dd HH:mm:ss" form, the
 * description, and a signed amount. The amount is colored green for "+" and red for "-". The view
 * holder finds the three text views and sets the amount in bold once, when the holder is created.
 */
package caltetra.com.coinparty.modular.user.dealdetails;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.caltetra.mjzww.ApplicationEntrance;
import caltetra.com.coinparty.R;
import caltetra.com.coinparty.bean.deal.DollCoinDetailListEntity;
import caltetra.com.coinparty.common.base.BaseRecycleViewHolderAdapter;
import caltetra.com.coinparty.common.utils.DateUtils;
import caltetra.com.coinparty.common.utils.FontsUtils;
import caltetra.com.coinparty.common.widget.IntegralView;

public class DealDetailsAdapter extends BaseRecycleViewHolderAdapter<DollCoinDetailListEntity.DataBean, DealDetailsAdapter.ViewHolder> {

    @Override
    protected int getLayout() {
        return R.layout.item_deal_details;
    }

    @Override
    protected ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(int position, ViewHolder vh, DollCoinDetailListEntity.DataBean data) {
        vh.mTxtDate.setText(DateUtils.getDateToString(data.createTime, "yyyy-MM-dd HH:mm:ss"));
        vh.mTxtContent.setText(data.useDescribe);
        // Every plus and minus sign is removed so the formatter gets a bare number, and the sign
        // is added back below. For example, "+1500" is formatted from "1500" and shown with a
        // leading "+".
        String money = data.money.replace("+", "").replace("-", "");
        if(data.money.startsWith("+")){
            vh.mTxtDeal.setTextColor(ContextCompat.getColor(ApplicationEntrance.getInstance(), R.color.color_00C61D));
            vh.mTxtDeal.setText("+"+ IntegralView.getIntegralShowCount(money));
        }else if(data.money.startsWith("-")){
            vh.mTxtDeal.setTextColor(ContextCompat.getColor(ApplicationEntrance.getInstance(), R.color.color_F96060));
            vh.mTxtDeal.setText("-"+IntegralView.getIntegralShowCount(money));
        }
    }

     public class ViewHolder extends BaseViewHolder{
        private TextView mTxtDate, mTxtDeal,mTxtContent;
        public ViewHolder(View view) {
            super(view);
            mTxtDate = view.findViewById(R.id.txt_date);
            mTxtDeal = view.findViewById(R.id.txt_deal);
            mTxtContent = view.findViewById(R.id.txt_content);
            // The bold typeface is applied once per holder, not on each bind.
            FontsUtils.getInstance(ApplicationEntrance.getInstance()).setTextViewTypeface(mTxtDeal, Typeface.BOLD);
        }
    }
}
