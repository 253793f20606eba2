/*
 * Shows the user's VIP level, portrait and badge, a progress bar of recharge toward the next
 * level, and a pager of privilege pages with previous and next arrows. Everything is read from
 * UserUtils once, in initViews, after the binding becomes the content view. The arrows follow the
 * pager's current item, both at start and on every page change. A tap on the recharge text or the
 * start button opens RechargeActivity and records the VIP page as the recharge source.
 */
package caltetra.com.coinparty.modular.user.vip;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.base.BaseActivity;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.NumberUtils;
import caltetra.com.coinparty.common.utils.ViewHelper;
import caltetra.com.coinparty.databinding.ActivityVipPrivilegeBinding;
import caltetra.com.coinparty.modular.recharge.RechargeActivity;
import caltetra.com.coinparty.modular.user.bean.RechargeSourceBean;
import caltetra.com.coinparty.modular.user.utils.UserUtils;

/**
 * VIP 特权: the user's level and what is left to the next one, and one page of privileges per
 * level, from 0 up to the level after the user's (VipPrivilegeViewPagerAdapter).
 */
public class VipPrivilegeActivity extends BaseActivity {
    /** The highest VIP level. */
    public static final int MAX_LEVEL = 14;

    private ActivityVipPrivilegeBinding mBinding;
    private VipPrivilegeViewPagerAdapter mPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityVipPrivilegeBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // Must run after setContentView, because initViews writes straight into the bound views.
        initViews();
    }

    protected void initViews() {
        int level = UserUtils.getUserLevel(mContext);
        mBinding.comTitle.setMiddleTitle(getString(R.string.vip_privilege_title, String.valueOf(level)));
        ViewHelper.display(UserUtils.getPortrait(mContext), mBinding.civUserHeader, R.drawable.cp_ph_image);
        // Level 0 has no badge image, so the badge view is removed.
        if (level > 0) {
            mBinding.ivUserLevel.setImageDrawable(ContextCompat.getDrawable(mContext, UserUtils.getUserLogo(level)));
        } else {
            mBinding.ivUserLevel.setVisibility(View.GONE);
        }
        mBinding.tvLevelName.setText(UserUtils.getUserLevelStr());
        // Past the top level there is no amount left to show, so the bar is set to 1 of 1 and
        // reads as full.
        if (level >= MAX_LEVEL) {
            mBinding.tvLess.setVisibility(View.GONE);
            mBinding.progressGroup.setMax(1);
            mBinding.progressGroup.setProgress(1);
        } else {
            String less = UserUtils.getUserLevelUpperAmount(mContext);
            mBinding.tvLess.setText(getString(R.string.recharge_v2_des_tip, NumberUtils.moveLast0(less), "V" + (level + 1)));
            int recharged = UserUtils.getUserRechargeAmount(mContext);
            // The cast drops any fraction of the amount still needed, so "199.5" becomes 199.
            int needed = (int) NumberUtils.getDouble(less);
            // The bar spans what is recharged plus what is still needed, so it fills by the
            // recharged share. With 300 recharged and 200 needed, the max is 500 and the progress
            // 300, which is 60%. Math.max keeps the max at least 1 when both values are 0.
            mBinding.progressGroup.setMax(Math.max(1, recharged + needed));
            mBinding.progressGroup.setProgress(recharged);
        }

        mPagerAdapter = new VipPrivilegeViewPagerAdapter(this);
        // The setCurrentItem below clamps the level to the last page, so a level beyond the
        // adapter's pages opens the last one.
        mBinding.viewPager.setAdapter(mPagerAdapter);
        // Opens on the user's own level.
        mBinding.viewPager.setCurrentItem(Math.min(level, mPagerAdapter.getCount() - 1));
        mBinding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshArrows();
            }
        });
        // The listener is added after the first setCurrentItem and does not hear it, so the arrows
        // are set once here by hand.
        refreshArrows();

        mBinding.imgPre.setOnClickListener(mClickListener);
        mBinding.imgNext.setOnClickListener(mClickListener);
        mBinding.tvRecharge.setOnClickListener(mClickListener);
        mBinding.stvStartPress.setOnClickListener(mClickListener);
    }

    private void refreshArrows() {
        int current = mBinding.viewPager.getCurrentItem();
        // INVISIBLE rather than GONE keeps the arrows' space, so the layout does not move at the
        // first or last page.
        mBinding.imgPre.setVisibility(current > 0 ? View.VISIBLE : View.INVISIBLE);
        mBinding.imgNext.setVisibility(current < mPagerAdapter.getCount() - 1 ? View.VISIBLE : View.INVISIBLE);
    }

    private final OnSingleClickListener mClickListener = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            int id = v.getId();
            if (id == R.id.img_pre) {
                mBinding.viewPager.setCurrentItem(mBinding.viewPager.getCurrentItem() - 1);
            } else if (id == R.id.img_next) {
                mBinding.viewPager.setCurrentItem(mBinding.viewPager.getCurrentItem() + 1);
            } else if (id == R.id.tv_recharge || id == R.id.stv_start_press) {
                // Both recharge entries open the same page with the same source key, then mark the
                // VIP source in the shared RechargeSourceBean.
                RechargeActivity.start(mContext, "recharge_sourcePage_vip");
                RechargeSourceBean.getInstance().onStateStart(RechargeSourceBean.USER_VIP);
            }
        }
    };
}
