/*
 * Shows exchangeable dolls as picture cells with a check mark on the chosen one; singleCheck marks
 * the chosen item as the only checked one and redraws the list.
 */
package com.caltetra.mjzww.modular.grabdoll.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseRecycleAdapter;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.modular.grabdoll.entity.ExchangeDollListEntity;

public class ExchangeDollAdapter extends BaseRecycleAdapter<ExchangeDollListEntity.DataBean>{
    @Override
    protected void bindView(int position, View view, ExchangeDollListEntity.DataBean dataBean) {
        ImageView ivPic=view.findViewById(R.id.iv_picture);
        ImageView ivChoose=view.findViewById(R.id.iv_choosed);
        if(dataBean.isChecked){
            ivChoose.setVisibility(View.VISIBLE);
        }else{
            ivChoose.setVisibility(View.GONE);
        }
        // The loaded URL is kept as a view tag keyed by R.id.iv_picture. A rebind with the same
        // goodsPic1, such as the refresh after singleCheck, skips reloading the image and only
        // updates the check mark.
        if (!TextUtils.equals((CharSequence) ivPic.getTag(R.id.iv_picture),dataBean.goodsPic1)) {
            ViewHelper.display(dataBean.goodsPic1,ivPic,R.drawable.iv_room_holder,5);
            ivPic.setTag(R.id.iv_picture,dataBean.goodsPic1);
        }


    }

    @Override
    protected int getLayout() {
        return R.layout.item_exchange_doll;
    }
    /**
     * A pos outside the data range clears every item, and null entries are skipped without change.
     */
    public void singleCheck(int pos){
        for(int i=0;i<getData().size();i++){
            ExchangeDollListEntity.DataBean entity=getData().get(i);
            if(entity!=null){
                if(pos!=i){
                    entity.isChecked=false;
                }else{
                    entity.isChecked=true;
                }
            }
        }
        notifyDataSetChanged();
    }
}
