/*
 * Renders one top-level comment row with an avatar, a nickname, the content text, an optional
 * divider and an official-role badge. The constructor inflates the layout once and caches its
 * child views in fields. setCommentData then fills them from a comment bean and sets the name and
 * avatar taps to open that commenter's profile. Because each bind overwrites text, visibility and
 * listeners, the view can be rebound to another comment, and showSpliLine can toggle the divider
 * after binding.
 */
package com.caltetra.mjzww.modular.moments.view.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.utils.BuriedPointUtils;
import com.caltetra.mjzww.common.utils.InputUtils;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.modular.moments.entity.MomentListEntity;
import com.caltetra.mjzww.modular.user.personlinfo.PersonalInfoActivity;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class SingleCommentView extends FrameLayout {
    private Context mContext;

    private CircleImageView mIvPortrait;
    private TextView        mTvContent;
    private ImageView       mIvSplitLine;
    private TextView        mTvUserName;
    private View mViewUserService;

    public SingleCommentView(@NonNull Context context) {
        this(context, null);
    }

    public SingleCommentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleCommentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;

        // Inflating with this as parent but attachToRoot false gives the root layout params from
        // this FrameLayout; the root is then added by hand with addView below.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_moments_commont_single, this, false);
        mIvPortrait = inflate.findViewById(R.id.iv_portrait);
        mIvSplitLine = inflate.findViewById(R.id.iv_split_line);
        mTvContent = inflate.findViewById(R.id.tv_content);
        mTvUserName = inflate.findViewById(R.id.tv_user_name);
        mViewUserService = inflate.findViewById(R.id.img_user_service);

        addView(inflate);
    }

    public void setCommentData(MomentListEntity.DataBean.CommentListBean commentListBean) {
        // The nickname passes through InputUtils.getMaxEmxLengthText with a limit argument of 30
        // (15 * 2) before display.
        mTvUserName.setText(InputUtils.getMaxEmxLengthText(commentListBean.nickName, 15 * 2));
        mTvContent.setText(commentListBean.content);
        // The flag is written by VerticalCommentLayout before binding; false for the last row in a
        // list.
        mIvSplitLine.setVisibility(commentListBean.showSpliteLine ? View.VISIBLE : View.GONE);

        // The placeholder drawable is passed to ViewHelper.display alongside the portrait value.
        ViewHelper.display(commentListBean.portrait, mIvPortrait, R.drawable.iv_lable_holder);

        // Each setOnClickListener replaces the earlier one, and the lambda captures this bean, so
        // a tap always opens the profile of the comment bound last; userId is converted to a
        // String for the call.
        mTvUserName.setOnClickListener((view) -> {
            PersonalInfoActivity.start(view.getContext(), String.valueOf(commentListBean.userId));
        });
        mIvPortrait.setOnClickListener(v -> {
            // Only the avatar path calls BuriedPointUtils.user_community before opening the
            // profile; the nickname path skips it.
            BuriedPointUtils.user_community();
            PersonalInfoActivity.start(v.getContext(), String.valueOf(commentListBean.userId));
        });
        // The badge is VISIBLE only when UserUtils.isOfficialRole returns true for the comment's
        // role, otherwise GONE.
        mViewUserService.setVisibility(UserUtils.isOfficialRole(commentListBean.role) ? View.VISIBLE : View.GONE);
    }

    /**
     * Changes only the divider; it does not update the bean's showSpliteLine flag.
     */
    public void showSpliLine(boolean isShow) {
        mIvSplitLine.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
