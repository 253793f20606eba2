/*
 * Shows a radio-station ranking screen of nine avatar slots, each of which opens its own ranking
 * list when tapped. initView finds the views, collects the slots into mViewRanks and attaches one
 * shared click listener. initData sets the guide-line margins from the screen height and asks the
 * presenter for the ranked users. The presenter answers through fillAllInRankUser, where each
 * entry's type picks the slot whose avatar it fills. The click listener maps a slot's position in
 * mViewRanks to the rank type passed to RankListAct, so the slot order and that mapping must
 * change together.
 */
package com.caltetra.mjzww.modular.moments.rank;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseMvpActivity;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.modular.moments.bean.RadioStationBean;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import com.caltetra.mjzww.modular.user.ui.RankListAct;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

import java.util.Arrays;
import java.util.List;

/**
 * @Description 动态-电台
 */
public class MomentsRankRadioStationActivity extends BaseMvpActivity<RadioStationContract.RadioStationView, RadioStationPresenter> implements RadioStationContract.RadioStationView {

    /**
     * Top margins as fractions of screen height, with the second and third lines sharing one
     * value; on a 2000px screen the first guide line gets 720px and the other two get 491px.
     */
    private static final float LINE_MARGIN_TOP_0 = 0.360f;
    private static final float LINE_MARGIN_TOP_OTHER = 0.2458f;

    private View mViewBack;
    private View mViewLine0;
    private View mViewLine1;
    private View mViewLine2;
    private ConstraintLayout mCytContent;
    private ImageView mViewRank0;
    private ImageView mViewRank1;
    private ImageView mViewRank2;
    private ImageView mViewRank3;
    private ImageView mViewRank4;
    private ImageView mViewRank5;
    private ImageView mViewRank6;
    private ImageView mViewRank7;
    private ImageView mViewRank8;
    private View mViewRank0All;
    private View mViewRank1All;
    private View mViewRank2All;
    private View mViewRank3All;
    private View mViewRank4All;
    private View mViewRank5All;
    private View mViewRank6All;
    private View mViewRank7All;
    private View mViewRank8All;

    private List<ImageView> mViewRanks;
    private List<View> mViewAlls;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MomentsRankRadioStationActivity.class));
    }

    @Override
    protected void setStatusBar() {
        // Transparent status bar with light icons over the content.
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_radio_station;
    }

    @Override
    protected void initView() {
        mViewBack = findViewById(R.id.img_back);
        mViewLine0 = findViewById(R.id.img_guide_0);
        mViewLine1 = findViewById(R.id.img_guide_1);
        mViewLine2 = findViewById(R.id.img_guide_2);
        mCytContent = findViewById(R.id.cyt_content);
        mViewRank0 = findViewById(R.id.img_rank_0);
        mViewRank1 = findViewById(R.id.img_rank_1);
        mViewRank2 = findViewById(R.id.img_rank_2);
        mViewRank3 = findViewById(R.id.img_rank_3);
        mViewRank4 = findViewById(R.id.img_rank_4);
        mViewRank5 = findViewById(R.id.img_rank_5);
        mViewRank6 = findViewById(R.id.img_rank_6);
        mViewRank7 = findViewById(R.id.img_rank_7);
        mViewRank8 = findViewById(R.id.img_rank_8);
        mViewRank0All = findViewById(R.id.view_tv_0);
        mViewRank1All = findViewById(R.id.view_tv_1);
        mViewRank2All = findViewById(R.id.view_tv_2);
        mViewRank3All = findViewById(R.id.view_tv_3);
        mViewRank4All = findViewById(R.id.view_tv_4);
        mViewRank5All = findViewById(R.id.view_tv_5);
        mViewRank6All = findViewById(R.id.view_tv_6);
        mViewRank7All = findViewById(R.id.view_tv_7);
        mViewRank8All = findViewById(R.id.view_tv_8);
        // INVISIBLE rather than GONE keeps slot 2's space, so the other slots keep their positions
        // when UserUtils.isDismissPush is true.
        mViewRank2All.setVisibility(UserUtils.isDismissPush(mContext) ? View.INVISIBLE : View.VISIBLE);

        // List order is the slot index: fillAvatar uses it as the entry's type, and the click
        // listener uses it for the rank type mapping.
        mViewRanks = Arrays.asList(mViewRank0, mViewRank1, mViewRank2, mViewRank3, mViewRank4, mViewRank5, mViewRank6, mViewRank7, mViewRank8);
        mViewAlls = Arrays.asList(mViewRank0All, mViewRank1All, mViewRank2All, mViewRank3All, mViewRank4All, mViewRank5All, mViewRank6All, mViewRank7All, mViewRank8All);

        for (View view : mViewRanks) {
            view.setOnClickListener(mOnSingleClickItemRankListener);
        }

        // Uses the larger of the stored screen height and the current one, so the content is at
        // least one screen tall.
        mCytContent.setMinHeight(Math.max(ApplicationEntrance.sScreenHeight, SystemUtil.getScreenHeight(mContext)));
    }

    @Override
    protected void initData() {
        // Margins are written directly into the existing layout params of the three guide lines,
        // which initView must have found first.
        ViewGroup.MarginLayoutParams layoutParams0 = (ViewGroup.MarginLayoutParams) mViewLine0.getLayoutParams();
        ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) mViewLine1.getLayoutParams();
        ViewGroup.MarginLayoutParams layoutParams2 = (ViewGroup.MarginLayoutParams) mViewLine2.getLayoutParams();

        float screenHeight = SystemUtil.getScreenHeight(mContext);
        layoutParams0.topMargin = (int) (screenHeight * LINE_MARGIN_TOP_0);
        layoutParams2.topMargin = layoutParams1.topMargin = (int) (screenHeight * LINE_MARGIN_TOP_OTHER);
        // Sent after the margins are set; the result comes back through fillAllInRankUser.
        presenter.queryAllInRankUser();
    }

    @Override
    protected void initEvent() {
        mViewBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                onBackPressed();
            }
        });
    }

    @NonNull
    @Override
    public RadioStationPresenter createPresenter() {
        return new RadioStationPresenter();
    }

    @Override
    public void fillAllInRankUser(List<RadioStationBean.DataBean> data) {
        // Each entry's type must be 0 to 8, or mViewRanks.get throws. Two entries with the same
        // type fill the same slot, and the later one wins. Slots with no entry are left untouched.
        for (RadioStationBean.DataBean dataBean : data) {
            fillAvatar(dataBean.type, dataBean);
        }
    }

    private void fillAvatar(int type, RadioStationBean.DataBean bean) {
        ImageView imageView = mViewRanks.get(type);
        ViewHelper.display(bean.portrait, imageView, R.drawable.avatar_ban);
    }

    /**
     * Created as a field initializer, so it already exists when initView attaches it to the nine
     * slots.
     */
    private OnSingleClickListener mOnSingleClickItemRankListener = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            // indexOf finds the tapped slot and gives -1 for any other view, which falls to
            // default and does nothing. The rank type does not follow slot order: for example,
            // slot 0 opens type 1, slot 2 opens type 4 and slot 6 opens type 2.
            int index = mViewRanks.indexOf(v);
            switch (index) {
                case 0:
                    RankListAct.start(mContext, 1, true);
                    break;
                case 1:
                    RankListAct.start(mContext, 0, true);
                    break;
                case 2:
                    RankListAct.start(mContext, 4, true);
                    break;
                case 3:
                    RankListAct.start(mContext, 3, true);
                    break;
                case 4:
                    RankListAct.start(mContext, 5, true);
                    break;
                case 5:
                    RankListAct.start(mContext, 6, true);
                    break;
                case 6:
                    RankListAct.start(mContext, 2, true);
                    break;
                case 7:
                    RankListAct.start(mContext, 7, true);
                    break;
                case 8:
                    RankListAct.start(mContext, 8, true);
                    break;
                default:
                    break;
            }
        }
    };
}
