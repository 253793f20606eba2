/*
 * Shows the about screen with entries for feedback, FAQ, user agreement, version and an optional
 * minor agreement. Each click logs a UM event and then either opens FeedBackActivity or fills a
 * shared BannerBean with a title and URL for IntentUtil.skipAction. Every web entry falls back to
 * a Constans URL when the stored URL is empty. An AppUpdateManager is created in onCreate and
 * receives the activity's resume and pause calls. The system back key and the title bar's back
 * click both log the same back event before the default behavior runs.
 */
package com.caltetra.mjzww.modular.grabdoll.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.widget.titlebar.CommonInfoLayout;
import com.caltetra.mjzww.common.widget.titlebar.CommonTitle;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.grabdoll.bean.BannerBean;
import com.caltetra.mjzww.modular.update.AppUpdateManager;
import com.caltetra.mjzww.modular.user.utils.IntentUtil;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    private CommonTitle mTitle;
    private CommonInfoLayout mInfoFeedback; //意见反馈
    private CommonInfoLayout mInfoProblem; //常见问题
    private CommonInfoLayout mInfoProtocol; //用户协议
    private CommonInfoLayout mInfoVersion; //版本
    /**
     * This entry is visible only when the stored treaty flag is 1, and it opens the minor
     * agreement URL.
     */
    private CommonInfoLayout info_private;

    /**
     * In onDestroy this dialog is dismissed if it is non-null and showing.
     */
    private Dialog mUpdateDialog;
    private AppUpdateManager mUpdateManager;
    /**
     * A single BannerBean is reused, and each web branch overwrites both its title and its link
     * before launching.
     */
    private BannerBean mBannerBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        mBannerBean = new BannerBean();

        // The manager keeps the activity context and gets the lifecycle calls forwarded from
        // onResume and onPause.
        mUpdateManager = new AppUpdateManager(mContext);
        //关于我们
        UMStatisticsHelper.onEvent(mContext, "aboutus");
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTitle = (CommonTitle) findViewById(R.id.title);
        mTitle.setOnCommonTitleClick(this);
        mInfoFeedback = (CommonInfoLayout) findViewById(R.id.info_feedback);
        mInfoProblem = (CommonInfoLayout) findViewById(R.id.info_problem);
        mInfoProtocol = (CommonInfoLayout) findViewById(R.id.info_protocol);
        info_private = (CommonInfoLayout) findViewById(R.id.info_private);
        mInfoVersion = (CommonInfoLayout) findViewById(R.id.info_version);

        mInfoFeedback.setOnClickListener(this);
        mInfoProblem.setOnClickListener(this);
        mInfoProtocol.setOnClickListener(this);
        mInfoVersion.setOnClickListener(this);
        info_private.setOnClickListener(this);

        mInfoVersion.setRightTextColor("#777777");
        // The version text is a fixed literal and is not read from the installed package.
        mInfoVersion.setRightText("v10.1.0");

        // Any treaty value other than exactly 1 hides the entry with GONE, so it takes no layout
        // space.
        info_private.setVisibility(UserUtils.getUserTreaty(this) == 1?View.VISIBLE:View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.info_feedback:
                //意见反馈
                UMStatisticsHelper.onEvent(mContext, "feedback_aboutus");
                // Feedback opens a native activity directly and leaves mBannerBean untouched.
                skipAct(FeedBackActivity.class);
                break;
            case R.id.info_problem:
                //常见问题
                UMStatisticsHelper.onEvent(mContext, "faq_aboutus");
                mBannerBean.bannerTitle = "常见问题";
                String commonProblemUrl = UserUtils.getCommonProblemUrl(mContext);
                // An empty stored FAQ URL is replaced by the built-in constant, so the web page
                // always gets a link.
                if (StringUtil.isEmpty(commonProblemUrl)){
                    commonProblemUrl = Constans.COMMON_PROBLEM_URL;
                }
                mBannerBean.bannerLinkUrl = commonProblemUrl;
                skipAction(mBannerBean);
                break;
            case R.id.info_protocol:
                //用户协议
                UMStatisticsHelper.onEvent(mContext, "agreement_aboutus");
                mBannerBean.bannerTitle = "用户协议";
                String protocolAddressUrl = UserUtils.getProtocolAddressUrl(mContext);
                if (StringUtil.isEmpty(protocolAddressUrl)){
                    protocolAddressUrl = Constans.PROTOCOL_ADDRESS_URL;
                }
                mBannerBean.bannerLinkUrl = protocolAddressUrl;
                skipAction(mBannerBean);
                break;
            case R.id.info_version:
                //版本更新，提示已是最新版本
                Toaster.toast(R.string.update_current_new);
                break;
            case R.id.info_private:
                //用户协议
                UMStatisticsHelper.onEvent(mContext, "agreement_aboutus");
                mBannerBean.bannerTitle = getString(R.string.about_us_user_agreement);
                String protocolAddressUrl1 = UserUtils.getProtocolUserMinorUrl(mContext);
                if (StringUtil.isEmpty(protocolAddressUrl1)){
                    // When the stored minor URL is empty, the fallback is the general protocol
                    // constant, the same one the user agreement entry uses.
                    protocolAddressUrl1 = Constans.PROTOCOL_ADDRESS_URL;
                }
                mBannerBean.bannerLinkUrl = protocolAddressUrl1;
                skipAction(mBannerBean);
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        mUpdateManager.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mUpdateManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mUpdateDialog && mUpdateDialog.isShowing())
            mUpdateDialog.dismiss();
    }

    private void skipAction(BannerBean mBannerBean) {
        // The parameter shadows the field of the same name, and every caller passes that field in.
        IntentUtil.skipAction(mContext, mBannerBean, false);
    }

    @Override
    public void onBackPressed() {
        // The back event is logged before super handles the back press.
        UMStatisticsHelper.onEvent(mContext, "back_aboutus");
        super.onBackPressed();

    }

    @Override
    public void onCommonTitleClick(View view) {
        // The title bar click logs the same back event as the system back key, then defers to the
        // base handling.
        UMStatisticsHelper.onEvent(mContext, "back_aboutus");
        super.onCommonTitleClick(view);
    }
}
