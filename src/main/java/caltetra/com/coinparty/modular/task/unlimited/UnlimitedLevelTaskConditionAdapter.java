/*
 * Binds one start condition of an unlimited level task. The row shows three star images, a lock
 * overlay, a colored condition text and a trailing icon, all switched on whether the bean reports
 * its star as lit. The row's position picks which of the three stars can light, so row order maps
 * to star order.
 */
package caltetra.com.coinparty.modular.task.unlimited;

import android.graphics.Color;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.base.BaseAdapter;
import caltetra.com.coinparty.bean.UnlimitedLevelTaskBean;
import caltetra.com.coinparty.common.danmu.CenterAlignImageSpan;
import caltetra.com.coinparty.databinding.ItemLevelStartConditionBinding;
import caltetra.com.coinparty.utils.DimensionUtils;

/**
 * 无限等级任务开始条件
 */
public class UnlimitedLevelTaskConditionAdapter extends BaseAdapter<ItemLevelStartConditionBinding, UnlimitedLevelTaskBean> {


    @Override
    protected ItemLevelStartConditionBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return ItemLevelStartConditionBinding.inflate(inflater, parent, false);
    }

    @Override
    protected void bindViewHolder(int position, ViewHolder viewHolder, UnlimitedLevelTaskBean itemBean) {
        //设置条件的3颗星
        ImageView[] list = new ImageView[]{viewHolder.binding.imgRating0, viewHolder.binding.imgRating1, viewHolder.binding.imgRating2};
        boolean hasLightStar = itemBean.isLightStar();
        for (int i = 0; i < 3; i++) {
            // Only the star whose index equals the row position lights, and only when hasLightStar
            // is true. For example, the second row lights star 1 and leaves 0 and 2 locked, while
            // rows from position 3 on light none.
            list[i].setImageResource(i == position && hasLightStar ? R.drawable.level_rating : R.drawable.level_rating_lock);
        }
        //设置条件文字颜色
        viewHolder.binding.txtCondition.setTextColor(Color.parseColor(hasLightStar ? "#8a5a3a" : "#878787"));
        //设置盖住星星的图
        if (hasLightStar) {
            viewHolder.binding.imgRatingUn.setVisibility(View.GONE);
        } else {
            viewHolder.binding.imgRatingUn.setVisibility(View.VISIBLE);
        }
        //设置文字
        String content = context.getString(R.string.unlimited_condition, itemBean.description);
        int imageRes = hasLightStar ? R.drawable.appeal_selected : R.drawable.appeal_normal;
        //生成带图片的文字
        SpannableString spannableString = new SpannableString(content + " @   ");
        ContextCompat.getDrawable(app, imageRes).setBounds(0, 0, DimensionUtils.dp2px(10f), DimensionUtils.dp2px(11f));
        CenterAlignImageSpan span = new CenterAlignImageSpan(app, imageRes);
        // Start content.length()+1 and end content.length()+2 cover exactly that '@'. For a
        // 5-character content the '@' is at index 6, so the span runs from 6 to 7.
        spannableString.setSpan(span, content.length() + 1, content.length() + 2, 1);
        viewHolder.binding.txtCondition.setText(spannableString);
    }
}
