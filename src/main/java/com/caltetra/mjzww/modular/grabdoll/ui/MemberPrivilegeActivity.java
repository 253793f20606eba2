/*
 * Shows a membership level screen: a horizontal, snapping strip of level items above a pager that
 * holds one privilege fragment per level, and keeps the two in step. The strip and pager are built
 * only after the privilege info request returns, whether it succeeded or not, so the server's
 * growth figures can replace the intent extras first. Recycler position p stands for level p - 1,
 * with a blank item at each end. A tap on the strip or a page change scrolls the strip, and the
 * strip's idle snap then updates the pager, the highlight and the badge icon.
 */
package com.caltetra.mjzww.modular.grabdoll.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseReturnSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.BuriedPointUtils;
import com.caltetra.mjzww.common.widget.titlebar.CommonTitle;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.modular.comm.MBaseRecyclerAdapter;
import com.caltetra.mjzww.modular.grabdoll.adapter.UserLevelAdapter;
import com.caltetra.mjzww.modular.grabdoll.bean.UserLevelBean;
import com.caltetra.mjzww.modular.grabdoll.entity.UserCenterInfoEntity;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import com.caltetra.mjzww.modular.user.fragment.UserPrivilegeFrag;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class MemberPrivilegeActivity extends BaseActivity {
    private static final String TAG = "MemberPrivilegeActivity";
    /**
     * Number of real levels shown: every entry of levelText for users at level 3 or above,
     * otherwise 4. The strip holds levelCount + 2 items.
     */
    private int levelCount;
    private String levelExpireDate;
    /**
     * Recycler position of the selected strip item, which is one more than the level it shows.
     */
    private int mCurrentPosition;
    private ImageView mIvUserIcon;
    /**
     * Position recorded at the previous idle scroll, so settling again on the same item does not
     * redo the selection.
     */
    private int mLastPosition;
    private LinearLayoutManager mLayoutManager;
    private UserLevelAdapter mLevelAdapter;
    private RecyclerView mLevelRecyclerView;
    private View mLlJoinGroup;
    private LinearSnapHelper mSnapHelper;
    private CommonTitle mTitle;
    /**
     * Growth points spanned by the current level. Together with nextLevelLess it gives the
     * progress handed to the adapter.
     */
    public int nextLevelCondition;
    /**
     * Growth points still needed to reach the next level.
     */
    public int nextLevelLess;
    private TextView tv_growup_value;
    private View tv_user_growup_tip;
    private View tv_user_money_tip;
    public int userLevel;
    private ViewPager viewPager;
    private List<UserLevelBean> mLevelBeanList = new ArrayList<>();
    /**
     * Label for each level, by index. Only the first levelCount entries are used.
     */
    String[] levelText = {"start", "初级", "中级", "V", "V1", "V2", "V3", "V4", "V5"};
    /**
     * Requirement text for each level, index-aligned with levelText.
     */
    String[] subText = {"", "累计充值 ￥9", "累计充值 ￥50", "累计充值 ￥500", "5000 成长值", "25000 成长值", "100000 成长值", "300000 成长值", "600000 成长值"};

    /**
     * Opens the screen with progress figures from the caller. getInfoData overwrites them when its
     * response succeeds.
     */
    public static void start(Context context, int nextLevelCondition, int nextLevelLess, String levelExpireDate) {
        Intent intent = new Intent(context, MemberPrivilegeActivity.class);
        intent.putExtra("nextLevelCondition", nextLevelCondition);
        intent.putExtra("nextLevelLess", nextLevelLess);
        intent.putExtra("levelExpireDate", levelExpireDate);
        context.startActivity(intent);
    }

    /**
     * Opens the screen without extras, so initViews reads 0, 0 and null until a successful
     * response fills them in.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MemberPrivilegeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UMStatisticsHelper.onEvent(this.mContext, "vip");
        setContentView(R.layout.activity_member_privilege);
        // Builds the strip and pager asynchronously, and neither widget has an adapter until the
        // response arrives.
        getInfoData();
    }

    @Override
    protected void initViews() {
        super.initViews();
        getWindow().setBackgroundDrawable(null);
        this.nextLevelCondition = getIntent().getIntExtra("nextLevelCondition", 0);
        this.nextLevelLess = getIntent().getIntExtra("nextLevelLess", 0);
        this.levelExpireDate = getIntent().getStringExtra("levelExpireDate");
        this.mTitle = (CommonTitle) findViewById(R.id.title);
        this.mTitle.setOnCommonTitleClick(this);
        this.mIvUserIcon = (ImageView) findViewById(R.id.iv_user_icon);
        this.tv_user_money_tip = findViewById(R.id.tv_user_money_tip);
        this.tv_user_growup_tip = findViewById(R.id.tv_user_growup_tip);
        this.tv_growup_value = (TextView) findViewById(R.id.tv_growup_value);
        this.viewPager = (ViewPager) findViewById(R.id.viewPager);
        this.mLlJoinGroup = findViewById(R.id.ll_join_group);
        this.mLevelRecyclerView = (RecyclerView) findViewById(R.id.level_recycle);
        this.mLlJoinGroup.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v2) {
                UMStatisticsHelper.onEvent(MemberPrivilegeActivity.this.mContext, "qq_vip");
                SystemUtil.joinQQGroup(MemberPrivilegeActivity.this.mContext, UserUtils.getQQGroupKey(MemberPrivilegeActivity.this.mContext));
            }
        });
        // The stored level chooses the first badge, how many levels are shown and which of the two
        // tips is visible.
        this.userLevel = UserUtils.getUserLevel(this.mContext);
        UserUtils.setUserBadge(this.mIvUserIcon, this.userLevel);
        // Users at level 3 or above see all nine levels; others see only levels 0–3.
        if (this.userLevel >= 3) {
            this.levelCount = this.levelText.length;
            this.tv_user_money_tip.setVisibility(View.GONE);
            this.tv_user_growup_tip.setVisibility(View.VISIBLE);
        } else {
            this.levelCount = 4;
            this.tv_user_money_tip.setVisibility(View.VISIBLE);
            this.tv_user_growup_tip.setVisibility(View.GONE);
        }
        this.mLevelRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The selection is read only after the snap has settled.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Finds the item the strip settled on. It is null when nothing is laid out.
                    View snapView = MemberPrivilegeActivity.this.mSnapHelper.findSnapView(MemberPrivilegeActivity.this.mLayoutManager);
                    if (snapView != null) {
                        MemberPrivilegeActivity.this.mCurrentPosition = MemberPrivilegeActivity.this.mLayoutManager.getPosition(snapView);
                        // Reports the settled level on every settle, even an unchanged one. For
                        // example, position 3 sends tab2_vip.
                        UMStatisticsHelper.onEvent(MemberPrivilegeActivity.this.mContext, "tab" + (MemberPrivilegeActivity.this.mCurrentPosition - 1) + "_vip");
                        if (MemberPrivilegeActivity.this.mCurrentPosition != MemberPrivilegeActivity.this.mLastPosition) {
                            MemberPrivilegeActivity.this.mLevelAdapter.setCurSelectPos(MemberPrivilegeActivity.this.mCurrentPosition);
                            // Pages are indexed by level, so recycler position 3 shows page 2.
                            MemberPrivilegeActivity.this.viewPager.setCurrentItem(MemberPrivilegeActivity.this.mCurrentPosition - 1);
                            MemberPrivilegeActivity.this.mLevelAdapter.notifyDataSetChanged();
                            // Levels the user has reached, and the first four levels, get the
                            // normal badge. Higher levels not yet reached get the _n icon. For
                            // example, with userLevel 4, settling on position 7 passes level 6 to
                            // setUserUnBadge, which shows ic_user_lv3_n.
                            if (MemberPrivilegeActivity.this.mCurrentPosition - 1 <= MemberPrivilegeActivity.this.userLevel || MemberPrivilegeActivity.this.mCurrentPosition - 1 <= 3) {
                                UserUtils.setUserBadge(MemberPrivilegeActivity.this.mIvUserIcon, MemberPrivilegeActivity.this.mCurrentPosition - 1);
                            } else {
                                MemberPrivilegeActivity.this.setUserUnBadge(MemberPrivilegeActivity.this.mIvUserIcon, MemberPrivilegeActivity.this.mCurrentPosition - 1);
                            }
                        }
                    }
                    // Runs even when no snap view was found.
                    MemberPrivilegeActivity.this.mLastPosition = MemberPrivilegeActivity.this.mCurrentPosition;
                }
            }
        });
    }

    @Override
    protected void setStatusBar() {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            // Without FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS setStatusBarColor has no effect. Both need
            // API 21.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }
    }

    private void initData() {
        // Creates levelCount + 2 beans. The beans at index 0 and at levelCount + 1 stay blank and
        // bracket the real levels.
        for (int i = 0; i < this.levelCount + 2; i++) {
            UserLevelBean bean = new UserLevelBean();
            // Example: with levelCount 4 the loop makes beans 0 to 5, and beans 1 to 4 take
            // levelText[0] to levelText[3].
            if (i > 0 && i < 1 + this.levelCount) {
                bean.levelText = this.levelText[i - 1];
                bean.subText = this.subText[i - 1];
            }
            this.mLevelBeanList.add(bean);
        }
        // Selects the user's own level. For example, userLevel 2 selects position 3.
        this.mCurrentPosition = this.userLevel + 1;
        this.mLevelAdapter.setCurSelectPos(this.mCurrentPosition);
        this.mLevelAdapter.setData(this.mLevelBeanList, true);
        // Position userLevel is the item just left of the selected one.
        this.mLevelRecyclerView.scrollToPosition(this.userLevel);
        // This needs the pager adapter set in initViewPager, which is why initViewPager runs
        // first.
        this.viewPager.setCurrentItem(this.userLevel);
    }

    private void initAdapter() {
        float progress = 0.0f;
        // The guard avoids dividing by zero. Progress is the share of the current level already
        // completed: a condition of 20000 with 15000 still needed gives 5000 / 20000 = 0.25.
        if (this.nextLevelCondition > 0) {
            progress = ((this.nextLevelCondition - this.nextLevelLess) * 1.0f) / this.nextLevelCondition;
        }
        this.mLevelAdapter = new UserLevelAdapter(this.mContext, progress);
        this.mSnapHelper = new LinearSnapHelper();
        this.mLayoutManager = new LinearLayoutManager(this.mContext);
        this.mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.mLevelRecyclerView.setLayoutManager(this.mLayoutManager);
        // The snap helper makes every scroll settle on a single item, which the scroll listener
        // then reads.
        this.mSnapHelper.attachToRecyclerView(this.mLevelRecyclerView);
        this.mLevelRecyclerView.setAdapter(this.mLevelAdapter);
        this.mLevelAdapter.setOnItemClickListener(new MBaseRecyclerAdapter.OnItemClick() {
            @Override
            public void onItemClick(View view, int position) {
                // Ignores the two blank end items and the item already selected.
                if (position < 1 || position > MemberPrivilegeActivity.this.levelCount || position == MemberPrivilegeActivity.this.mCurrentPosition) {
                    return;
                }
                // Children are indexed from the first visible item, so adapter positions are
                // converted to child indices.
                int firstVisibleItemPosition = MemberPrivilegeActivity.this.mLayoutManager.findFirstVisibleItemPosition();
                RelativeLayout targetItem = (RelativeLayout) MemberPrivilegeActivity.this.mLevelRecyclerView.getChildAt(position - firstVisibleItemPosition);
                RelativeLayout selectedItem = (RelativeLayout) MemberPrivilegeActivity.this.mLevelRecyclerView.getChildAt(MemberPrivilegeActivity.this.mCurrentPosition - firstVisibleItemPosition);
                // Scrolls by the gap between the two right edges, so the tapped item lands where
                // the selected one was. The scroll listener completes the selection once the strip
                // settles.
                MemberPrivilegeActivity.this.mLevelRecyclerView.smoothScrollBy(targetItem.getRight() - selectedItem.getRight(), MemberPrivilegeActivity.this.mLevelRecyclerView.getTop());
            }
        });
    }

    private void initViewPager() {
        FragmentPagerItems pages = new FragmentPagerItems(this.mContext);
        // Creates one page per shown level. Page i carries level i as curLevel, along with the
        // expiry date.
        for (int i = 0; i < this.levelCount; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("curLevel", i);
            bundle.putString("levelExpireDate", this.levelExpireDate);
            pages.add(FragmentPagerItem.of("user", UserPrivilegeFrag.class, bundle));
        }
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        this.viewPager.setAdapter(adapter);
        // ViewPager takes the margin between pages in pixels.
        this.viewPager.setPageMargin(15);
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Pages 3 and above all report tab4.
                if (position == 0) {
                    BuriedPointUtils.tab1_vip();
                } else if (position == 1) {
                    BuriedPointUtils.tab2_vip();
                } else if (position == 2) {
                    BuriedPointUtils.tab3_vip();
                } else {
                    BuriedPointUtils.tab4_vip();
                }
                // Page p matches strip position p + 1. Either child may be off screen, which is
                // why both are checked for null before scrolling.
                int firstVisibleItemPosition = MemberPrivilegeActivity.this.mLayoutManager.findFirstVisibleItemPosition();
                if (firstVisibleItemPosition >= 0) {
                    RelativeLayout targetItem = (RelativeLayout) MemberPrivilegeActivity.this.mLevelRecyclerView.getChildAt((position + 1) - firstVisibleItemPosition);
                    RelativeLayout selectedItem = (RelativeLayout) MemberPrivilegeActivity.this.mLevelRecyclerView.getChildAt(MemberPrivilegeActivity.this.mCurrentPosition - firstVisibleItemPosition);
                    if (targetItem != null && selectedItem != null) {
                        MemberPrivilegeActivity.this.mLevelRecyclerView.smoothScrollBy(targetItem.getRight() - selectedItem.getRight(), MemberPrivilegeActivity.this.mLevelRecyclerView.getTop());
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }

    private void setUserUnBadge(ImageView mIvUserIcon, int level) {
        // Only levels 4 to 8 have an _n icon. Any other value, or a null view, leaves the image
        // unchanged.
        if (mIvUserIcon != null && level > 3) {
            if (level == 4) {
                mIvUserIcon.setImageResource(R.drawable.ic_user_lv1_n);
            } else if (level == 5) {
                mIvUserIcon.setImageResource(R.drawable.ic_user_lv2_n);
            } else if (level == 6) {
                mIvUserIcon.setImageResource(R.drawable.ic_user_lv3_n);
            } else if (level == 7) {
                mIvUserIcon.setImageResource(R.drawable.ic_user_lv4_n);
            } else if (level == 8) {
                mIvUserIcon.setImageResource(R.drawable.ic_user_lv5_n);
            }
        }
    }

    private void getInfoData() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", UserUtils.getUserId(this.mContext));
        Map<String, String> paramMap = ApiConfig.getParamMap(this.mContext, map);
        HttpFactory.getHttpApi().getUserPrivilegeInfo(paramMap).compose(SchedulersCompat.applyIoSchedulers()).subscribe(new BaseReturnSubscriber<ResponseBody>(){
            @Override
            protected void onDone(String json) {
                UserCenterInfoEntity userCenterInfoEntity = new Gson().fromJson(json, UserCenterInfoEntity.class);
                // When the parse returns null or the request fails, the intent values stay and the
                // screen is still built below.
                if (userCenterInfoEntity != null && userCenterInfoEntity.success) {
                    MemberPrivilegeActivity.this.tv_growup_value.setText("" + userCenterInfoEntity.data.growthValue);
                    // Converts the server figures into values relative to the current level. For
                    // example, levelCondition 5000, nextLevelCondition 25000 and growthValue 10000
                    // give a span of 20000 with 15000 still needed.
                    MemberPrivilegeActivity.this.nextLevelCondition = userCenterInfoEntity.data.nextLevelCondition - userCenterInfoEntity.data.levelCondition;
                    MemberPrivilegeActivity.this.nextLevelLess = userCenterInfoEntity.data.nextLevelCondition - userCenterInfoEntity.data.growthValue;
                    MemberPrivilegeActivity.this.levelExpireDate = userCenterInfoEntity.data.levelExpireDate;
                }
                // Order matters. initAdapter creates the adapter, snap helper and layout manager
                // that initData and both listeners use. initViewPager sets the pager adapter
                // before initData picks a page.
                MemberPrivilegeActivity.this.initAdapter();
                MemberPrivilegeActivity.this.initViewPager();
                MemberPrivilegeActivity.this.initData();
            }

        });
    }
}
