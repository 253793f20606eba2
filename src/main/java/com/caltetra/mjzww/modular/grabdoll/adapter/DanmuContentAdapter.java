/*
 * Renders bullet-comment and private-message rows for a chat list, and chooses the layout by
 * DanmuContentBean.type. Types 0–2 are styled text, with optional level badges for levels 3–8
 * under type 0. Types 3–5 are text private messages with tappable name and content spans. Type 6
 * is a voice message drawn through NimMsgHelper. Taps are sent to an optional NimClickListener.
 */
package com.caltetra.mjzww.modular.grabdoll.adapter;

import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseRecycleAdapter;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.NumberUtils;
import com.caltetra.mjzww.modular.grabdoll.bean.DanmuContentBean;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.nim.hepler.NimMsgHelper;

public class DanmuContentAdapter extends BaseRecycleAdapter<DanmuContentBean> {
    private NimClickListener nimClickListener;

    @Override
    protected int getLayout() {
        return R.layout.item_danmu_list;
    }

    @Override
    protected void bindView(final int position, View convertView, final DanmuContentBean danmuContentBean) {
        TextView tvContent = (TextView) convertView.findViewById(R.id.tv_content);
        ImageView ivLevel = (ImageView) convertView.findViewById(R.id.iv_level);
        View itemDanmu = convertView.findViewById(R.id.item_danmu);
        View rlContainer = convertView.findViewById(R.id.rl_container);
        View vUnread = convertView.findViewById(R.id.message_item_audio_unread_indicator);

        // Recycled rows may have shown the badge, audio container or unread dot, so all three are
        // hidden before each bind.
        ivLevel.setVisibility(View.GONE);
        rlContainer.setVisibility(View.GONE);
        vUnread.setVisibility(View.GONE);

        switch (danmuContentBean.type) {
            case 0:
                itemDanmu.setBackgroundResource(R.drawable.oval_solid_shape_3046402c_10);
                // Levels 0–2 get plain coloured text and 3–8 get a badge. Any other level sets no
                // text, so the row keeps what it showed before.
                switch (danmuContentBean.level) {
                    case 0:
                    case 1:
                    case 2:
                        String content = danmuContentBean.nickName + "：" + danmuContentBean.content;
                        SpannableStringBuilder style = new SpannableStringBuilder(content);
                        // The span covers the nickname plus the full-width colon: for "Ann",
                        // characters 0 to 4.
                        style.setSpan(new ForegroundColorSpan(Color.parseColor("#ffe900")), 0, danmuContentBean.nickName.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvContent.setText(style);
                        break;
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivLevel.getLayoutParams();
                        // The nickname's drawn width becomes the badge's left margin, which places
                        // the badge right after the name.
                        int padding = (int) tvContent.getPaint().measureText(danmuContentBean.nickName);

                        ivLevel.setVisibility(View.VISIBLE);
                        UserUtils.setUserLogo(ivLevel, UserUtils.getShowUserLevel(danmuContentBean.level, danmuContentBean.effectClosed));
                        lp.leftMargin = padding;
                        // The nine spaces leave room for the badge. The span end of nickname
                        // length + 10 covers the name, the nine spaces and the colon.
                        content = danmuContentBean.nickName + "         ：" + danmuContentBean.content;
                        style = new SpannableStringBuilder(content);
                        style.setSpan(new ForegroundColorSpan(Color.parseColor("#ffe900")), 0, danmuContentBean.nickName.length() + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvContent.setText(style);
                        break;
                }
                break;
            case 1:
                itemDanmu.setBackgroundResource(R.drawable.oval_solid_shape_3046402c_10);
                String text = "<font color='#ff6595'>" + danmuContentBean.nickName + "</font>" + danmuContentBean.content;
                tvContent.setText(Html.fromHtml(text));
                break;
            case 2:
                itemDanmu.setBackgroundResource(R.drawable.oval_solid_shape_30ff6595_10);
                tvContent.setText(danmuContentBean.nickName + danmuContentBean.content);
                break;
            case 3:
            case 4:
            case 5:
                // The message is first passed through NumberUtils.getStartStr with 30 and "…".
                final String subContent = NumberUtils.getStartStr(danmuContentBean.content, 30, "…");
                // The "[私信]" prefix is 4 characters, so offsets 0–4 are the tag and the nickname
                // starts at index 4.
                String content2 = "[私信]" + danmuContentBean.nickName + "：" + subContent;
                SpannableStringBuilder style2 = new SpannableStringBuilder(content2);
                // An unread message also colours the tag green.
                if (!danmuContentBean.isRead) {
                    style2.setSpan(new ForegroundColorSpan(Color.parseColor("#38E1BB")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Covers the name and colon: for nickname "Ann", 4 to 8, which is "Ann：". The
                // content span starts where this one ends and runs to the end of the string.
                style2.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (nimClickListener != null) {
                            nimClickListener.onNameClick(danmuContentBean);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(Color.parseColor("#ffe900"));
                        ds.setUnderlineText(false);    //下划线
                    }
                }, 4, danmuContentBean.nickName.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The content span reports the bind-time position with the bean, so the listener
                // can locate the row.
                style2.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (nimClickListener != null) {
                            nimClickListener.onContentClick(danmuContentBean, position);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Type 5 content is drawn green and types 3–4 white. Both spans turn off
                        // the link underline.
                        if (danmuContentBean.type == 5) {
                            ds.setColor(Color.parseColor("#38E1BB"));
                        } else {
                            ds.setColor(Color.parseColor("#ffffff"));
                        }
                        ds.setUnderlineText(false);
                    }
                }, danmuContentBean.nickName.length() + 5, content2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                tvContent.setText(style2);
                // Without LinkMovementMethod, the TextView would not deliver taps to the
                // ClickableSpans.
                tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                break;
            case 6:
                rlContainer.setVisibility(View.VISIBLE);
                // The voice row shows only the tag and the nickname with ":", passed through
                // getStartStr with 8 and ":". The audio itself comes from the container below.
                String audio = "[私信]" + NumberUtils.getStartStr(danmuContentBean.nickName + ":", 8, ":");
                SpannableStringBuilder style4 = new SpannableStringBuilder(audio);

                if (!danmuContentBean.isRead) {
                    // Unread voice messages show the unread dot as well as the green tag.
                    vUnread.setVisibility(View.VISIBLE);
                    style4.setSpan(new ForegroundColorSpan(Color.parseColor("#38E1BB")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                style4.setSpan(new ForegroundColorSpan(Color.parseColor("#ffe900")), 4, audio.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvContent.setText(style4);

                // Fills the audio views in this row from the bean's imMessage.
                NimMsgHelper.setNimAudioView(convertView.getContext(), convertView, danmuContentBean.imMessage);
                // Tapping the audio container gives the same onContentClick callback as the text
                // of types 3–5.
                rlContainer.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View view) {
                        if (nimClickListener != null) {
                            nimClickListener.onContentClick(danmuContentBean, position);
                        }
                    }
                });

                break;
        }
    }

    public void setNimClickListener(NimClickListener nimClickListener) {
        this.nimClickListener = nimClickListener;
    }

    /**
     * onNameClick is raised only by the name span of types 3–5. onContentClick is raised by their
     * content span and by the type 6 audio container.
     */
    public interface NimClickListener {
        void onNameClick(DanmuContentBean danmuContentBean);

        void onContentClick(DanmuContentBean danmuContentBean, int position);
    }
}
