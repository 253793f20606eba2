/*
 * Shows ranking boards as ViewPager pages under a scrollable tab strip, with a header for the
 * first-place user, a period line, and buttons for the rules page and the last-period list.
 * start() puts a board type and a show-all flag into the intent. initViews reads them, registers
 * with EventBus and builds the tab titles and the pager adapter. Each RankingListEntitySwitchEvent
 * received on the main thread replaces curType and refreshes the header, the period text and the
 * last-period button. The rule page, the last-period endpoint and the tracking events all branch
 * on curType, and the EventBus registration made in initViews is released in onDestroy.
 */
package com.caltetra.mjzww.modular.user.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.BuriedPointUtils;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.ListUtils;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.imageView.UserHeadView;
import com.caltetra.mjzww.common.widget.tablayout.CommonScorllTabLayout;
import com.caltetra.mjzww.common.widget.tablayout.listener.CustomTabEntity;
import com.caltetra.mjzww.common.widget.tablayout.listener.OnTabSelectListener;
import com.caltetra.mjzww.common.widget.tablayout.listener.TabEntity;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.modular.grabdoll.dialog.ComDlgUtils;
import com.caltetra.mjzww.modular.grabdoll.entity.RankingListEntity;
import com.caltetra.mjzww.modular.personalMachine.ui.WebActivity;
import com.caltetra.mjzww.modular.rank.RankListItemViewPagerAdapter;
import com.caltetra.mjzww.modular.rank.RankingListEntitySwitchEvent;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import com.caltetra.mjzww.modular.user.personlinfo.PersonalInfoActivity;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

/**
 * 用户排行榜
 */
public class RankListAct extends BaseActivity {
    /**
     * Intent extra holding one of the TYPE_ constants; initViews reads it with TYPE_GOD as the
     * default.
     */
    public static final String KEY_TYPE_TAB = "typeTab";
    /**
     * Intent extra read into mShowAll; when true, the full tab set and the page-to-type mapping in
     * initTitleViews are used, and the entry tracking in onCreate is skipped.
     */
    public static final String KEY_UI_ALL = "key_ui_all";
    /**
     * 大神
     */
    public static final int TYPE_GOD = 0;
    /**
     * 充值
     */
    public static final int TYPE_RECHARGE = 1;
    /**
     * 人气
     */
    public static final int TYPE_POPULAR = 2;
    /**
     * 欧气
     */
    public static final int TYPE_OUQI = 3;
    /**
     * 推币机大神
     */
    public static final int TYPE_PUSH_COIN = 4;
    /**
     * 大R,送礼榜
     */
    public static final int TYPE_GIFT = 5;
    /**
     * 收礼榜
     */
    public static final int TYPE_RECEIVER_GIFT = 6;
    /**
     * 小丑榜
     */
    public static final int TYPE_CLOWN = 7;
    /**
     * 街机榜
     */
    public static final int TYPE_ARCADE = 8;

    /**
     * Opens with the narrower, type-specific tab set, because the flag passed on is false.
     */
    public static void start(Context context, int typeTab) {
        start(context, typeTab, false);
    }

    /**
     * isOnlyTab is stored under KEY_UI_ALL, so passing true makes mShowAll true and shows every
     * tab.
     */
    public static void start(Context context, int typeTab, boolean isOnlyTab) {
        Intent intent = new Intent(context, RankListAct.class);
        intent.putExtra(KEY_TYPE_TAB, typeTab);
        intent.putExtra(KEY_UI_ALL, isOnlyTab);
        context.startActivity(intent);
    }

    private ImageView iv_title_bg;
    private ImageView iv_back;
    private TextView tv_time;
    private View stv_rank_last;
    private View stv_rank_rule;
    private ViewPager mViewPager;
    private CommonScorllTabLayout mTabLayout;

    /**
     * Board type that the rule page, the last-period request and the button visibility follow; it
     * starts from the intent and is replaced by each switch event.
     */
    private int curType = TYPE_GOD;
    /**
     * Titles actually shown as tabs, after the push-coin title may have been removed.
     */
    private List<String> mTitles;
    /**
     * Full title array, passed to the adapter alongside mTitles.
     */
    private List<String> mRankTitleAll;
    //榜单tab是否全部开放
    private boolean mShowAll;

    /**
     * First entry of the latest list; null when the list is empty, so a tap on the header
     * background then does nothing.
     */
    private RankingListEntity.DataBean.RankingListModelListBean mRankingListModelListBeanFirst;
    private UserHeadView mImgAvatarFirst;
    private ImageView mImgVipFirst;
    private TextView mTxtNicknameFirst;
    private TextView mTxtTipFirst;
    private View mViewFirstBg;

    /**
     * Shared by the back, rule, last-period and header-background views; the view id picks the
     * action.
     */
    private OnSingleClickListener singleClickListener = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            int id = v.getId();
            if (id == R.id.stv_rank_rule) {
                ruleIntent();
            } else if (id == R.id.stv_rank_last) {//上期榜单
                // Only six types fetch a last-period list; TYPE_POPULAR, TYPE_CLOWN and
                // TYPE_ARCADE fall through without a request.
                if (curType == TYPE_GOD) {
                    UMStatisticsHelper.onEvent(mContext, "winner_ranking_last");
                    initLastRankListData();
                } else if (curType == TYPE_OUQI) {
                    initLuckyDataLast();
                } else if (curType == TYPE_PUSH_COIN) {
                    initPushCoinDataLast();
                } else if (curType == TYPE_RECEIVER_GIFT) {
                    initReceiveGiftDataLast();
                } else if (curType == TYPE_GIFT) {
                    initGiftDataLast();
                } else if (curType == TYPE_RECHARGE) {
                    UMStatisticsHelper.onEvent(mContext, "charge_ranking_last");
                    lastRechargeList();
                }
            } else if (id == R.id.iv_back) {
                finish();
            } else if (id == R.id.view_black_bg) {
                // Opens the profile of the current first-place user; the bean is cleared whenever
                // the list is empty.
                if (null != mRankingListModelListBeanFirst) {
                    PersonalInfoActivity.start(mContext, String.valueOf(mRankingListModelListBeanFirst.userId));
                }
            }

        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_rank);
        // initListener and the tracking below read views, curType and mShowAll that initViews
        // sets, so initViews must have run by this point.
        initListener();
        //埋点
        if (!mShowAll) {
            if (curType == TYPE_RECHARGE) {
                BuriedPointUtils.charge_ranking();
            } else if (curType == TYPE_POPULAR) {
                BuriedPointUtils.tab2_ranking();
            } else {
                if (curType == TYPE_OUQI) {
                    BuriedPointUtils.index_luck_ranklist();
                } else if (curType == TYPE_PUSH_COIN) {
                    BuriedPointUtils.index_pushcoin_ranklist();
                }
                BuriedPointUtils.tab1_ranking();
            }
        }

    }

    @Override
    protected void setStatusBar() {
        // Transparent status bar with light icons, drawn over the header image.
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).init();

    }

    @Override
    protected void initViews() {
        // Registration must come before any switch event can arrive; it is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        curType = getIntent().getIntExtra(KEY_TYPE_TAB, TYPE_GOD);
        mShowAll = getIntent().getBooleanExtra(KEY_UI_ALL, false);
        mRankTitleAll = new ArrayList<>();
        mRankTitleAll.addAll(Arrays.asList(getResources().getStringArray(R.array.moments_up_rank_titles_all)));

        initTitleViews();
    }

    private void initTitleViews() {
        iv_title_bg = findViewById(R.id.iv_title_bg);
        iv_back = findViewById(R.id.iv_back);
        tv_time = findViewById(R.id.tv_time);
        stv_rank_last = findViewById(R.id.stv_rank_last);
        stv_rank_rule = findViewById(R.id.stv_rank_rule);

        mViewPager = findViewById(R.id.view_pager);
        mTabLayout = findViewById(R.id.tab_layout);

        mImgAvatarFirst = findViewById(R.id.img_avatar_first);
        mImgVipFirst = findViewById(R.id.img_vip_first);
        mTxtNicknameFirst = findViewById(R.id.txt_nickname_first);
        mTxtTipFirst = findViewById(R.id.txt_tip_first);
        mViewFirstBg = findViewById(R.id.view_black_bg);

        int stringArrayResId;
        if (!mShowAll) {
            // Picks the title array by type in the narrow layout. TYPE_OUQI gets the egg array,
            // for example. Gift, receiver gift, recharge, clown and arcade share the default
            // array, which is also used whenever mShowAll is true.
            if (curType == TYPE_GOD || curType == TYPE_POPULAR) {//大神榜单/ 人气榜单
                stringArrayResId = R.array.moments_up_rank_titles_god;
            } else if (curType == TYPE_OUQI) {//欧气榜单
                stringArrayResId = R.array.moments_up_rank_titles_egg;
            } else if (curType == TYPE_PUSH_COIN) {
                stringArrayResId = R.array.moments_up_rank_titles_push;
            } else {//充值榜单
                stringArrayResId = R.array.moments_up_rank_titles;
            }
        } else {
            stringArrayResId = R.array.moments_up_rank_titles;
        }
        mTitles = new ArrayList<>();
        mTitles.addAll(Arrays.asList(getResources().getStringArray(stringArrayResId)));
        boolean dismissPush = UserUtils.isDismissPush(mContext);
        if (dismissPush) {
            // Removes only the first title equal to the push-coin tab name. The break right after
            // the removal ends the for-each, because advancing its iterator after the list has
            // changed can throw ConcurrentModificationException.
            for (String title : mTitles) {
                if (TextUtils.equals(title, getString(R.string.rank_list_tab_push_coin))) {
                    mTitles.remove(title);
                    break;
                }
            }
        }
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (String title : mTitles) {
            tabEntities.add(new TabEntity(title));
        }
        if (!mShowAll) {
            // Tabs share the screen width equally, with no padding. For example, a 1080 px screen
            // with 3 tabs gives each tab 360 px, converted to dp. This assumes at least one title,
            // or the division fails.
            mTabLayout.setTabPadding(0.0F);
            mTabLayout.setTabWidth(DensityUtils.px2dp(mContext, SystemUtil.getScreenWidth(mContext) / tabEntities.size()));
        }
        mTabLayout.setTabData(tabEntities);
        if (mShowAll) {
            // Only the first tab's start side and the last tab's end side get 20 dp; the inner
            // edges keep the layout's own tab padding, which leaves a margin at both ends of the
            // scrolling strip.
            int leftRightPadding = (int) mTabLayout.getTabPadding();
            ViewCompat.setPaddingRelative(mTabLayout.getTabItemView(0), DensityUtils.dp2px(20.0F), 0, leftRightPadding, 0);

            ViewCompat.setPaddingRelative(mTabLayout.getTabItemView(tabEntities.size() - 1), leftRightPadding, 0, DensityUtils.dp2px(20.0F), 0);
        }

        // Keeps every page alive, so switching tabs does not recreate pages.
        mViewPager.setOffscreenPageLimit(mTitles.size());
        RankListItemViewPagerAdapter adapter = new RankListItemViewPagerAdapter(getSupportFragmentManager(), mTitles, mRankTitleAll);
        mViewPager.setAdapter(adapter);

        if (mShowAll) {
            // Page index to board type when all tabs show; picking the starting page this way
            // relies on the default title array listing the tabs in the same order.
            Integer[] items = new Integer[]{TYPE_RECHARGE, TYPE_GOD, TYPE_PUSH_COIN, TYPE_OUQI, TYPE_GIFT, TYPE_RECEIVER_GIFT, TYPE_POPULAR, TYPE_CLOWN, TYPE_ARCADE};
            List<Integer> integersList = new ArrayList<>();
            integersList.addAll(Arrays.asList(items));
            if (dismissPush) {
                // List.remove(int) removes by index, so this drops TYPE_PUSH_COIN at index 2, not
                // the value 2 (TYPE_POPULAR), matching the removed title. A curType of TYPE_OUQI
                // then maps to page 2 instead of 3.
                integersList.remove(2);
            }
            int indexOf = integersList.indexOf(curType);
            mViewPager.setCurrentItem(indexOf);
            // With the indicator animation off, the indicator jumps straight to the starting tab.
            // Selecting and centering the tab waits until the strip has been measured, because
            // fillTabPosition reads item positions and widths; the animation is turned back on
            // afterwards.
            mTabLayout.setIndicatorAnimEnable(false);
            checkDrawCompleteAndDo(mTabLayout, () -> {
                mTabLayout.setCurrentTab(indexOf);
                fillTabPosition(indexOf);
                mTabLayout.setIndicatorAnimEnable(true);
            });
        } else {
            if (curType == TYPE_POPULAR) {
                // In the narrow layout only the popular board changes the starting page, looked up
                // by its title; every other type opens on the first page.
                int pos = mTitles.indexOf(getString(R.string.rank_list_tab_popular));
                mViewPager.setCurrentItem(pos);
            }
        }
    }

    /**
     * Re-posts itself every 500 ms until the view reports a nonzero width, then runs the action
     * once. Once the activity is destroyed it stops without running the action.
     */
    private void checkDrawCompleteAndDo(View view, Runnable runnable) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed()) {
                    if (view.getWidth() > 0) {
                        runnable.run();
                    } else {
                        checkDrawCompleteAndDo(view, runnable);
                    }
                }

            }
        }, 500);
    }

    private void initListener() {
        iv_back.setOnClickListener(singleClickListener);
        stv_rank_rule.setOnClickListener(singleClickListener);
        stv_rank_last.setOnClickListener(singleClickListener);

        // Pager and tab strip are kept in step in both directions. Each change also scrolls the
        // strip so the selected tab sits near the centre.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                fillTabPosition(position);
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                fillTabPosition(position);
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabUnselected(int position) {

            }
        });

        // Sets the last-period button for the intent's type before any switch event arrives.
        refreshTypeData();


    }

    /**
     * Shows the last-period button for every type except popular, which hides it. TYPE_CLOWN and
     * TYPE_ARCADE have no branch, so the button keeps whatever visibility it had before.
     */
    private void refreshTypeData() {
        if (curType == TYPE_OUQI) {
            stv_rank_last.setVisibility(View.VISIBLE);
        } else if (curType == TYPE_PUSH_COIN) {
            stv_rank_last.setVisibility(View.VISIBLE);
        } else if (curType == TYPE_GIFT) {
            stv_rank_last.setVisibility(View.VISIBLE);
        } else if (curType == TYPE_RECEIVER_GIFT) {
            stv_rank_last.setVisibility(View.VISIBLE);
        } else if (curType == TYPE_RECHARGE) {
            stv_rank_last.setVisibility(View.VISIBLE);
        } else if (curType == TYPE_POPULAR) {
            stv_rank_last.setVisibility(View.GONE);
        } else if (curType == TYPE_GOD) {
            stv_rank_last.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each last-period loader sends the same user parameters to its own endpoint and passes the
     * response to showDialogList.
     */
    private void initLuckyDataLast() {
        Map<String, String> mMap = getRankParams();
        Observable<ResponseBody> mBodyObservable = HttpFactory.getHttpApi().getRankLuckyListLast(mMap);
        showDialogList(mBodyObservable);
    }

    private void initGiftDataLast() {
        Map<String, String> mMap = getRankParams();
        Observable<ResponseBody> mBodyObservable = HttpFactory.getHttpApi().getRankGiftListLast(mMap);
        showDialogList(mBodyObservable);
    }

    private void initReceiveGiftDataLast() {
        Map<String, String> mMap = getRankParams();
        Observable<ResponseBody> mBodyObservable = HttpFactory.getHttpApi().getRankReceiveGiftListLast(mMap);
        showDialogList(mBodyObservable);
    }

    private void initPushCoinDataLast() {
        Map<String, String> mMap = getRankParams();
        Observable<ResponseBody> mBodyObservable = HttpFactory.getHttpApi().getRankPushCoinListLast(mMap);
        showDialogList(mBodyObservable);
    }

    private void ruleIntent() {
        Bundle bundle = new Bundle();
        // Each branch opens WebActivity with a title and a rule URL for the current type.
        if (curType == TYPE_GOD) {
            UMStatisticsHelper.onEvent(mContext, "winner_ranking_rule");
            bundle.putString("title", "大神榜规则");
            bundle.putString("url", UserUtils.getDashenRuleUrl(mContext));
            skipAct(WebActivity.class, bundle);
        } else if (curType == TYPE_PUSH_COIN) {
            bundle.putString("title", getString(R.string.rank_list_tab_push_coin_rule));
            bundle.putString("url", UserUtils.getRuleRankPushCoinUrl(mContext));
            skipAct(WebActivity.class, bundle);
        } else if (curType == TYPE_OUQI) {
            bundle.putString("title", getString(R.string.rank_list_tab_lucky_rule));
            bundle.putString("url", UserUtils.getRuleRankLuckyUrl(mContext));
            skipAct(WebActivity.class, bundle);
        } else if (curType == TYPE_GIFT) {
            bundle.putString("title", getString(R.string.rank_list_tab_gift_rule));
            bundle.putString("url", UserUtils.getRuleRankGiftUrl(mContext));
            skipAct(WebActivity.class, bundle);
        } else if (curType == TYPE_RECEIVER_GIFT) {
            bundle.putString("title", getString(R.string.rank_list_tab_receiver_gift_rule));
            bundle.putString("url", UserUtils.getRuleRankReceiverGiftUrl(mContext));
            skipAct(WebActivity.class, bundle);
        } else {
            // The recharge rule page opens only when its stored URL is non-empty. Any other type
            // left over here, including TYPE_CLOWN and TYPE_ARCADE, opens the popularity rule
            // page.
            if (curType == TYPE_RECHARGE) {
                UMStatisticsHelper.onEvent(mContext, "charge_ranking_rule");
                String rechargeUrl = UserUtils.getSpUrlChargeRules(mContext);
                if (!StringUtil.isEmpty(rechargeUrl)) {
                    bundle.putString("title", "充值榜规则");
                    bundle.putString("url", rechargeUrl);
                    skipAct(WebActivity.class, bundle);

                }

            } else {
                UMStatisticsHelper.onEvent(mContext, "popularity_ranking_rule");
                bundle.putString("title", "人气榜规则");
                bundle.putString("url", UserUtils.getRenqiRuleUrl(mContext));
                skipAct(WebActivity.class, bundle);
            }

        }

    }

    /**
     * Expects a non-null entity and data; only the list itself is checked for emptiness.
     */
    private void setTopUserInfo(RankingListEntity mRankingListEntity) {
        // On an empty list the first-place views are hidden, the header turns grey, and both the
        // click listener and the stored bean are cleared, so a tap cannot open a stale profile.
        if (ListUtils.isEmpty(mRankingListEntity.data.rankingListModelList)) {
            mImgAvatarFirst.setVisibility(View.GONE);
            mImgVipFirst.setVisibility(View.GONE);
            mTxtTipFirst.setVisibility(View.GONE);
            mTxtNicknameFirst.setVisibility(View.GONE);
            iv_title_bg.setImageResource(R.color.text_777);

            mViewFirstBg.setOnClickListener(null);
            mRankingListModelListBeanFirst = null;
        } else {
            mViewFirstBg.setOnClickListener(singleClickListener);
            // The list is taken to be ordered by rank, so element 0 is the first-place user.
            RankingListEntity.DataBean.RankingListModelListBean rankingListModelListBean = mRankingListEntity.data.rankingListModelList.get(0);
            mRankingListModelListBeanFirst = rankingListModelListBean;

            UserUtils.setUserHeader(mImgAvatarFirst, rankingListModelListBean.level, DensityUtils.dp2px(mContext, 30), false, rankingListModelListBean.effectClosed);

            mImgAvatarFirst.disPlayUserImage(rankingListModelListBean.portrait, R.drawable.avatar_ban);
            // The user's album image becomes the header background, with text_777 as the
            // placeholder.
            ViewHelper.display(rankingListModelListBean.userAlbum, iv_title_bg, R.color.text_777);

            int userLogo = UserUtils.getUserLogo(rankingListModelListBean.level, true, rankingListModelListBean.effectClosed);

            // A zero resource id means the level has no logo, so the VIP badge is hidden.
            if (userLogo != 0) {
                mImgVipFirst.setImageResource(userLogo);
                mImgVipFirst.setVisibility(View.VISIBLE);
            } else {
                mImgVipFirst.setVisibility(View.GONE);
            }
            mTxtTipFirst.setVisibility(View.VISIBLE);
            mImgAvatarFirst.setVisibility(View.VISIBLE);
            mTxtNicknameFirst.setVisibility(View.VISIBLE);
            mTxtNicknameFirst.setText(rankingListModelListBean.nickName);
        }
    }

    private void setBottomUserInfo(RankingListEntity mRankingListEntity) {
        // The popular board shows a fixed tip instead of a date range.
        if (curType == TYPE_POPULAR) {
            tv_time.setText(R.string.rank_popular_date_tip);
        } else {
            // Both times must be at least ten characters long. Each is cut to its first ten
            // characters, with every '-' replaced by '.'. Push coin shows only the start; other
            // boards show start and end joined by " - ". If the check fails, tv_time keeps its
            // previous text.
            if (mRankingListEntity != null && mRankingListEntity.data.startTime.length() >= 10 && mRankingListEntity.data.endTime.length() >= 10) {
                if (curType == TYPE_PUSH_COIN) {
                    tv_time.setText(getString(R.string.rank_time_input, mRankingListEntity.data.startTime.substring(0, 10).replaceAll("-", ".")));
                } else {
                    tv_time.setText(getString(R.string.rank_time_input, mRankingListEntity.data.startTime.substring(0, 10).replaceAll("-", ".") + " - " + mRankingListEntity.data.endTime.substring(0, 10).replaceAll("-", ".")));
                }
            }
        }
    }

    /**
     * 获取上期充值榜列表
     */
    private void lastRechargeList() {
        Map<String, String> mMap = getRankParams();
        Observable<ResponseBody> mBodyObservable = HttpFactory.getHttpApi().lastRechargeList(mMap);
        showDialogList(mBodyObservable);
    }

    /**
     * The LinkedHashMap keeps insertion order. The map actually sent is the one
     * ApiConfig.getParamMap returns.
     */
    private Map<String, String> getRankParams() {
        Map<String, String> mMap = new LinkedHashMap<>();
        mMap.put("userId", UserUtils.getUserId(mContext));
        return ApiConfig.getParamMap(mContext, mMap);
    }

    private void initLastRankListData() {
        Map<String, String> mMap = getRankParams();
        Observable<ResponseBody> mBodyObservable = HttpFactory.getHttpApi().lastDashenList(mMap);
        showDialogList(mBodyObservable);
    }

    /**
     * 显示上一期榜单
     */
    private void showDialogList(Observable<ResponseBody> mBodyObservable) {
        // The request runs on the IO schedulers, and BaseSubscriber hands the body to onDone as a
        // string.
        mBodyObservable.compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        RankingListEntity mRankingListEntity = new Gson().fromJson(response, RankingListEntity.class);
                        if (mRankingListEntity.data != null) {
                            // curType is read when the response arrives, not when the request was
                            // sent; a tab switch in between shows the dialog for the new type.
                            ComDlgUtils.showLastListDialog(mContext, mRankingListEntity.data, curType);
                        }
                    }
                });
    }


    /**
     * Scrolls the tab strip so the tab at position sits at the screen centre; it does nothing if
     * that tab view does not exist.
     */
    private void fillTabPosition(int position) {
        View tabItemView = mTabLayout.getTabItemView(position);
        if (tabItemView == null) {
            return;
        }
        int width = tabItemView.getWidth();
        int screenWidth = SystemUtil.getScreenWidth(mContext);
        int left = tabItemView.getLeft();

        // Tabs starting in the left half leave the strip at 0. Otherwise the strip scrolls so the
        // tab's centre meets the screen's centre. For example, screen 1080, left 900 and width 200
        // give 900 - 540 + 100 = 460, which puts the tab centre (1000) at 540.
        if (left < (screenWidth / 2)) {
            mTabLayout.smoothScrollTo(0, 0);
        } else {
            mTabLayout.smoothScrollTo(left - (screenWidth / 2) + width / 2, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in initViews, so the bus holds no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * curType is set first because setBottomUserInfo and refreshTypeData branch on it.
     * setTopUserInfo needs the event's entity and its data to be non-null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRankingListEntitySwitchEvent(RankingListEntitySwitchEvent rankingListEntitySwitchEvent) {
        curType = rankingListEntitySwitchEvent.mType;
        setBottomUserInfo(rankingListEntitySwitchEvent.mRankingListEntity);
        setTopUserInfo(rankingListEntitySwitchEvent.mRankingListEntity);

        refreshTypeData();

    }
}
