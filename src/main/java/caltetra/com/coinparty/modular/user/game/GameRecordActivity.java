/*
 * Shows a player's game records as one ViewPager page per game type, with a row of tabs above the
 * pager. checkGameTypeView builds the tab views and the mTypes list from the shown games, and that
 * same list then feeds the pager adapter, so tab tags and page positions share one index. Tab
 * clicks and page swipes both go through setSelectItem to restyle the tabs, and page changes also
 * call onSelectPos to scroll the tab strip toward the selected tab.
 */
package caltetra.com.coinparty.modular.user.game;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.bean.home.MainGameBean;
import caltetra.com.coinparty.common.base.BaseMvpActivity;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.mvp.IBaseView;
import caltetra.com.coinparty.common.mvp.WrapMvpBasePresenter;
import caltetra.com.coinparty.common.utils.BuriedPointUtils;
import caltetra.com.coinparty.common.utils.ConvertUtil;
import caltetra.com.coinparty.common.utils.DensityUtils;
import caltetra.com.coinparty.common.utils.ScreenUtils;
import caltetra.com.coinparty.common.widget.textview.MoreLayerTextView;
import caltetra.com.coinparty.modular.user.game.record.GameRecordViewPagerAdapter;
import caltetra.com.coinparty.utils.GameTypeUtils;

public class GameRecordActivity extends BaseMvpActivity<IBaseView,WrapMvpBasePresenter<IBaseView>>{

    private ViewPager mViewPager;
    private HorizontalScrollView com_load_view;
    /**
     * Game types in page order; only non-null entries from GameTypeUtils.getShowGames are kept,
     * index-aligned with mTabH5.
     */
    private List<MainGameBean> mTypes = new ArrayList<>();
    private List<MoreLayerTextView> mTabH5 = new ArrayList<>();
    private LinearLayout ll_scroll_content;
    /**
     * Estimated pixel width of the whole tab row, compared with screenW in onSelectPos.
     */
    private int scrollW;
    private int screenW;

    public static void start(Context context) {
        Intent intent = new Intent(context, GameRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_game_record;
    }

    @Override
    protected void initView() {
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        com_load_view = (HorizontalScrollView) findViewById(R.id.lyt_tab);
        ll_scroll_content = (LinearLayout)findViewById(R.id.ll_scroll_content);
        BuriedPointUtils.user_record_claw();
    }

    @Override
    protected void initData() {
        checkGameTypeView();

        GameRecordViewPagerAdapter gameRecordViewPagerAdapter = new GameRecordViewPagerAdapter(getSupportFragmentManager(), mTypes);
        mViewPager.setAdapter(gameRecordViewPagerAdapter);
        // Each tab counts as 116dp, plus 20dp for the row, so 4 tabs give 484dp before conversion
        // to pixels.
        scrollW = DensityUtils.dp2px(mTypes.size() * 116 + 20);
        screenW = ScreenUtils.getScreenWidth(mContext);
        // Highlights the first tab to match page 0, which the pager shows first after setAdapter.
        setSelectItem(0);
    }



    private void checkGameTypeView() {
        mTabH5.clear();
        mTypes.clear();
        List<MainGameBean> showGames = GameTypeUtils.getShowGames();
        if (!showGames.isEmpty()) {
            int tabIndex = 0;
            for (MainGameBean bean : showGames) {
                // Null entries are skipped without using up a tab index, so each tag still equals
                // its bean's position in mTypes and in the adapter.
                if (bean == null) {
                    continue;
                }
                MoreLayerTextView textView = new MoreLayerTextView(mContext);
                // Style 2 is the unselected look; setSelectItem switches the current tab to style
                // 1.
                textView.setStyle(2);
                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(DensityUtils.dp2px(96), DensityUtils.dp2px(40));
                layoutParams.weight =1;
                textView.setText(ConvertUtil.NVL(bean.gameName, ""));
                textView.setLayoutParams(layoutParams);
                // The tag holds the page index that the click handler below reads back.
                textView.setTag(tabIndex++);
                textView.setOnClickListener(new OnSingleClickListener() {

                    @Override
                    protected void onSingleClick(View v) {
                        int index = (int) v.getTag();

                        // Jumps without animation; when the page really changes, ViewPager also
                        // reports it to onPageSelected, which scrolls the strip.
                        mViewPager.setCurrentItem(index, false);
                        setSelectItem(index);
                    }
                });

                mTabH5.add(textView);
                mTypes.add(bean);
                ll_scroll_content.addView(textView);

            }
        }
        // One game or none hides the tab strip. Two or three games center the row inside its
        // parent, and the cast requires that parent to be a FrameLayout.
        if (showGames.size()<=1){
            com_load_view.setVisibility(View.GONE);
        }else if (showGames.size()<=3){
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ll_scroll_content.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        }


    }

    @Override
    protected void initEvent() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setSelectItem(position);
                onSelectPos(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setSelectItem(int index) {
        int count = mTabH5.size();
        // Only the tab at index gets style 1 and every other tab gets style 2; an index outside
        // the list leaves all tabs unselected.
        for (int i = 0; i < count; i++) {
            mTabH5.get(i).setStyle(i == index ? 1 : 2);
        }
    }

    public void onSelectPos(int pos) {
        // spread the overflow width evenly across the tab positions
        if (scrollW > screenW) {
            // For example, with scrollW 1452 px, screenW 1080 px and 4 tabs, the 372 px overflow
            // splits into 124 px steps, so page 3 scrolls to 372. When the row fits on screen,
            // nothing scrolls.
            int iContent = (scrollW - screenW) / (mTabH5.size() - 1);
            com_load_view.smoothScrollTo( iContent*pos, 0);
        }

    }


    @NonNull
    @Override
    public WrapMvpBasePresenter<IBaseView> createPresenter() {
        return new WrapMvpBasePresenter<>();
    }
}
