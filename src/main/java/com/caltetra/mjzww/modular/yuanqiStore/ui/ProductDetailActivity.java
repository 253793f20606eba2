/*
 * Shows the detail page for either a store product or a lottery prize, selected by the isLottery
 * extra, and drives ordering, reminders and sharing from it. initViews reads the intent extras and
 * binds the views. Each onStart, and each pull-to-refresh in lottery mode, calls initData, which
 * requests one of two endpoints and parses the JSON into mEntity with Gson. It then calls
 * renderYuanqi or renderLottery, and both finish in renderTagValue. Buying needs an address picked
 * through AddressManageActivity, may run a stock check keyed by jdSkuId, and then opens
 * OrderConfirmActivity. In lottery mode, CountDownHandler ticks mCountTime once a second, and
 * results go back to the caller through setResult.
 */
package com.caltetra.mjzww.modular.yuanqiStore.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.caltetra.mjzww.MainEggActivity;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseReturnSubscriber;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.utils.DateUtils;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.KeyboardUtil;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.ScaleBanner.ScaleBannerAdapter;
import caltetra.com.coinparty.common.dialog.CommonDialog;
import com.caltetra.mjzww.common.widget.flowtag.FlowTagLayout;
import com.caltetra.mjzww.common.widget.scrollview.ListeningScrollView;
import com.caltetra.mjzww.common.widget.smartrefresh.header.TransparentCatHeader;
import com.caltetra.mjzww.common.widget.textview.CommonShapeTextView;
import com.caltetra.mjzww.common.widget.titlebar.CommonTitle;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.eggbox.EggBoxActivity;
import com.caltetra.mjzww.modular.grabdoll.bean.DialogSceneBean;
import com.caltetra.mjzww.modular.grabdoll.bean.ShareContentBean;
import com.caltetra.mjzww.modular.grabdoll.entity.AddressListEntity;
import com.caltetra.mjzww.modular.grabdoll.ui.AddressManageActivity;
import com.caltetra.mjzww.modular.grabdoll.ui.MemberPrivilegeActivity;
import com.caltetra.mjzww.modular.grabdoll.utils.DialogUtils;
import com.caltetra.mjzww.modular.personalMachine.ui.WebActivity;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.modular.yuanqiStore.adapter.ProductTagAdapter;
import com.caltetra.mjzww.modular.yuanqiStore.bean.CreateOrderEntity;
import com.caltetra.mjzww.modular.yuanqiStore.bean.ProductDetailEntity;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：商品详情
 **/
public class ProductDetailActivity extends BaseActivity {
    private static final String TAG = "ProductDetailActivity";
    /**
     * Chooses lottery-prize mode over store mode. It is read once from the intent and decides
     * which endpoint initData uses, whether pull-to-refresh is on, and whether leaving returns a
     * result.
     */
    private boolean isLottery;
    private ImmersionBar mImmersionBar;

    private CommonTitle mTitle;
    private ImageView mIvTitleShadow;
    private ListeningScrollView mScrollView;
    private FlowTagLayout mTagLayout;
    private ViewPager mViewPager;
    private TextView mTvIndicator;
    private TextView mTvProductName;
    private TextView mTvHowtoGetyuanqi;
    private TextView mTvTabSale, mTvTabHaitao;
    private TextView mTvYuanQiPrice;
    private LinearLayout mLlSalePrice;
    private TextView mTvSalePrice;
    private LinearLayout mLlDiscountPrice;
    private TextView mTvDiscountPrice;
    private LinearLayout mLlPrice, mLlAddress;
    private TextView mTvConsigneeAddress;
    private LinearLayout mLlExchangeYuanqi;
    private TextView mTvMyYuanqi, mTvEnableYuanqi;
    private ImageView mIvEnableYuanqi;
    private TextView mTvService;
    private TextView mTvCustomsNotice;
    private TextView mTvBuy;
    private LinearLayout mLlPictures;
    private LinearLayout mLlBottomYuanqi;
    private SmartRefreshLayout mRefresh;

    /**
     * Sent as goodsId on product requests and as prizeId on lottery requests. It stays 0 when the
     * string extra is missing or not numeric, because the parse exception is caught.
     */
    private int goodsId;
    /**
     * Stays 0 until a response arrives, so the buy click treats unloaded data as the exchange
     * kind. initDetail and initLottery overwrite it from each response.
     */
    private int goodsType = 0;//0-元气兑换 其他-商城
    /**
     * Banner page views, rebuilt from scratch on each initBanner call and shared with
     * mBannerAdapter.
     */
    private List<View> mViewList = new ArrayList<>();
    /**
     * Service label names. They are cleared and refilled on every renderTagValue before going to
     * mTagAdapter.
     */
    private List<String> mTagList = new ArrayList<>();
    private ScaleBannerAdapter mBannerAdapter;
    private ProductTagAdapter mTagAdapter;
    /**
     * Scene data reused for every bind-phone dialog. lotteryNotice sets its noticeType before
     * showing the dialog.
     */
    private DialogSceneBean mSceneBean = new DialogSceneBean();

    /**
     * Last response whose data was non-null. It is null until the first one arrives, and a later
     * response with null data leaves it as it was, so every click path that reads it checks for
     * null first.
     */
    private ProductDetailEntity mEntity;

    //收货地址信息
    private int mCurAddressId;
    /**
     * These three stay null until an address result arrives. They are sent unchanged as order
     * parameters and shown in the address row.
     */
    private String mConsigneeName;
    private String mConsigneePhone;
    private String mConsigneeAddress;

    private LinearLayout mLlLotteryTime, mLlLotteryCountTime, mLlLotteryTitle;
    private RelativeLayout mRlLotteryTag;
    private TextView mTvLotteryStartTime, mTvLotteryEndTime;
    private TextView mTvLotteryDollar, mTvLotteryPrice, mTvLotterySalePrice, mTvLotteryRule, mTvLotteryDes;
    private CommonShapeTextView mTvLotteryHour, mTvLotteryMin, mTvLotterySec, mTvLotteryBuy;
    /**
     * Seconds left on the running-lottery countdown. It is seeded from the response time field and
     * decremented by CountDownHandler.
     */
    private long mCountTime;
    private CountDownHandler mCountHandler = new CountDownHandler();
    /**
     * Message code that marks countdown ticks. It lets removeMessages cancel only the pending
     * tick.
     */
    private static final int WHAT_COUNT = 60;

    /**
     * Read once in initViews. While it is true, the buy button refuses to create an order.
     */
    private boolean isDismiss;
    /**
     * -1 means no stock check has run yet. After checkJDGoods it holds 0 or 1, and renderYuanqi
     * reads it so a re-render keeps the out-of-stock button state.
     */
    private int stateJdGoods = -1;
    /**
     * Copied from the product response. A value of 0 or less skips the stock check after an
     * address is picked.
     */
    private long jdSkuId;

    /**
     * Shared click handler for the buy, service, how-to, exchange, address and lottery-rule views.
     * The view id passed in picks the action.
     */
    private OnSingleClickListener singleClickListener = new OnSingleClickListener() {
        @SuppressLint("WrongConstant")
        @Override
        protected void onSingleClick(View v) {
            switch (v.getId()) {
                // The buy checks run in order: the member level for exchange goods, then that an
                // address is chosen, then the isDismiss flag. Only when all pass does createOrder
                // run.
                case R.id.tv_buy:
                    UMStatisticsHelper.onEvent(mContext, "confirm_product");
                    if (goodsType == 0) {
                        // A user level of 0 cannot buy exchange goods. For goodsType 0, the level
                        // check runs before the address check.
                        if (UserUtils.getUserLevel(mContext) == 0) {
                            Toaster.toast("请提升会员等级");
                            return;
                        }
                    }
                    // The address row keeps its placeholder prompt text until onActivityResult
                    // writes a real address. So this text comparison is the test for no address
                    // chosen, and the consignee fields are non-null past it.
                    if (mTvConsigneeAddress.getText().toString().equals("选择收货地址")) {
                        Toaster.toast("请选择收货地址");
                        // Scrolls the page to 300dp from the top as well as showing the toast.
                        mScrollView.smoothScrollTo(0, DensityUtils.dp2px(mContext, 300));
                        return;
                    }
                    if (isDismiss) {
                        Toaster.toast("抱歉哦亲，当前发货地区缺货，请选择其他商品~~");
                        return;
                    }

                    createOrder();
                    break;
                case R.id.tv_service:
                    UMStatisticsHelper.onEvent(mContext, "service_product");
                    DialogUtils.showCustomServiceDialog(mContext, 2);
                    break;
                case R.id.tv_howto_getyuanqi:
                    // goodsType only reflects the product after a response arrives, so the link
                    // does nothing before then.
                    if (mEntity == null) {
                        return;
                    }
                    if (goodsType == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "元气介绍");
                        String yuanqiStoreUrl = UserUtils.getYuanqiStoreUrl(mContext);
                        // Prefers a stored URL and falls back to the built-in constant when the
                        // stored one is empty.
                        bundle.putString("url", StringUtil.isEmpty(yuanqiStoreUrl) ? Constans.YUANQI_STORE_URL : yuanqiStoreUrl);
                        skipAct(WebActivity.class, bundle, 4);
                    } else {
                        skipAct(MemberPrivilegeActivity.class);
                    }
                    break;
                case R.id.ll_exchange_yuanqi:
                    // The user's apply flag decides which screen opens: tab 3 of MainEggActivity,
                    // or EggBoxActivity.
                    if (UserUtils.getUserInApply(mContext)) {
                        MainEggActivity.start(mContext, 3);
                    } else {
                        EggBoxActivity.start(mContext);
                    }
                    break;
                case R.id.ll_address:
                    // Opens the address chooser for a result. It passes the current address id,
                    // which is 0 until one has been chosen, and onActivityResult handles the
                    // reply.
                    Intent intent = new Intent(mContext, AddressManageActivity.class);
                    fillFlagIntent(intent, 1);
                    intent.putExtra("currentAddressId", mCurAddressId);
                    startActivityForResult(intent, REQUEST_CODE_CHOOSE_ADDRESS);
                    break;
                case R.id.tv_lottery_rule:
                    DialogUtils.showLotteryRuleDialog(mContext);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Logs the page-view statistics event before the layout is set.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UMStatisticsHelper.onEvent(mContext, "product");
        setContentView(R.layout.activity_product_detail);
    }

    /**
     * Makes the status bar transparent with dark icons. It then pads the title by the status-bar
     * height so the title content starts below the bar. mTitle must already be found when this
     * runs.
     */
    @Override
    protected void setStatusBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
        mTitle.setPadding(0, SystemUtil.getStatusBarHeight(this), 0, 0);
    }

    /**
     * Reloads on every onStart, so returning from the address, order or web screens re-fetches the
     * detail and re-renders it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        initData();
    }

    /**
     * Reads the extras, binds the views and wires the listeners. It sets up the title fade on
     * scroll and lottery-only pull-to-refresh, creates the adapters, and caches isDismiss.
     */
    @Override
    protected void initViews() {
        super.initViews();
        try {
            // isLottery is assigned before the goodsId parse, so a failed parse still leaves the
            // mode set.
            isLottery = getIntent().getBooleanExtra("isLottery", false);
            // Integer.valueOf throws NumberFormatException on a null or non-numeric extra. The
            // catch then leaves goodsId at 0.
            goodsId = Integer.valueOf(getIntent().getStringExtra("goodsId"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        mTitle = findViewById(R.id.title);
        mTitle.setOnCommonTitleClick(this);
        mScrollView = findViewById(R.id.scrollView);
        mTagLayout = findViewById(R.id.taglayout);
        mViewPager = findViewById(R.id.viewpager);
        mLlPrice = findViewById(R.id.ll_price);
        mLlSalePrice = findViewById(R.id.ll_sale_price);
        mLlDiscountPrice = findViewById(R.id.ll_discount_price);
        mLlExchangeYuanqi = findViewById(R.id.ll_exchange_yuanqi);
        mLlAddress = findViewById(R.id.ll_address);
        mLlPictures = findViewById(R.id.ll_pictures);
        mLlBottomYuanqi = findViewById(R.id.ll_bottom_yuanqi);
        mTvIndicator = findViewById(R.id.tv_indicator);
        mTvProductName = findViewById(R.id.tv_product_name);
        mTvYuanQiPrice = findViewById(R.id.tv_yuanqi_price);
        mTvSalePrice = findViewById(R.id.tv_sale_price);
        mTvDiscountPrice = findViewById(R.id.tv_discount_price);
        mTvHowtoGetyuanqi = findViewById(R.id.tv_howto_getyuanqi);
        mTvTabSale = findViewById(R.id.tv_tab_sale);
        mTvTabHaitao = findViewById(R.id.tv_tab_haitao);
        mTvMyYuanqi = findViewById(R.id.tv_my_yuanqi);
        mTvEnableYuanqi = findViewById(R.id.tv_enable_yuanqi);
        mIvEnableYuanqi = findViewById(R.id.iv_enable_yuanqi);
        mTvConsigneeAddress = findViewById(R.id.tv_consignee_address);
        mTvService = findViewById(R.id.tv_service);
        mTvCustomsNotice = findViewById(R.id.tv_customs_notice);
        mTvBuy = findViewById(R.id.tv_buy);
        mIvTitleShadow = findViewById(R.id.iv_title_shadow);
        mRefresh = findViewById(R.id.refresh_layout);

        mTvLotteryDollar = findViewById(R.id.tv_lottery_dollar);
        mTvLotteryPrice = findViewById(R.id.tv_lottery_price);
        mTvLotterySalePrice = findViewById(R.id.tv_lottery_sale_price);
        mTvLotteryStartTime = findViewById(R.id.tv_lottery_start_time);
        mTvLotteryEndTime = findViewById(R.id.tv_lottery_end_time);
        mTvLotteryRule = findViewById(R.id.tv_lottery_rule);
        mTvLotteryDes = findViewById(R.id.tv_lottery_des);
        mTvLotteryHour = findViewById(R.id.tv_lottery_hour);
        mTvLotteryMin = findViewById(R.id.tv_lottery_min);
        mTvLotterySec = findViewById(R.id.tv_lottery_sec);
        mTvLotteryBuy = findViewById(R.id.tv_lottery_buy);
        mLlLotteryTitle = findViewById(R.id.ll_lottery_title);
        mLlLotteryTime = findViewById(R.id.ll_lottery_time);
        mLlLotteryCountTime = findViewById(R.id.ll_lottery_count_time);
        mRlLotteryTag = findViewById(R.id.rl_lottery_tag);


        // Applies the same custom typeface to the price and countdown digit views.
        ViewHelper.setTextTypefaceCappuccino(mTvYuanQiPrice);
        ViewHelper.setTextTypefaceCappuccino(mTvSalePrice);
        ViewHelper.setTextTypefaceCappuccino(mTvDiscountPrice);
        ViewHelper.setTextTypefaceCappuccino(mTvLotteryPrice);
        ViewHelper.setTextTypefaceCappuccino(mTvLotteryHour);
        ViewHelper.setTextTypefaceCappuccino(mTvLotteryMin);
        ViewHelper.setTextTypefaceCappuccino(mTvLotterySec);

        mTvHowtoGetyuanqi.setOnClickListener(singleClickListener);
        mTvService.setOnClickListener(singleClickListener);
        mTvBuy.setOnClickListener(singleClickListener);
        mLlExchangeYuanqi.setOnClickListener(singleClickListener);
        mLlAddress.setOnClickListener(singleClickListener);
        mTvLotteryRule.setOnClickListener(singleClickListener);

        // Swaps the title between transparent and white as the page scrolls.
        mScrollView.setOnScrollChangeListner(new ListeningScrollView.ScrollChangeListener() {
            @SuppressLint("NewApi")
            @Override
            public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // At 60dp of scroll or more, the title turns white and shows its shadow. Above
                // that it is transparent with no shadow, so scrolling back up restores the
                // see-through header.
                if (scrollY >= DensityUtils.dp2px(mContext, 60)) {
                    mTitle.setBackgroundColor(Color.WHITE);
                    mIvTitleShadow.setVisibility(View.VISIBLE);
                } else {
                    mTitle.setBackgroundColor(Color.TRANSPARENT);
                    mIvTitleShadow.setVisibility(View.GONE);
                }
            }
        });

        //下拉刷新
        mRefresh.setEnableRefresh(isLottery);
        mRefresh.setEnableLoadMore(false);
        mRefresh.setRefreshHeader(new TransparentCatHeader(mContext));
        // Refresh is enabled only in lottery mode. The handler starts a new request and ends the
        // refresh animation at once, without waiting for the response.
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
                mRefresh.finishRefresh();
            }
        });

        initAdapter();
        // Cached here and not re-read later, so a change to the stored flag takes effect only when
        // the page is opened again.
        isDismiss = UserUtils.isDismiss(mContext);
    }

    /**
     * Attaches empty adapters once. Later renders only push data into them.
     */
    private void initAdapter() {
        mTagAdapter = new ProductTagAdapter(mContext);
        mTagLayout.setAdapter(mTagAdapter);
        mBannerAdapter = new ScaleBannerAdapter();
        mViewPager.setAdapter(mBannerAdapter);
    }

    /**
     * Sends the request that matches the mode. Each request's callback stores mEntity and renders
     * the matching layout.
     */
    private void initData() {
        if (isLottery) {
            initLottery();
        } else {
            initDetail();
        }

    }

    /**
     * Requests the store product by userId and goodsId. On success it builds the banner, records
     * jdSkuId and goodsType, and renders the store layout.
     */
    private void initDetail() {
        Map<String, String> tree = new LinkedHashMap<>();
        tree.put("userId", UserUtils.getUserId(mContext));
        tree.put("goodsId", goodsId + "");
        // The two-key map goes through ApiConfig.getParamMap, which returns the map the API call
        // actually sends.
        Map<String, String> paramMap = ApiConfig.getParamMap(mContext, tree);
        HttpFactory.getHttpApi().productDetail(paramMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {

                    @Override
                    protected void onDone(String result) {
                        Gson gson = new Gson();
                        ProductDetailEntity entity = gson.fromJson(result, ProductDetailEntity.class);
                        // A response without data leaves mEntity and the screen as they were.
                        if (entity.data == null) {
                            return;
                        }
                        mEntity = entity;
                        if (mEntity.data.goodsPics != null) {
                            initBanner(mEntity.data.goodsPics);
                        }
                        // Kept so onActivityResult can run the stock check once an address is
                        // picked.
                        jdSkuId = mEntity.data.jdSkuId;
                        if (mEntity.data != null) {
                            // goodsType is updated before renderYuanqi because that method
                            // branches on it.
                            goodsType = mEntity.data.goodsType;
                        }
                        renderYuanqi();
                    }
                });
    }

    /**
     * Requests the lottery prize, sending goodsId under the prizeId key. On success it builds the
     * banner from prizePics and renders the lottery layout.
     */
    private void initLottery() {
        Map<String, String> tree = new LinkedHashMap<>();
        tree.put("userId", UserUtils.getUserId(mContext));
        tree.put("prizeId", goodsId + "");
        Map<String, String> paramMap = ApiConfig.getParamMap(mContext, tree);
        HttpFactory.getHttpApi().lotteryDetail(paramMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {

                    @Override
                    protected void onDone(String result) {
                        Gson gson = new Gson();
                        ProductDetailEntity entity = gson.fromJson(result, ProductDetailEntity.class);
                        if (entity.data == null) {
                            return;
                        }
                        mEntity = entity;
                        if (mEntity.data.prizePics != null) {
                            initBanner(mEntity.data.prizePics);
                        }
                        if (mEntity.data != null) {
                            goodsType = mEntity.data.goodsType;
                        }
                        // Unlike initDetail, this path leaves jdSkuId unchanged.
                        renderLottery();
                    }
                });
    }

    /**
     * Turns on the start reminder. With no phone number stored, it first shows the bind-phone
     * dialog with noticeType 2 and only sets the reminder after binding succeeds.
     */
    private void lotteryNotice() {
        if (TextUtils.isEmpty(UserUtils.getPhone(mContext))) {
            mSceneBean.noticeType = 2;
            DialogUtils.showBindPhoneDialog(mContext, mSceneBean, new DialogUtils.BindPhoneCallback() {
                @Override
                public void bindSuccess() {
                    setNotice();
                }

                // Cancelling the bind dialog neither sets the reminder nor shows a message.
                @Override
                public void cancle() {

                }
            });
        } else {
            setNotice();
        }
    }

    /**
     * Registers the reminder for this prize. On success it re-fetches, so the new recordStatus
     * switches the button to its already-set state.
     */
    private void setNotice() {
        Map<String, String> tree = new LinkedHashMap<>();
        tree.put("userId", UserUtils.getUserId(mContext));
        tree.put("prizeId", goodsId + "");
        Map<String, String> paramMap = ApiConfig.getParamMap(mContext, tree);
        HttpFactory.getHttpApi().lotteryNotice(paramMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {

                    @Override
                    protected void onDone(String result) {
                        Toaster.toast("设置成功");
                        initData();
                    }
                });
    }

    /**
     * Hides the store-only views, shows the lottery ones, and styles the price block and action
     * button from status and recordStatus. It then fills the shared tag and picture sections.
     */
    private void renderLottery() {
        mLlPrice.setVisibility(View.GONE);
        mLlLotteryTitle.setVisibility(View.VISIBLE);
        mRlLotteryTag.setVisibility(View.VISIBLE);
        mLlAddress.setVisibility(View.GONE);
        mTvLotteryDes.setVisibility(View.VISIBLE);
        mTvCustomsNotice.setVisibility(View.GONE);
        mLlBottomYuanqi.setVisibility(View.GONE);
        mTvLotteryBuy.setVisibility(View.VISIBLE);
        // Paint.setFlags replaces the whole flag set, which would also drop anti-aliasing, so
        // anti-aliasing is switched back on right after each setFlags call.
        mTvLotteryRule.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        mTvLotteryRule.getPaint().setAntiAlias(true);//抗锯齿
        mTvLotterySalePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线
        mTvLotterySalePrice.getPaint().setAntiAlias(true);//抗锯齿

        mTvProductName.setText(mEntity.data.prizeName);
        // Seeds the countdown. Ticks only start in the status 1 branch below.
        mCountTime = mEntity.data.time;
        mTvLotteryPrice.setText(ViewHelper.getIntegerPrice(mEntity.data.activityPriceStr));
        mTvLotterySalePrice.setText("¥ " + ViewHelper.getIntegerPrice(mEntity.data.priceStr));
        // 1、抽奖中 2、抽奖准备中 3、抽奖结束 4、正在开奖
        switch (mEntity.data.status) {
            // Status 1 shows the live countdown on a red theme. The button depends on
            // recordStatus: 2 allows joining, 3 shows the already-joined style.
            case 1:
                // After onDestroy the handler is null, so a late response skips all of the status
                // 1 styling instead of starting ticks.
                if (mCountHandler == null) {
                    break;
                }
                // Clears any pending tick first, so a re-render after refresh or onStart does not
                // start a second one-per-second chain.
                mCountHandler.removeMessages(WHAT_COUNT);
                sendCountdownMsg(mCountHandler, WHAT_COUNT, 0);
                mLlLotteryTime.setVisibility(View.GONE);
                mLlLotteryCountTime.setVisibility(View.VISIBLE);
                mTvLotteryDollar.setTextColor(Color.WHITE);
                mTvLotteryPrice.setTextColor(Color.WHITE);
                mTvLotterySalePrice.setTextColor(Color.parseColor("#50ffffff"));
                mLlLotteryTitle.setBackgroundColor(Color.parseColor("#ff465a"));
                mTvLotteryBuy.setFillColor("#ff465a");
                // Clears any alarm icon left from an earlier status 2 render of the same button.
                mTvLotteryBuy.setDrawable(0, 0);
                if (mEntity.data.recordStatus == 2) {//2-可参与
                    mTvLotteryBuy.setText(Html.fromHtml("抽奖<span><small>(不中全退)</small></span>"));
                    mTvLotteryBuy.setFillColor("#ff465a");
                    mTvLotteryBuy.setTextColor(Color.WHITE);
                    mTvLotteryBuy.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        protected void onSingleClick(View v) {
                            // Joining goes straight to the confirm screen with order id 0. No
                            // createOrder request is made here.
                            orderSuccess(0);
                        }
                    });
                } else if (mEntity.data.recordStatus == 3) {//3-已参与
                    mTvLotteryBuy.setText(Html.fromHtml("已参与抽奖<span><small>(不中全退)</small></span>"));
                    mTvLotteryBuy.setFillColor("#f7f7f7");
                    mTvLotteryBuy.setTextColor(Color.parseColor("#aaaaaa"));
                }
                break;
            // Statuses 2, 3 and 4 share the yellow theme and the start and draw time rows. Only
            // the button text and behaviour differ below.
            case 2:
            case 3:
            case 4:
                mTvLotteryDollar.setTextColor(Color.parseColor("#ff465a"));
                mTvLotteryPrice.setTextColor(Color.parseColor("#ff465a"));
                mTvLotterySalePrice.setTextColor(Color.parseColor("#50ff465a"));
                mLlLotteryTitle.setBackgroundColor(Color.parseColor("#ffe637"));
                mTvLotteryBuy.setFillColor("#ffe637");

                mLlLotteryTime.setVisibility(View.VISIBLE);
                mLlLotteryCountTime.setVisibility(View.GONE);
                mTvLotteryStartTime.setText("开始时间：" + mEntity.data.startTimeStr);
                mTvLotteryEndTime.setText("开奖时间：" + mEntity.data.endTimeStr);
                // While preparing, recordStatus 4 offers a reminder with an alarm icon, and
                // recordStatus 5 shows a grey, inert button.
                if (mEntity.data.status == 2) { //准备中
                    if (mEntity.data.recordStatus == 4) {//4-设置提醒
                        mTvLotteryBuy.setText("设置提醒");
                        mTvLotteryBuy.setFillColor("#fee637");
                        mTvLotteryBuy.setTextColor(Color.parseColor("#ff465a"));
                        mTvLotteryBuy.setDrawable(0, R.drawable.iv_alarm_red);
                        mTvLotteryBuy.setOnClickListener(new OnSingleClickListener() {
                            @Override
                            protected void onSingleClick(View v) {
                                lotteryNotice();
                            }
                        });
                    } else if (mEntity.data.recordStatus == 5) {//5-已设置提醒
                        mTvLotteryBuy.setText("已设置提醒");
                        mTvLotteryBuy.setFillColor("#f7f7f7");
                        mTvLotteryBuy.setTextColor(Color.parseColor("#aaaaaa"));
                        mTvLotteryBuy.setDrawable(0, 0);
                        mTvLotteryBuy.setOnClickListener(null);
                    }
                } else {//抽奖结束或者正在开奖
                    // Status 3 and status 4 get different texts. Both grey out the button and
                    // remove its click listener.
                    mTvLotteryBuy.setText(mEntity.data.status == 3 ? "抽奖已结束" : "正在开奖");
                    mTvLotteryBuy.setFillColor("#f7f7f7");
                    mTvLotteryBuy.setTextColor(Color.parseColor("#aaaaaa"));
                    mTvLotteryBuy.setDrawable(0, 0);
                    mTvLotteryBuy.setOnClickListener(null);
                }
                break;
            default:
                break;
        }
        // The lottery render also updates the tag badges, service labels and intro pictures.
        renderTagValue();
    }

    /**
     * Fills the store layout. goodsType 0 shows the points price, the user's balance and a buy
     * button gated by stock state. Other types show the sale price and, when present, the discount
     * price.
     */
    private void renderYuanqi() {
        mTvProductName.setText(mEntity.data.goodsName);
        // The link text and its target in the click handler both switch on goodsType, so they stay
        // in step.
        mTvHowtoGetyuanqi.setText(goodsType == 0 ? "如何获得元气？" : "如何成为会员？");
        mTvHowtoGetyuanqi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvHowtoGetyuanqi.getPaint().setAntiAlias(true);
        if (goodsType == 0) {//元气兑换
            mTvYuanQiPrice.setText(ViewHelper.getIntegerPrice(mEntity.data.price));
            mTvYuanQiPrice.setVisibility(View.VISIBLE);
            mLlSalePrice.setVisibility(View.GONE);
            mLlDiscountPrice.setVisibility(View.GONE);
            mLlExchangeYuanqi.setVisibility(View.VISIBLE);
            mTvMyYuanqi.setText("剩余元气 " + UserUtils.getUserYuanqi(mContext));
            // The pending-points icon and text appear only when recoveryVitality is positive. For
            // example, 0 hides both and 5 shows a pending amount of 5.
            mIvEnableYuanqi.setVisibility(mEntity.data.recoveryVitality > 0 ? View.VISIBLE : View.GONE);
            mTvEnableYuanqi.setVisibility(mEntity.data.recoveryVitality > 0 ? View.VISIBLE : View.GONE);
            mTvEnableYuanqi.setText("待兑换" + mEntity.data.recoveryVitality);
            mTvHowtoGetyuanqi.setTextColor(Color.parseColor("#ff485c"));
            UserUtils.getUserYuanqi(mContext);
            double productYuanqi = mEntity.data.price;

            // This uses the stored stock result, so a re-render after onStart keeps a region
            // marked as out of stock. The initial -1 counts as available.
            if (stateJdGoods == 0) {//0:不可接单
                mTvBuy.setEnabled(false);
                mTvBuy.setText("该区域缺货");
                mTvBuy.setTextColor(Color.parseColor("#999999"));
                mTvBuy.setBackgroundResource(R.drawable.oval_solid_shape_fff3a0_100);
            } else {
                mTvBuy.setEnabled(true);
                // isMail equal to 1 selects the exchange wording, and any other value selects the
                // buy wording.
                mTvBuy.setText(mEntity.data.isMail == 1 ? "立即兑换" : "立即购买");
                mTvBuy.setTextColor(Color.parseColor("#ff465a"));
                mTvBuy.setBackgroundResource(R.drawable.oval_solid_shape_fee637_100);
            }
        } else {// 商城
            // Store goods reuse the price field as the sale price. The discount row shows only
            // when activityPrice is greater than 0.
            mTvSalePrice.setText(ViewHelper.getIntegerPrice(mEntity.data.price));
            mTvYuanQiPrice.setVisibility(View.GONE);
            mLlSalePrice.setVisibility(View.VISIBLE);
            mLlExchangeYuanqi.setVisibility(View.GONE);
            if (mEntity.data.activityPrice > 0) {
                mLlDiscountPrice.setVisibility(View.VISIBLE);
                mTvDiscountPrice.setText(ViewHelper.getIntegerPrice(mEntity.data.activityPrice));
            } else {
                mLlDiscountPrice.setVisibility(View.GONE);
            }
            mTvHowtoGetyuanqi.setTextColor(Color.parseColor("#00a0ff"));
        }
        renderTagValue();
    }

    /**
     * Sets the tag badges, the service label flow and the intro pictures from the current mEntity.
     * It is called at the end of both render paths.
     */
    private void renderTagValue() {
        // A null or empty label list hides both badges and the customs notice. One label shows one
        // badge according to its labelType. Two or more labels show both badges and the notice,
        // whatever their types.
        if (mEntity.data.labelModelList != null) {
            if (mEntity.data.labelModelList.size() == 0) {
                mTvTabSale.setVisibility(View.GONE);
                mTvTabHaitao.setVisibility(View.GONE);
                mTvCustomsNotice.setVisibility(View.GONE);
            } else if (mEntity.data.labelModelList.size() == 1) {
                // labelType 1 shows the second badge together with the customs notice. labelType 2
                // shows only the first badge. Any other type hides all three.
                if (mEntity.data.labelModelList.get(0).labelType == 1) {
                    mTvTabHaitao.setVisibility(View.VISIBLE);
                    mTvTabSale.setVisibility(View.GONE);
                    mTvCustomsNotice.setVisibility(View.VISIBLE);
                } else if (mEntity.data.labelModelList.get(0).labelType == 2) {
                    mTvTabHaitao.setVisibility(View.GONE);
                    mTvTabSale.setVisibility(View.VISIBLE);
                    mTvCustomsNotice.setVisibility(View.GONE);
                } else {
                    mTvTabSale.setVisibility(View.GONE);
                    mTvTabHaitao.setVisibility(View.GONE);
                    mTvCustomsNotice.setVisibility(View.GONE);
                }
            } else {
                mTvTabSale.setVisibility(View.VISIBLE);
                mTvTabHaitao.setVisibility(View.VISIBLE);
                mTvCustomsNotice.setVisibility(View.VISIBLE);
            }
            // Underlining replaces the paint flags, so anti-aliasing is set again afterwards.
            mTvCustomsNotice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            mTvCustomsNotice.getPaint().setAntiAlias(true);
        } else {
            mTvTabSale.setVisibility(View.GONE);
            mTvTabHaitao.setVisibility(View.GONE);
            mTvCustomsNotice.setVisibility(View.GONE);
        }
        // Clearing first keeps repeated renders from piling up duplicate label names.
        mTagList.clear();
        if (mEntity.data.serviceLabelModelList != null && mEntity.data.serviceLabelModelList.size() > 0) {
            mTagLayout.setVisibility(View.VISIBLE);

            for (int i = 0; i < mEntity.data.serviceLabelModelList.size(); i++) {
                mTagList.add(mEntity.data.serviceLabelModelList.get(i).labelName);
            }
            mTagAdapter.setData(mTagList);
        } else {
            mTagLayout.setVisibility(View.GONE);
        }


        // The intro pictures are built only once. If the container already has children, as it
        // does on every re-fetch, the method returns here. This block is the last step, so nothing
        // else is skipped.
        if (mEntity.data.introducePics != null) {
            if (mLlPictures.getChildCount() > 0) {
                return;
            }
            for (int i = 0; i < mEntity.data.introducePics.size(); i++) {
                ImageView imageView = new ImageView(mContext);
                mLlPictures.addView(imageView);
                getBitmap(imageView, mEntity.data.introducePics.get(i));
            }
        }
    }


    /**
     * Formats mCountTime with the date helper and splits it on colons into three fields. The
     * helper's output must have at least three colon-separated parts, or the indexing fails.
     */
    private void renderTimeValue() {
        String time = DateUtils.convertSecToHHmmss(mCountTime);
        String[] split = time.split(":");
        mTvLotteryHour.setText(split[0]);
        mTvLotteryMin.setText(split[1]);
        mTvLotterySec.setText(split[2]);
    }

    /**
     * Main countdown loop. Each tick renders the current value and then decrements it. It
     * reschedules itself after 1000 ms until the value reaches 0, then shows the draw dialog and
     * reloads. For a start of 2: it shows 2 and goes to 1, then shows 1 and goes to 0, which
     * triggers the dialog.
     */
    @SuppressLint("HandlerLeak")
    class CountDownHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT_COUNT) {
                renderTimeValue();
                // A countdown that starts at 0 renders once and stops. No dialog or reload
                // follows.
                if (mCountTime == 0) {
                    removeMessages(WHAT_COUNT);
                    return;
                }
                mCountTime--;
                // Reaching zero cancels ticks, shows the draw dialog and re-fetches one second
                // later, so the page picks up the new status.
                if (mCountTime <= 0) {
                    removeMessages(WHAT_COUNT);
                    lotteryOverDialog();
                    mRefresh.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            initData();
                        }
                    }, 1000);
                } else {
                    // Schedules the next tick with the same handler, keeping a single chain going.
                    sendCountdownMsg(this, WHAT_COUNT, 1000);
                }
            }
        }
    }

    /**
     * Takes a pooled Message with the given code and posts it after delay milliseconds. A delay of
     * 0 runs the first tick on the next loop pass.
     */
    private void sendCountdownMsg(CountDownHandler countHandler, int what, int delay) {
        Message msg = Message.obtain();
        msg.what = what;
        countHandler.sendMessageDelayed(msg, delay);
    }


    /**
     * Loads the URL as a bitmap and sizes the view to full screen width with the bitmap's aspect
     * ratio, so the long intro images stack without cropping.
     */
    private void getBitmap(ImageView imageView, String url) {
        Glide.with(mContext)
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The cast holds because the view was added to a LinearLayout without
                        // explicit params, so it carries LinearLayout params.
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                        lp.width = SystemUtil.getScreenWidth(mContext);
                        // The height keeps the aspect ratio. For a 1080px screen and a 540x800
                        // bitmap: 1080 / 540 = 2.0, times 800 gives 1600.
                        lp.height = (int) ((float) lp.width / resource.getWidth() * resource.getHeight());

                        imageView.setLayoutParams(lp);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setImageBitmap(resource);
                    }
                });
    }


    /**
     * Rebuilds the banner pages from the given URLs, with a placeholder while each one loads, and
     * keeps the "current/total" indicator updated on page changes.
     */
    private void initBanner(List<String> photos) {
        mViewList.clear();
        for (int i = 0; i < photos.size(); i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ViewHelper.display(photos.get(i), imageView, R.drawable.iv_room_holder);
            mViewList.add(imageView);
        }
        mBannerAdapter.setData(mViewList);
        // The indicator starts at the first page. For 3 photos it reads 1/3.
        mTvIndicator.setText("1/" + mViewList.size());
        // onPageSelected receives a zero-based position, so position 2 of 3 shows 3/3.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTvIndicator.setText((position + 1) + "/" + mViewList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    //创建订单
    private void createOrder() {
        // Places an exchange or purchase order for the loaded product with the chosen consignee
        // details. On success it opens the confirm screen with the returned exchange id.
        if (mEntity == null) {
            Toaster.toast("数据错误");
            return;
        }
        // The progress dialog is hidden in both onDone and onFailed, so each outcome closes it.
        showProgressDialog(false);
        Map<String, String> tree = new LinkedHashMap<>();
        tree.put("userId", UserUtils.getUserId(mContext));
        // The order's exchangeType is the current goodsType, so 0 sends an exchange order and
        // other values a store order.
        tree.put("exchangeType", goodsType + "");
        tree.put("goodsId", mEntity.data.goodsId + "");
        // These hold the last address returned by the chooser. The buy click only reaches here
        // after the placeholder check passes.
        tree.put("consigneeName", mConsigneeName);
        tree.put("consigneePhone", mConsigneePhone);
        tree.put("consigneeAddress", mConsigneeAddress);
        Map<String, String> paramMap = ApiConfig.getParamMap(mContext, tree);
        HttpFactory.getHttpApi().createOrder(paramMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {

                    @Override
                    protected void onDone(String result) {
                        hideProgressDialog();
                        Gson gson = new Gson();
                        CreateOrderEntity entity = gson.fromJson(result, CreateOrderEntity.class);
                        // The created order's exchangeId becomes the orderId passed to the confirm
                        // screen.
                        orderSuccess(entity.data.exchangeId);
                    }

                    @Override
                    public void onFailed(String msg) {
                        super.onFailed(msg);
                        hideProgressDialog();
                    }
                });
    }

    //跳转到确认订单页面
    private void orderSuccess(int exchangeId) {
        // Opens the confirm screen for a result, passing the mode, the order id and the whole data
        // object. That object must be Serializable for putSerializable to accept it.
        Intent intent = new Intent(mContext, OrderConfirmActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLottery", isLottery);
        bundle.putInt("orderId", exchangeId);
        bundle.putSerializable("goodsDetail", mEntity.data);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE_PAYSUCCESS);
    }

    /**
     * Shown when the countdown reaches zero. Confirming returns to the caller with the prize
     * result list URL, and cancelling closes the page with no result set.
     */
    private void lotteryOverDialog() {
        new CommonDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage("开奖啦！快去看看有没有中奖~")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String lotteryUrl = UserUtils.getLotteryUrl(mContext);
                        // The goodsId is appended in both branches. With a stored base URL, id 12
                        // gives the base plus resultList.html?prizeId=12. Without one, 12 is
                        // appended to the built-in list constant.
                        lotteryBack((StringUtil.isEmpty(lotteryUrl) ? Constans.LOTTERY_PRIZE_LIST_URL : lotteryUrl + "resultList.html?prizeId=") + goodsId, false);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).create()
                .show();
    }

    /**
     * Hands a URL, the prize id and the reload flag back to the caller as an OK result, then
     * closes this page.
     */
    private void lotteryBack(String url, boolean isNeedReload) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("prizeId", goodsId + "");
        bundle.putBoolean("isNeedReload", isNeedReload);
        intent.putExtras(bundle);
        // The result must be set before finish so the caller receives these extras.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Handles the two child screens: a paid order sends an OK result back to the caller, and a
     * chosen address fills the consignee fields and may trigger a stock check.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_PAYSUCCESS:
                if (resultCode == RESULT_OK) {
                    String lotteryUrl = UserUtils.getLotteryUrl(mContext);
                    // On an OK result from the confirm screen, the page returns the lottery index
                    // URL with reload off. This happens in both modes.
                    lotteryBack(StringUtil.isEmpty(lotteryUrl) ? Constans.LOTTERY_URL : lotteryUrl + "index.html", false);
                }
                break;
            case REQUEST_CODE_CHOOSE_ADDRESS:
                if (resultCode == RESULT_OK) {
                    // The catch covers a missing intent or extra, so a bad reply leaves the
                    // previous address in place.
                    try {
                        AddressListEntity.DataBean dataBean = (AddressListEntity.DataBean) data.getSerializableExtra("addressBean");
                        mCurAddressId = dataBean.addressId;
                        mConsigneeName = dataBean.consigneeName;
                        mConsigneePhone = dataBean.consigneePhone;
                        mConsigneeAddress = dataBean.consigneeAddress;
                        mTvConsigneeAddress.setText(mConsigneeName + " " + mConsigneePhone + " " + mConsigneeAddress);

                        // The stock check needs the product's jdSkuId and the four region level
                        // ids of the chosen address. It is skipped when jdSkuId is 0, for example
                        // in lottery mode.
                        if (jdSkuId > 0) {
                            checkJDGoods(jdSkuId + "", dataBean.firstLevelId, dataBean.secondLevelId, dataBean.thirdLevelId, dataBean.fourthLevelId);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hides any keyboard left open by a screen the user returned from.
     */
    @Override
    protected void onResume() {
        super.onResume();
        KeyboardUtil.hideKeyboard(mContext);
    }

    /**
     * In lottery mode, back returns the lottery index URL with reload on, instead of just closing
     * the page.
     */
    @Override
    public void onBackPressed() {
        if (isLottery) {
            String lotteryUrl = UserUtils.getLotteryUrl(mContext);
            lotteryBack(StringUtil.isEmpty(lotteryUrl) ? Constans.LOTTERY_URL : lotteryUrl + "index.html", true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCommonTitleClick(View view) {
        switch (view.getId()) {
            // The title's back icon follows the same rule as the system back key.
            case R.id.iv_left_title:
                if (isLottery) {
                    String lotteryUrl = UserUtils.getLotteryUrl(mContext);
                    lotteryBack(StringUtil.isEmpty(lotteryUrl) ? Constans.LOTTERY_URL : lotteryUrl + "index.html", true);
                } else {
                    finish();
                }
                break;
            // Sharing needs a loaded entity. The title always comes from the nickname, and the
            // picture is the first image in whichever list matches the mode.
            case R.id.iv_right_title://分享
                if (mEntity == null) {
                    return;
                }

                UMStatisticsHelper.onEvent(mContext, "share_product");
                ShareContentBean shareBean = new ShareContentBean();
                // The QQ share option is on only when APP_TYPE is 0.
                shareBean.isShareQQ = Constans.APP_TYPE == 0;
                shareBean.shareTitle = UserUtils.getNickName(mContext) + "超值推荐";
                shareBean.shareContent = mEntity.data.goodsName;
                if (isLottery) {
                    if (mEntity != null && mEntity.data.prizePics != null && mEntity.data.prizePics.size() > 0) {
                        shareBean.sharePicture = mEntity.data.prizePics.get(0);
                    }
                    String lotteryUrl = UserUtils.getLotteryUrl(mContext);
                    // The lottery share link is the share page plus the prizeId and the sharing
                    // user's id as query parameters.
                    shareBean.shareUrl = (StringUtil.isEmpty(lotteryUrl) ? Constans.LOTTERY_SHARE_URL : lotteryUrl + "share.html")
                            + "?prizeId=" + mEntity.data.prizeId + "&userId=" + UserUtils.getUserId(mContext);
                } else {
                    if (mEntity != null && mEntity.data.goodsPics != null && mEntity.data.goodsPics.size() > 0) {
                        shareBean.sharePicture = mEntity.data.goodsPics.get(0);
                    }
                    String shareProductUrl = UserUtils.getShareProductUrl(mContext);
                    // The product share link is the base URL with the goodsId appended directly,
                    // with no separator added here.
                    shareBean.shareUrl = (StringUtil.isEmpty(shareProductUrl) ? Constans.SHARE_PRODUCT_URL : shareProductUrl) + mEntity.data.goodsId;
                }
                DialogUtils.showShareBoardDialog(mContext, shareBean);
                break;
            default:
                break;
        }
    }

    /**
     * Cancels any pending tick and drops the handler. A lottery response that arrives later then
     * finds it null and starts no countdown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCountHandler != null) {
            mCountHandler.removeMessages(WHAT_COUNT);
            mCountHandler = null;
        }
    }

    /**
     * Asks the server whether the SKU can be ordered for the address's four region levels. It
     * stores the answer in stateJdGoods and updates the buy button to match.
     */
    private void checkJDGoods(String jdGoodsId, String firstLevelId, String secondLevelId, String thirdLevelId, String fourthLevelId) {
        // Unlike the other requests, this one starts from the shared common map, adds its own
        // keys, and runs the map through setCommParamAuth before sending.
        TreeMap<String, String> tree = ApiConfig.getCommParamMap(mContext);
        tree.put("jdSkuId", jdGoodsId);
        tree.put("firstLevelId", firstLevelId);
        tree.put("secondLevelId", secondLevelId);
        tree.put("thirdLevelId", thirdLevelId);
        tree.put("fourthLevelId", fourthLevelId);
        tree = ApiConfig.setCommParamAuth(tree);
        HttpFactory.getHttpApi().checkJDGoods(tree)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseReturnSubscriber<ResponseBody>() {

                    @Override
                    protected void onDone(String result) {
                        try {
                            //0:不可接单，1:可接单
                            JSONObject jsonObject = new JSONObject(result);
                            // A missing or non-integer data field throws JSONException, which is
                            // caught and leaves stateJdGoods and the button unchanged.
                            stateJdGoods = jsonObject.getInt("data");
                            if (stateJdGoods == 0) {//0:不可接单
                                mTvBuy.setEnabled(false);
                                mTvBuy.setText("该区域缺货");
                                mTvBuy.setTextColor(Color.parseColor("#999999"));
                                mTvBuy.setBackgroundResource(R.drawable.oval_solid_shape_fff3a0_100);
                            } else {
                                // The button is only restored when it was disabled, so an
                                // available result does not redraw a button that is already
                                // enabled.
                                if (!mTvBuy.isEnabled()) {
                                    mTvBuy.setEnabled(true);
                                    mTvBuy.setText(mEntity.data.isMail == 1 ? "立即兑换" : "立即购买");
                                    mTvBuy.setTextColor(Color.parseColor("#ff465a"));
                                    mTvBuy.setBackgroundResource(R.drawable.oval_solid_shape_fee637_100);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                });
    }
}
