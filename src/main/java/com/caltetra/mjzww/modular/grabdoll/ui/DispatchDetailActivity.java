/*
 * Lets the user request delivery of the grabbed dolls handed in through the intent, after picking
 * an address, an optional postal card, free gifts and replacement items. initViews reads the
 * extras and binds the views. It also joins the grab ids and sets up the pay buttons, the doll
 * grid and the gift list. Each onStart refreshes the postal-card state and the address list from
 * the server. A tap then goes through dispatch: an optional phone-binding dialog, then a confirm
 * dialog. After that it either submits the order directly or creates an order and hands off to a
 * payment SDK. All of these steps share the consignee TextViews, mDollList, mPostalIds and the
 * isUsePostal/mDeliveryApplyMethod pair, and buildParams reads them at submit time.
 */
package com.caltetra.mjzww.modular.grabdoll.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.listener.OnItemClickListener;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.ViewHelper;
import caltetra.com.coinparty.common.dialog.CommonDialog;
import com.caltetra.mjzww.common.widget.recyclerview.GridSpacingItemDecoration;
import com.caltetra.mjzww.common.widget.switch_btn.SwitchButton;
import com.caltetra.mjzww.common.widget.textview.DrawableTextView;
import com.caltetra.mjzww.common.widget.titlebar.CommonTitle;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.capital.PaymentApi;
import com.caltetra.mjzww.modular.grabdoll.adapter.NeedDispatchDollAdapter;
import com.caltetra.mjzww.modular.grabdoll.adapter.ValiedRewaldsAdapter;
import com.caltetra.mjzww.modular.grabdoll.bean.DialogSceneBean;
import com.caltetra.mjzww.modular.grabdoll.entity.AddressListEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.MyDollListEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.PostalDetailEntity;
import com.caltetra.mjzww.modular.grabdoll.utils.DialogUtils;
import com.caltetra.mjzww.modular.user.bean.PayMethodBean;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class DispatchDetailActivity extends BaseActivity {
    private static final String TAG = "DispatchDetailActivity";
    /**
     * Pay-type value meaning "no payment": dispatchMsgConfirm sends NORMAL to confirmDispatch
     * (submitOrder) and any other value to createDollOrder as a payment method id.
     */
    private static final int NORMAL = 100;

    private CommonTitle mTitle;
    private RecyclerView mRewaldsRecyclerView, mDollRecyclerView;
    private TextView mTvConsigneeName, mTvConsigneePhone, mTvConsigneeAddress, mTvDispatch, mTvCost, mTvPostal, mTvRechargePostal;
    private LinearLayout mLlSingle, mLlMulty, mLlRewalds, mLlAddressRoot, mLlAddress, mLlNamePhone, mLlPostalCard, mLlRecharge;
    private SwitchButton mSbPostal;
    private ValiedRewaldsAdapter mRewaldsAdapter;
    private NeedDispatchDollAdapter mDollAdapter;
    /**
     * cost comes from the intent; it is shown as postage, sent as "amount", and may be passed to
     * WeChat pay. mCurrentAddressId is handed to the address manager so it can mark the current
     * address.
     */
    private int cost, mCurrentAddressId;
    /**
     * Comma-joined grab ids of the non-card items, built once by buildIds and sent as "grabId".
     */
    private String mDispatchIds;
    /**
     * hasAlert becomes true once the user has a stored phone or has dealt with the bind-phone
     * dialog, so that dialog is not shown again. isUsePostal must stay paired with
     * mDeliveryApplyMethod (true with 2, false with 1).
     */
    private boolean hasAlert, isUsePostal;
    private String mCardIds;
    /**
     * Postal card ids, either from the intent or appended from the server's cards string;
     * buildParams sends only the first one.
     */
    private List<String> mPostalIds = new ArrayList<>();
    private List<MyDollListEntity.DataBean.ActivityDeliveryModelsBean> mGiftList = new ArrayList<>();
    private List<MyDollListEntity.DataBean.GrabRecordModelListBean> mDollList = new ArrayList<>();
    /**
     * Stays null until getPostalInfo answers, and is never fetched when card ids arrived through
     * the intent; dispatch skips its level check while it is null.
     */
    private PostalDetailEntity mPostalDetailEntity;
    /**
     * Cost configuration id from the intent; sent as deliveryApplyRefId when no card is used, and
     * passed to every payment call.
     */
    private int mCostConfig;
    private DialogSceneBean mSceneBean = new DialogSceneBean();
    private boolean hasDefaultAddress;
    /**
     * Set once the user picks an address in the address manager, so later address reloads keep
     * that choice instead of reapplying the default.
     */
    private boolean hasChoosedAddress;
    private AddressListEntity mAddressEntity;
    /**
     * Index into mDollList of the doll being replaced; written before ReplaceDollActivity starts
     * and read when request 110 returns.
     */
    private int mReplacePosition = -1;
    private int mDeliveryApplyMethod = 1;  //1：不使用包邮卡,2：使用包邮卡

    /**
     * Divider that initPayListView shows only when there are three or more pay methods.
     */
    private View view_pay_split;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatch_detail);

        UMStatisticsHelper.onEvent(mContext, "apply");
    }

    @Override
    protected void onStart() {
        // Runs on every return to the screen, for example after recharging or editing an address,
        // so the postal-card state and the address list are reloaded each time.
        super.onStart();
        initData();
        initAddress();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Any failed cast is only printed, and the affected fields keep their initial values. A
        // missing postalIds extra is replaced by an empty list so size checks work.
        try {
            cost = getIntent().getIntExtra("cost", 0);
            mCostConfig = getIntent().getIntExtra("costConfigId", 0);
            mPostalIds = getIntent().getStringArrayListExtra("postalIds");
            if (mPostalIds == null) mPostalIds = new ArrayList<>();
            mDollList = (List<MyDollListEntity.DataBean.GrabRecordModelListBean>) getIntent().getSerializableExtra("chooseDollList");
            mGiftList = (List<MyDollListEntity.DataBean.ActivityDeliveryModelsBean>) getIntent().getSerializableExtra("giftList");
        } catch (Exception e) {
            e.printStackTrace();
        }

        mTitle = (CommonTitle) findViewById(R.id.title);
        mTitle.setOnCommonTitleClick(this);

        mRewaldsRecyclerView = (RecyclerView) findViewById(R.id.rewalds_recyclerview);
        mDollRecyclerView = (RecyclerView) findViewById(R.id.doll_recyclerview);
        mTvConsigneeName = (TextView) findViewById(R.id.tv_consignee_name);
        mTvConsigneePhone = (TextView) findViewById(R.id.tv_consignee_phone);
        mTvConsigneeAddress = (TextView) findViewById(R.id.tv_consignee_address);
        mTvDispatch = (TextView) findViewById(R.id.tv_dispath);
        mTvCost = (TextView) findViewById(R.id.tv_cost);
        mTvPostal = (TextView) findViewById(R.id.tv_postal);
        mTvRechargePostal = (TextView) findViewById(R.id.tv_recharge_postal);
        mLlSingle = (LinearLayout) findViewById(R.id.ll_single);
        mLlMulty = (LinearLayout) findViewById(R.id.ll_multy);
        mLlRewalds = (LinearLayout) findViewById(R.id.ll_rewalds);
        mLlAddressRoot = (LinearLayout) findViewById(R.id.ll_address_root);
        mLlAddress = (LinearLayout) findViewById(R.id.ll_address);
        mLlNamePhone = (LinearLayout) findViewById(R.id.ll_name_phone);
        mLlPostalCard = (LinearLayout) findViewById(R.id.ll_postal_card);
        mLlRecharge = (LinearLayout) findViewById(R.id.ll_recharge);
        mSbPostal = (SwitchButton) findViewById(R.id.sb_postal);
        view_pay_split = findViewById(R.id.view_pay_split);

        // The gift section is shown only when the intent carried at least one gift.
        mLlRewalds.setVisibility(mGiftList == null || mGiftList.isEmpty() ? View.GONE : View.VISIBLE);

        mTvDispatch.setOnClickListener(singleClickListener);
        mLlRecharge.setOnClickListener(singleClickListener);
        mLlAddress.setOnClickListener(singleClickListener);

        // Html.fromHtml colours the amount; for example, cost 12 renders the postage label
        // followed by "12元" in pink.
        mTvCost.setText(Html.fromHtml("邮费：<font color='#ff6595'>" + cost + "元</font>"));
        mTvPostal.setText(Html.fromHtml("<font>是否使用包邮卡<small>(你有" + mPostalIds.size() + "张)</small></font>"));

        // Turning the card on always switches to the multi layout, which has no pay buttons
        // because postage is covered. Turning it off returns to method 1 and shows the single
        // layout with pay buttons only for one doll. For example, two dolls with the card off
        // still show the multi layout.
        mSbPostal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isUsePostal = true;
                    mDeliveryApplyMethod = 2;
                    mLlMulty.setVisibility(View.VISIBLE);
                    mLlSingle.setVisibility(View.GONE);
                } else {
                    isUsePostal = false;
                    mDeliveryApplyMethod = 1;
                    if (mDollList.size() > 1) {
                        mLlMulty.setVisibility(View.VISIBLE);
                        mLlSingle.setVisibility(View.GONE);
                    } else {
                        mLlMulty.setVisibility(View.GONE);
                        mLlSingle.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Order matters: isNeedCost sets the first layout, and buildIds must fill the id strings
        // before any buildParams call. initPayListView binds the pay buttons and initAdapter fills
        // the lists.
        themeStyle();
        isNeedCost();
        buildIds();
        initPayListView();
        initAdapter();
    }

    /**
     * Maps the pay-method list onto the FrameLayout children of mLlSingle from child index 1;
     * child i shows method i-1 and child 0 is left alone. For example, with two methods and four
     * children, children 1 and 2 are bound and child 3 is hidden. Each bound child must hold a
     * DrawableTextView, a TextView and an ImageView at indices 0, 1 and 2, or the casts fail.
     */
    private void initPayListView() {
        List<PayMethodBean> payMethodList = ApplicationEntrance.getPayTypeList(1);
        if (payMethodList != null) {
            if (payMethodList.size() >= 3) {
                view_pay_split.setVisibility(View.VISIBLE);
            }

            int i;
            int len = mLlSingle.getChildCount();
            int imgSize = DensityUtils.dp2px(mContext, 22);

            for (i = 1; i < len; i++) {
                FrameLayout ll = (FrameLayout) mLlSingle.getChildAt(i);

                if (ll == null) {
                    continue;
                }

                boolean hasPayMethod = payMethodList.size() >= i;

                if (hasPayMethod) {
                    DrawableTextView tvPay = (DrawableTextView) ll.getChildAt(0);
                    TextView tvContent = (TextView) ll.getChildAt(1);
                    ImageView ivPaypal = (ImageView) ll.getChildAt(2);

                    PayMethodBean bean = payMethodList.get(i - 1);
                    // Method id 14, which createDollOrder routes to paypalPay, shows an image
                    // instead of a text label. The label text is set to a single space.
                    boolean isPaypal = bean.methodId == 14;

                    tvPay.setText(isPaypal ? " " : bean.getPayTypeName());
                    if (isPaypal) {
                        ivPaypal.setVisibility(View.VISIBLE);
                        ivPaypal.setImageDrawable(ContextCompat.getDrawable(mContext,
                                bean.defaultFlag == 1 ? R.drawable.iv_paypal_small_selected_content : R.drawable.iv_paypal_small_content));
                    }
                    ViewHelper.setTextBold(tvPay, true);
                    tvPay.setDrawable(imgSize, imgSize, bean.getPayTypeResRechargePayType());
                    // Only the method flagged as default (defaultFlag 1) gets its coloured
                    // background; the others are transparent.
                    tvPay.setBackgroundColor(mContext.getResources().getColor(bean.defaultFlag == 1 ? bean.getPayBg() : R.color.transparent));
                    tvPay.setTextColor(bean.getPayTxtColor());
                    // The method id is kept in the tag and read back on click as the pay type.
                    // That is why createDollOrder switches on these same ids.
                    tvPay.setTag(bean.methodId);
                    tvPay.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        protected void onSingleClick(View v) {
                            int payMethedId = (int) v.getTag();
                            UMStatisticsHelper.onEvent(mContext, "pay_apply");
                            if (canDispatch())
                                dispatch(payMethedId);
                        }
                    });
                    // The extra copy line is hidden when the method has no copywriting text.
                    tvContent.setVisibility(TextUtils.isEmpty(bean.copywriting) ? View.GONE : View.VISIBLE);
                    tvContent.setText(bean.copywriting);

                } else {
                    ll.setVisibility(View.GONE);
                }
            }
        }
    }

    private void themeStyle() {
        // Recolours the address header, the submit button and the switch track for app types 3 to
        // 6; any other type keeps the layout's default look.
        switch (Constans.APP_TYPE) {
            case 3:
                mLlAddressRoot.setBackgroundColor(Color.parseColor("#8aeef3"));
                mTvDispatch.setBackgroundResource(R.drawable.oval_solid_shape_13dde9_100);
                mSbPostal.setBackDrawable(ContextCompat.getDrawable(mContext, R.drawable.sb_state_ching_gray));
                break;
            case 4:
                mLlAddressRoot.setBackgroundColor(Color.parseColor("#ffa8aa"));
                mTvDispatch.setBackgroundResource(R.drawable.oval_solid_shape_ff5155_100);
                mSbPostal.setBackDrawable(ContextCompat.getDrawable(mContext, R.drawable.sb_state_red_gray));
                break;
            case 5:
                mLlAddressRoot.setBackgroundColor(Color.parseColor("#ffd5d8"));
                mTvDispatch.setBackgroundResource(R.drawable.oval_solid_shape_ffacb1_100);
                mSbPostal.setBackDrawable(ContextCompat.getDrawable(mContext, R.drawable.sb_state_pink_gray));
                break;
            case 6:
                mLlAddressRoot.setBackgroundColor(Color.parseColor("#ffbd8a"));
                mTvDispatch.setBackgroundResource(R.drawable.oval_solid_shape_ffbd8a_100);
                mSbPostal.setBackDrawable(ContextCompat.getDrawable(mContext, R.drawable.sb_state_coffee_gray));
                break;
            default:
                break;
        }
    }

    /**
     * The multi layout (no pay buttons) is chosen only when more than one doll is sent and the
     * user level is above 0. initData, hasPostalStatus or the switch may later replace this
     * choice.
     */
    private void isNeedCost() {
        if (mDollList.size() > 1 && UserUtils.getUserLevel(mContext) > 0) {
            mLlMulty.setVisibility(View.VISIBLE);
            mLlSingle.setVisibility(View.GONE);
        } else {
            mLlMulty.setVisibility(View.GONE);
            mLlSingle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Splits the chosen items by isCard == 1 and comma-joins each group without a trailing comma.
     * For example, grabIds 5 (doll), 7 (card) and 9 (doll) give mDispatchIds "5,9" and mCardIds
     * "7". An empty group gives "".
     */
    private void buildIds() {
        StringBuilder dollIds = new StringBuilder();
        StringBuilder cardIds = new StringBuilder();
        List<Integer> dolls = new ArrayList<>();
        List<Integer> cards = new ArrayList<>();

        for (int i = 0; i < mDollList.size(); i++) {
            if (mDollList.get(i).isCard == 1) {
                cards.add(mDollList.get(i).grabId);
            } else {
                dolls.add(mDollList.get(i).grabId);
            }
        }

        for (int i = 0; i < dolls.size(); i++) {
            dollIds.append(dolls.get(i));
            if ((i != dolls.size() - 1)) dollIds.append(",");
        }

        for (int i = 0; i < cards.size(); i++) {
            cardIds.append(cards.get(i));
            if ((i != cards.size() - 1)) cardIds.append(",");
        }
        mDispatchIds = dollIds.toString();
        mCardIds = cardIds.toString();
    }

    /**
     * Builds the request body shared by submitOrder and createDollOrder from the current screen
     * state. The consignee fields are read from the TextViews, so whatever the address section
     * shows is what gets sent. Returns null, after a toast, when card use is on but no card id is
     * known.
     */
    private Map<String, String> buildParams() {
        Map<String, String> mapParams = new LinkedHashMap<>();

        mapParams.put("userId", UserUtils.getUserId(mContext));
        mapParams.put("consigneeName", mTvConsigneeName.getText().toString());
        mapParams.put("amount", cost + "");
        mapParams.put("grabId", mDispatchIds);
        mapParams.put("exchangeIds", mCardIds);
        mapParams.put("exchangeType", "0");
        mapParams.put("consigneePhone", mTvConsigneePhone.getText().toString());
        mapParams.put("consigneeAddress", mTvConsigneeAddress.getText().toString());
        mapParams.put("deliveryApplyMethod", mDeliveryApplyMethod + "");

        if (isUsePostal) {
            if (mPostalIds.size() == 0) {
                Toaster.toast("参数错误");
                return null;
            }
            // Only the first card id is used; any further cards stay unused for this request.
            mapParams.put("deliveryApplyRefId", mPostalIds.get(0));
        } else {
            mapParams.put("deliveryApplyRefId", mCostConfig + "");//邮费配置id
        }

        //赠送商品
        StringBuilder rewaldIds = new StringBuilder();
        StringBuilder giftsIds = new StringBuilder();

        // Checked gifts with giftType "0" go to giveIds and all other types go to giveGoodsIds,
        // each followed by a comma that is trimmed after the loop. For example, checked gifts 3
        // (type "0") and 8 (type "1") give "3" and "8".
        for (int i = 0; i < mGiftList.size(); i++) {
            if (mGiftList.get(i).isChecked) {
                if ("0".equals(mGiftList.get(i).giftType)) {
                    rewaldIds.append(mGiftList.get(i).giveId);
                    rewaldIds.append(",");
                } else {
                    giftsIds.append(mGiftList.get(i).giveId);
                    giftsIds.append(",");
                }
            }
        }

        if (rewaldIds.length() > 0) rewaldIds.deleteCharAt(rewaldIds.length() - 1);
        if (giftsIds.length() > 0) giftsIds.deleteCharAt(giftsIds.length() - 1);

        mapParams.put("giveIds", rewaldIds.toString());
        mapParams.put("giveGoodsIds", giftsIds.toString());

        // Maps grabId to replaceId for each doll whose replaceName was set by a replacement pick,
        // sent as JSON such as {"5":"12"}. When there are no replacements the JSON is an empty
        // object.
        HashMap<String, String> replaceMap = new HashMap<>();
        for (int i = 0; i < mDollList.size(); i++) {
            if (!TextUtils.isEmpty(mDollList.get(i).replaceName)) {
                replaceMap.put(mDollList.get(i).grabId + "", mDollList.get(i).replaceId + "");
            }
        }
        mapParams.put("replaceMap", new Gson().toJson(replaceMap));
        return ApiConfig.getParamMap(mContext, mapParams);
    }

    //初始化地址
    private void initAddress() {
        // Loads the user's addresses on every onStart and fills the consignee section with the
        // default address unless the user already picked one.
        Map<String, String> mapParams = new LinkedHashMap<>();
        mapParams.put("userId", UserUtils.getUserId(mContext));
        Map<String, String> params = ApiConfig.getParamMap(mContext, mapParams);
        HttpFactory.getHttpApi().queryUserAddress(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String result) {
                        mAddressEntity = new Gson().fromJson(result, AddressListEntity.class);
                        // With no saved addresses, the name/phone row is hidden and the address
                        // line becomes an add prompt. The address click handler then opens the
                        // edit screen instead of the manager.
                        if (mAddressEntity.data.size() == 0) {
                            hasDefaultAddress = false;
                            mLlNamePhone.setVisibility(View.GONE);
                            mTvConsigneeAddress.setText("点击添加地址 >");
                        } else if (hasChoosedAddress) {

                        } else {
                            // The first address flagged default (defaultFlag 1) fills the section
                            // and sets mCurrentAddressId; the loop stops there.
                            for (int i = 0; i < mAddressEntity.data.size(); i++) {
                                if (mAddressEntity.data.get(i).defaultFlag == 1) {
                                    hasDefaultAddress = true;
                                    mLlNamePhone.setVisibility(View.VISIBLE);
                                    mCurrentAddressId = mAddressEntity.data.get(i).addressId;
                                    mTvConsigneeName.setText(mAddressEntity.data.get(i).consigneeName);
                                    mTvConsigneePhone.setText(mAddressEntity.data.get(i).consigneePhone);
                                    mTvConsigneeAddress.setText(mAddressEntity.data.get(i).consigneeAddress);
                                    break;
                                }
                            }
                            // If no address is flagged default, the user is asked to choose one,
                            // and the name/phone row is hidden.
                            if (!hasDefaultAddress) {
                                mLlNamePhone.setVisibility(View.GONE);
                                mTvConsigneeAddress.setText("点击选择地址 >");
                            }
                        }
                    }
                });
    }

    private void initData() {
        // Card ids passed in through the intent mean card mode applies at once, with no server
        // call, so mPostalDetailEntity stays null.
        if (mPostalIds.size() > 0) {
            hasPostalStatus();

        } else {
            Map<String, String> mapParams = new LinkedHashMap<>();
            mapParams.put("userId", UserUtils.getUserId(mContext));
            Map<String, String> params = ApiConfig.getParamMap(mContext, mapParams);

            HttpFactory.getHttpApi().getPostalInfo(params)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(new BaseSubscriber<ResponseBody>() {
                        @Override
                        protected void onDone(String result) {
                            mPostalDetailEntity = new Gson().fromJson(result, PostalDetailEntity.class);
                            // For several dolls from a user who has already recharged, the reply
                            // is stored but the layout set by isNeedCost is left unchanged.
                            if (mDollList.size() > 1 && UserUtils.getUserRechargeAmount(mContext) > 0) {
                                return;
                            }

                            // A user with no first recharge sees the recharge promotion instead of
                            // the card row. The promotion text is built from rechargeMoney and
                            // receiveAmount.
                            if (mPostalDetailEntity.data.existsFirstRecharge == 0) {  //是否首次充值
                                mLlPostalCard.setVisibility(View.GONE);
                                mLlRecharge.setVisibility(View.VISIBLE);

                                mTvRechargePostal.setText(Html.fromHtml("首充<font color='#FF486A'>" + mPostalDetailEntity.data.rechargeMoney + "元</font>得" + mPostalDetailEntity.data.receiveAmount + "币+包邮卡*1"));
                            } else if (!TextUtils.isEmpty(mPostalDetailEntity.data.cards)) {
                                hasPostalStatus();

                                String[] postalCardsArr = mPostalDetailEntity.data.cards.split(",");
                                for (String cardId : postalCardsArr) mPostalIds.add(cardId);
                                mTvPostal.setText(Html.fromHtml("<font>是否使用包邮卡<small>(你有" + postalCardsArr.length + "张)</small></font>"));
                            } else {
                                mLlPostalCard.setVisibility(View.GONE);
                                mLlSingle.setVisibility(View.VISIBLE);
                                mLlMulty.setVisibility(View.GONE);
                            }
                        }
                    });
        }
    }

    private void initAdapter() {
        mDollAdapter = new NeedDispatchDollAdapter();
        // Two-column grid of the dolls being sent, with 13dp spacing and no spacing on the outer
        // edge.
        mDollRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mDollRecyclerView.setNestedScrollingEnabled(false);
        mDollRecyclerView.setHasFixedSize(true);
        mDollRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtils.dp2px(mContext, 13), false));
        mDollRecyclerView.setAdapter(mDollAdapter);
        mDollAdapter.reFreshData(mDollList);

        mDollAdapter.setReplaceDollListener(new NeedDispatchDollAdapter.ReplaceDollListener() {
            @Override
            public void replace(int position) {
                // Remembers which doll is being replaced, then opens ReplaceDollActivity with that
                // doll's goodsIds under request code 110.
                mReplacePosition = position;
                Intent intent = new Intent(mContext, ReplaceDollActivity.class);
                intent.putExtra("goodsIds", mDollList.get(position).goodsIds);
                startActivityForResult(intent, 110);
            }
        });

        // The gift list is set up only when gifts exist. A tap toggles the item through
        // multiCheck, and buildParams later reads each gift's isChecked flag.
        if (mGiftList.size() > 0) {
            mRewaldsAdapter = new ValiedRewaldsAdapter();
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRewaldsRecyclerView.setLayoutManager(manager);
            mRewaldsRecyclerView.setAdapter(mRewaldsAdapter);
            mRewaldsAdapter.reFreshData(mGiftList);

            mRewaldsAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(Object mView, View v, int position) {
                    mRewaldsAdapter.multiCheck(position);
                }
            });
        }
    }

    /**
     * Switches to card mode. With several dolls, the card row is hidden but isUsePostal and method
     * 2 are still set, so the request uses the first card. The switch is checked only for a single
     * doll.
     */
    private void hasPostalStatus() {
        mLlPostalCard.setVisibility(mDollList.size() > 1 ? View.GONE : View.VISIBLE);
        mLlRecharge.setVisibility(View.GONE);

        mSbPostal.setChecked(mDollList.size() == 1 ? true : false);

        mLlSingle.setVisibility(View.GONE);
        mLlMulty.setVisibility(View.VISIBLE);
        mDeliveryApplyMethod = 2;
        isUsePostal = true;
    }

    private OnSingleClickListener singleClickListener = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            // The submit button requests delivery without payment (NORMAL). The recharge row opens
            // RechargeActivity.
            switch (v.getId()) {
                case R.id.tv_dispath:
                    UMStatisticsHelper.onEvent(mContext, "send_apply");

                    if (canDispatch())
                        dispatch(NORMAL);
                    break;
                case R.id.ll_recharge:
                    skipAct(RechargeActivity.class, 2);
                    break;
                case R.id.ll_address:
                    // Taps are ignored until the address list has loaded at least once.
                    if (mAddressEntity == null) return;

                    // With saved addresses, the manager opens under request 103 with the current
                    // address id. Otherwise the edit screen opens to add the first address.
                    if (mAddressEntity.data.size() > 0) {
                        Intent intent = new Intent(mContext, AddressManageActivity.class);
                        BaseActivity.fillFlagIntent(intent, 1);
                        intent.putExtra("currentAddressId", mCurrentAddressId);
                        startActivityForResult(intent, 103);

                    } else {  //添加地址
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("hasAddress", mAddressEntity.data.size() > 0);
                        skipAct(EditAddressActivity.class, bundle, 1);
                    }
                    break;
            }
        }
    };

    private void dispatch(int payType) {
        // A phone already stored for the user counts as verified, so the bind-phone dialog is
        // skipped.
        if (!hasAlert && !TextUtils.isEmpty(UserUtils.getPhone(mContext))) {
            hasAlert = true;
        }

        if (!hasAlert) {
            certificationPhone(payType);

        } else {
            // A level-0 user who already has one or more delivery requests is stopped with an
            // upgrade toast. This check only applies when postal info was loaded.
            if (mPostalDetailEntity != null && mPostalDetailEntity.data.userLevel == 0
                    && mPostalDetailEntity.data.deliveryRequestCount >= 1) {
                Toaster.toast("请升级会员等级");
                return;
            }
            dispatchMsgConfirm(payType);
        }
    }

    //申请发货
    private void createDollOrder(final int payType) {
        // Creates the delivery order, then starts the payment that matches payType: 3 is Alipay, 1
        // or 8 is WeChat, 7, 9 or 10 is UnionPay with that type, and 14 is PayPal. Any other value
        // creates the order without starting a payment.
        HttpFactory.getHttpApi().createDollOrder(buildParams()).compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String result) {
                        if (payType == 3) alipay();
                        if (payType == 1 || payType == 8) {
                            // WeChat is charged 0 while the single layout is visible and cost
                            // otherwise; for example, with the multi layout showing and cost 12,
                            // it passes 12.
                            wechatPay(mLlSingle.getVisibility() == View.VISIBLE ? 0 : cost);
                        } else if (payType == 7) {
                            unionPay(7);

                        } else if (payType == 14) {
                            paypalPay();
                        }

                        if (payType == 10) unionPay(10);
                        if (payType == 9) unionPay(9);
                    }
                });
    }

    //提交发货申请
    private void confirmDispatch() {
        // Submits the order without any payment step and shows the success dialog once the server
        // answers.
        HttpFactory.getHttpApi().submitOrder(buildParams()).compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String result) {
                        paymentSuccess();
                    }
                });
    }

    private void paymentSuccess() {
        // Scene 11 dialog. Its positive and close actions both set result -1 (RESULT_OK) and
        // finish, while its negative action leaves the user on the screen.
        mSceneBean.sceneEnum = 11;
        DialogUtils.showCommonSceneDialog(mContext, mSceneBean, new DialogUtils.DialogSceneCallback() {
            @Override
            public void negative() {
            }

            @Override
            public void positive(boolean isCancle) {
                setResult(-1);
                finish();
            }

            @Override
            public void close() {
                setResult(-1);
                finish();
            }
        });
    }

    private boolean canDispatch() {
        // Blocks only when both name and phone are empty, which is the state when no address is
        // loaded or chosen.
        if (TextUtils.isEmpty(mTvConsigneeName.getText().toString())
                && TextUtils.isEmpty(mTvConsigneePhone.getText().toString())) {
            Toaster.toast("请添加收货地址");
            return false;
        }
        return true;
    }

    private void certificationPhone(final int dispatchType) {
        // Prefills the bind dialog with the consignee phone. On a successful bind, the flow stops
        // after the toast, so the user must tap again to proceed. Cancel continues straight to the
        // confirm dialog.
        mSceneBean.phoneNum = mTvConsigneePhone.getText().toString();
        DialogUtils.showBindPhoneDialog(mContext, mSceneBean, new DialogUtils.BindPhoneCallback() {
            @Override
            public void bindSuccess() {
                Toaster.toast("验证成功");
                hasAlert = true;
            }

            @Override
            public void cancle() {
                hasAlert = true;
                dispatchMsgConfirm(dispatchType);
            }
        });
    }

    private void dispatchMsgConfirm(final int dispatchType) {
        // Last confirmation before any request is sent; cancelling it sends nothing, and each
        // dispatch call can raise a new dialog.
        new CommonDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage("请确认地址无误，一经申请无法修改哦，因信息错误导致快递退回将不再免费邮寄")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dispatchType == NORMAL) {
                            confirmDispatch();
                        } else {
                            createDollOrder(dispatchType);
                        }
                    }
                }).setNegativeButton("取消", null)
                .create().show();
    }

    private void alipay() {
        // Each payment helper passes mCostConfig with the fixed arguments 0, 0 and 2. It hides the
        // progress dialog on success, failure or cancel, and only success leads to paymentSuccess.
        showProgressDialog();
        PaymentApi.aliPayDispatch(mContext, mCostConfig, 0, 0, 2, new PaymentApi.AlipayCallback() {
            @Override
            public void success() {
                hideProgressDialog();
                paymentSuccess();
            }

            @Override
            public void failed() {
                hideProgressDialog();
            }

            @Override
            public void cancel() {
                hideProgressDialog();
            }
        });
    }

    private void paypalPay() {
        showProgressDialog();
        PaymentApi.payPalDispatch(mContext, mCostConfig, 0, 0, 2, new PaymentApi.UnionPayCallback() {
            @Override
            public void success() {
                hideProgressDialog();
                paymentSuccess();
            }

            @Override
            public void failed() {
                hideProgressDialog();
            }

            @Override
            public void cancel() {
                hideProgressDialog();
            }
        });
    }

    private void wechatPay(double postalCost) {
        showProgressDialog();
        // Unlike the other helpers, this one also passes the postage amount that createDollOrder
        // chose.
        PaymentApi.wechatDispatch(mContext, mCostConfig, 0, 0, 2, postalCost, new PaymentApi.WXPayCallback() {
            @Override
            public void success() {
                hideProgressDialog();
                paymentSuccess();
            }

            @Override
            public void failed() {
                hideProgressDialog();
            }

            @Override
            public void cancel() {
                hideProgressDialog();
            }
        });
    }

    private void unionPay(final int unionType) {
        showProgressDialog();
        // unionType is forwarded unchanged from createDollOrder (7, 9 or 10) so one helper serves
        // all three channels.
        PaymentApi.unionPayDispatch(mContext, mCostConfig, 0, 0, 2, new PaymentApi.UnionPayCallback() {
            @Override
            public void success() {
                hideProgressDialog();
                paymentSuccess();
            }

            @Override
            public void failed() {
                hideProgressDialog();
            }

            @Override
            public void cancel() {
                hideProgressDialog();
            }
        }, unionType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 110:
                // Stores the picked replacement on the doll at mReplacePosition and redraws the
                // grid. The non-empty replaceName is what makes buildParams add the doll to
                // replaceMap.
                if (resultCode == RESULT_OK) {
                    try {
                        String replacePic = data.getStringExtra("goodsPic");
                        String replaceName = data.getStringExtra("goodsName");
                        int replaceId = data.getIntExtra("goodsId", 0);

                        mDollList.get(mReplacePosition).replaceName = replaceName;
                        mDollList.get(mReplacePosition).replacePic = replacePic;
                        mDollList.get(mReplacePosition).replaceId = replaceId;
                        mDollAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case 103:
                if (resultCode == RESULT_OK) {
                    try {
                        AddressListEntity.DataBean addressBean = (AddressListEntity.DataBean) data.getSerializableExtra("addressBean");

                        // Marks a manual choice so that the next initAddress reply, triggered from
                        // onStart, keeps this address instead of the default.
                        hasChoosedAddress = true;
                        mCurrentAddressId = addressBean.addressId;
                        // An address with name, phone and address all empty is treated as no
                        // selection: the row is hidden and the choose prompt returns. The empty
                        // name and phone then make canDispatch refuse.
                        if (TextUtils.isEmpty(addressBean.consigneeName)
                                && TextUtils.isEmpty(addressBean.consigneePhone)
                                && TextUtils.isEmpty(addressBean.consigneeAddress)) {
                            mLlNamePhone.setVisibility(View.GONE);
                            mTvConsigneeName.setText(addressBean.consigneeName);
                            mTvConsigneePhone.setText(addressBean.consigneePhone);
                            mTvConsigneeAddress.setText("点击选择地址 >");

                        } else {
                            mLlNamePhone.setVisibility(View.VISIBLE);
                            mTvConsigneeName.setText(addressBean.consigneeName);
                            mTvConsigneePhone.setText(addressBean.consigneePhone);
                            mTvConsigneeAddress.setText(addressBean.consigneeAddress);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Logs the back event before normal back handling; the title bar's back action below logs
        // the same event.
        UMStatisticsHelper.onEvent(mContext, "back_apply");
        super.onBackPressed();
    }

    @Override
    public void onCommonTitleClick(View view) {
        UMStatisticsHelper.onEvent(mContext, "back_apply");
        super.onCommonTitleClick(view);
    }

    @Override
    protected void onDestroy() {
        // Lets DialogUtils release whatever dialog state it holds before the activity is
        // destroyed.
        DialogUtils.onDestroy();
        super.onDestroy();
    }
}
