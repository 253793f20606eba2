/*
 * Binds items waiting to be shipped. Each row shows the item thumbnail and, when the item was
 * swapped for another, a panel with the replacement's name and picture. Tapping the replacement
 * image reports the row position through ReplaceDollListener, which the owner sets with
 * setReplaceDollListener; with no listener set, taps do nothing.
 */
package com.caltetra.mjzww.modular.grabdoll.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseRecycleAdapter;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.modular.grabdoll.entity.MyDollListEntity;

public class NeedDispatchDollAdapter extends BaseRecycleAdapter<MyDollListEntity.DataBean.GrabRecordModelListBean> {
    /**
     * Null until set; the click handler checks it on every tap.
     */
    private ReplaceDollListener replaceDollListener;
    @Override
    protected int getLayout() {
        return R.layout.need_dispatch_doll_item;
    }

    @Override
    protected void bindView(final int position, View view, MyDollListEntity.DataBean.GrabRecordModelListBean data) {
        ImageView image = view.findViewById(R.id.iv_doll_image);
        ImageView iv_replace = view.findViewById(R.id.iv_replace);
        TextView tv_replace = view.findViewById(R.id.tv_replace);
        TextView tv_content = view.findViewById(R.id.tv_content);
        RelativeLayout rl_replace = view.findViewById(R.id.rl_replace);

        //图片
        if(!TextUtils.equals((String) image.getTag(R.id.iv_doll_image), data.thumb)) {
            // The thumbnail URL is stored as a tag on the view and checked first. A recycled row
            // bound again to the same URL skips the reload, and the image loads only when the URL
            // differs.
            ViewHelper.display(data.thumb, image, R.drawable.iv_room_holder, 6);
            image.setTag(R.id.iv_doll_image, data.thumb);
        }

        //是否是替换的娃娃
        if(data.lackGoods == 1){
            // lackGoods 1 marks a swapped item; any other value hides the whole replacement panel.
            rl_replace.setVisibility(View.VISIBLE);

            //是否有替换娃娃名称
            if(!TextUtils.isEmpty(data.replaceName)){
                tv_content.setText("已更换为“"+data.replaceName+"”，数量有限，请尽快发货");
            }else{
                tv_content.setText("");
            }

            //是否有图片
            if(!TextUtils.isEmpty(data.replacePic)){
                // With a picture, the text label is hidden and the picture is loaded. Without one,
                // the label shows and the image is cleared so a recycled row keeps no old picture.
                tv_replace.setVisibility(View.GONE);
                ViewHelper.display(data.replacePic, iv_replace, R.drawable.ffca00_shadow);
            }else{
                tv_replace.setVisibility(View.VISIBLE);
                iv_replace.setImageDrawable(null);
            }
        }else{
            rl_replace.setVisibility(View.GONE);
        }

        //替换
        iv_replace.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if(replaceDollListener!=null){
                    // The position is captured at bind time, so the listener gets the index the
                    // row had when last bound.
                    replaceDollListener.replace(position);
                }
            }
        });
    }

    public void setReplaceDollListener(ReplaceDollListener replaceDollListener) {
        this.replaceDollListener = replaceDollListener;
    }

    public interface ReplaceDollListener{
        void replace(int position);
    }
}
