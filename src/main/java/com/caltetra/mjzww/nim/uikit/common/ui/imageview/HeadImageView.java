/*
 * Circular avatar view that loads its picture through Glide with a circle crop. When a border
 * width above zero is set, it also draws a ring over the picture. Every load entry point ends in
 * load. load shows the default avatar for an empty address and otherwise starts a Glide request
 * that uses the same default image as placeholder and error image.
 */
package com.caltetra.mjzww.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.nim.uikit.api.NimUIKit;
import com.caltetra.mjzww.nim.utils.NimCache;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.superteam.SuperTeam;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * 圆形头像，可带边框
 */
public class HeadImageView extends AppCompatImageView {

    private static final int DEFAULT_AVATAR_RES_ID = R.drawable.holder_avatar;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int borderWidth;

    public HeadImageView(Context context) {
        this(context, null);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        borderPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        borderPaint.setColor(borderColor);
        invalidate();
    }

    /**
     * 按头像地址加载
     */
    public void loadAvatar(String url) {
        load(url);
    }

    /**
     * 按云信账号加载其资料里的头像
     */
    public void loadBuddyAvatar(String account) {
        UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(account);
        // A missing profile or an empty avatar address falls through to the default avatar.
        load(userInfo != null ? userInfo.getAvatar() : null);
    }

    public void loadNimAvatar(String account) {
        loadBuddyAvatar(account);
    }

    /**
     * 加载消息发送者的头像：收到的为对方，发出的为自己
     */
    public void loadBuddyAvatar(IMMessage message) {
        // Received messages show the sender's avatar. Sent messages show the account held by
        // NimCache, so they depend on NimCache holding the current account.
        loadBuddyAvatar(message.getDirect() == MsgDirectionEnum.In ? message.getFromAccount() : NimCache.getAccount());
    }

    /**
     * Team icons are not looked up. Both team methods show the default avatar.
     */
    public void loadTeamIconByTeam(Team team) {
        load(null);
    }

    public void loadSuperTeamIconByTeam(SuperTeam team) {
        load(null);
    }

    private void load(String url) {
        if (TextUtils.isEmpty(url)) {
            // Clearing first cancels any earlier request on this view, so a slow earlier load
            // can't replace the default image later.
            Glide.with(getContext().getApplicationContext()).clear(this);
            setImageResource(DEFAULT_AVATAR_RES_ID);
            return;
        }
        Glide.with(getContext().getApplicationContext()).load(url)
                .apply(new RequestOptions().circleCrop().placeholder(DEFAULT_AVATAR_RES_ID).error(DEFAULT_AVATAR_RES_ID))
                .into(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (borderWidth > 0) {
            // The stroke straddles the circle, so the radius is pulled in by half the border width
            // to keep the ring inside the view. For example, a 100x80 view with a 4 px border gets
            // radius 38 and an outer edge at 40.
            float radius = (Math.min(getWidth(), getHeight()) - borderWidth) / 2f;
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, borderPaint);
        }
    }
}
