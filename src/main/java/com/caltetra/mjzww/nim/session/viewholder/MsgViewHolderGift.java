/*
 * Renders a gift message row in the chat list. inflateContentView looks up the two gift images and
 * the tip and name texts and works out a name width. bindContentView depends on those fields: it
 * reads the GiftWawaBean from the message's attachment, shows the picture on one side by message
 * direction, recolours both texts and fills them. The row layout comes from getContentResId.
 */
package com.caltetra.mjzww.nim.session.viewholder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.ViewHelper;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import com.caltetra.mjzww.nim.entity.GiftWawaBean;
import com.caltetra.mjzww.nim.session.extension.CustomGiftWawaAttachment;
import com.caltetra.mjzww.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.caltetra.mjzww.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderGift extends MsgViewHolderBase {


    private int widthContent;
    private CustomGiftWawaAttachment wawaAttachment;

    private  TextView tv_tip,tv_name;
    private ImageView iv_gift_left,iv_gift_right;
    
    public MsgViewHolderGift(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        int width = SystemUtil.getScreenWidth(context);
        // The name width is the screen width less the pixel value of 214 dp. For example, if 214
        // dp maps to 642 px, a 1080 px-wide screen leaves 438 px.
        widthContent = width - DensityUtils.dp2px(context,214);


        iv_gift_left = (ImageView)view.findViewById(R.id.iv_gift_left);
        iv_gift_right = (ImageView) view.findViewById(R.id.iv_gift_right);

        tv_tip = (TextView)view.findViewById(R.id.tv_tip);
        tv_name = (TextView)view.findViewById(R.id.tv_name);


    }

    @Override
    public void bindContentView() {
        // A message without an attachment keeps whatever the views last showed.
        if (message.getAttachment() == null) {
            return;
        }

        // The cast requires a CustomGiftWawaAttachment; any other attachment type throws
        // ClassCastException.
        wawaAttachment = (CustomGiftWawaAttachment) message.getAttachment();
        GiftWawaBean wawaBean = wawaAttachment.getWawaBean();
        // A received message shows the picture on the right with dark text, and a sent one shows
        // it on the left with white text. Both images get their visibility set each time because a
        // reused view may still carry the previous row's state.
        if (isReceivedMessage()) { //收

            iv_gift_left.setVisibility(View.GONE);
            iv_gift_right.setVisibility(View.VISIBLE);
            tv_tip.setTextColor(Color.parseColor("#333333"));
            tv_name.setTextColor(Color.parseColor("#333333"));

            ViewHelper.display(wawaBean.pic,iv_gift_right, R.drawable.iv_room_holder);

        }else { //发

            iv_gift_left.setVisibility(View.VISIBLE);
            iv_gift_right.setVisibility(View.GONE);
            tv_tip.setTextColor(Color.WHITE);
            tv_name.setTextColor(Color.WHITE);
            ViewHelper.display(wawaBean.pic,iv_gift_left, R.drawable.iv_room_holder);
        }

        tv_tip.setText(wawaBean.tip);
        tv_name.setText(wawaBean.name);
        // The width from inflate time is applied again on every bind.
        ViewGroup.LayoutParams params = tv_name.getLayoutParams();
        params.width = widthContent;
        tv_name.setLayoutParams(params);


    }

    @Override
    public int getContentResId() {
        return R.layout.nim_gift_wawa_item;
    }


}
