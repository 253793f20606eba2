/*
 * Shows a help screen with four underlined text links, each routed through one shared click
 * listener. The links join a QQ group, open a QQ chat, open a "common problems" web page, or copy
 * text to the clipboard. initViews finds the views, styles them, and attaches the listener.
 * BaseActivity is expected to call initViews after onCreate has set the layout.
 */
package com.caltetra.mjzww.modular.grabdoll.ui;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.titlebar.CommonTitle;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.personalMachine.ui.WebActivity;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

public class FeedBackActivity extends BaseActivity {
    private CommonTitle mTitle;
    private TextView mTvCopy, mTvCommonProblem, mTvQQNum, mTvQQGroupNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTitle = (CommonTitle) findViewById(R.id.title);
        mTitle.setOnCommonTitleClick(this);
        mTvCopy = (TextView) findViewById(R.id.tv_copy);
        mTvCommonProblem = (TextView) findViewById(R.id.tv_common_problem);
        mTvQQNum = (TextView) findViewById(R.id.tv_qq_num);
        mTvQQGroupNum = (TextView) findViewById(R.id.tv_qq_group_num);

        // Paint.setFlags replaces every existing flag with the underline flag, so anti-aliasing is
        // turned back on by the next call; reversing the two calls would drop anti-aliasing.
        mTvCopy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        mTvCopy.getPaint().setAntiAlias(true);// 抗锯齿

        mTvCommonProblem.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        mTvCommonProblem.getPaint().setAntiAlias(true);// 抗锯齿

        mTvQQNum.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        mTvQQNum.getPaint().setAntiAlias(true);// 抗锯齿

        mTvQQGroupNum.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        mTvQQGroupNum.getPaint().setAntiAlias(true);// 抗锯齿

        mTvCopy.setOnClickListener(singleClickListener);
        mTvCommonProblem.setOnClickListener(singleClickListener);
        mTvQQNum.setOnClickListener(singleClickListener);
        mTvQQGroupNum.setOnClickListener(singleClickListener);
    }

    /**
     * Branches on the clicked view's id. The QQ group key is read from UserUtils at click time,
     * while the QQ number is a fixed constant. Ids not listed here do nothing.
     */
    private OnSingleClickListener singleClickListener = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View view) {
            switch (view.getId()){
                case R.id.tv_qq_group_num:
                    SystemUtil.joinQQGroup(mContext, UserUtils.getQQGroupKey(mContext));
                    break;
                case R.id.tv_qq_num:
                    SystemUtil.callQQ(mContext, Constans.QQ_NUM_2);
                    break;
                case R.id.tv_common_problem:
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "常见问题");
                    String url = UserUtils.getCommonProblemUrl(mContext);
                    // If no common-problems URL is stored for the user (null or empty by
                    // StringUtil.isEmpty), the built-in Constans.COMMON_PROBLEM_URL is used, so
                    // WebActivity always gets a URL under "url".
                    bundle.putString("url", StringUtil.isEmpty(url)?Constans.COMMON_PROBLEM_URL:url);
                    skipAct(WebActivity.class, bundle);
                    break;
                case R.id.tv_copy:
                    // Passes the literal app-name string and an empty string to ViewHelper's
                    // clipboard helper; what ends up copied depends on that helper's parameter
                    // order.
                    ViewHelper.copyTextClipboard(mContext, "盲盒扭蛋APP", "");
                    break;
            }
        }
    };
}
