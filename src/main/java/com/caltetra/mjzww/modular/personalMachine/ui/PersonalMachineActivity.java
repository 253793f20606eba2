/*
 * Shows the current user's personal-machine account and lets them act on it. initUserInfo posts
 * the user id to the personalMachineInfo API, parses the reply into mPersonalEntity and fills the
 * header, balance and statistics views. It runs on every onStart, on pull-to-refresh and after a
 * red packet is claimed. The click handlers and the withdraw flow read that one shared entity to
 * build their requests and Bundles. Withdrawal is gated on a real name being on record, and
 * tapping a new-goods card in the horizontal list opens a share dialog built from the tapped item.
 */
package com.caltetra.mjzww.modular.personalMachine.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.listener.OnItemClickListener;
import com.caltetra.mjzww.common.utils.KeyboardUtil;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.imageView.CircleImageView;
import com.caltetra.mjzww.common.widget.titlebar.CommonTitle;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.grabdoll.bean.ShareContentBean;
import com.caltetra.mjzww.modular.grabdoll.utils.DialogUtils;
import com.caltetra.mjzww.modular.personalMachine.adapter.NewShareAdapter;
import com.caltetra.mjzww.modular.personalMachine.bean.PersonalMachineEntity;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Describe:个人机器设置
 */
public class PersonalMachineActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mRlHeaderInfo;
    private CommonTitle mTitle;
    private CircleImageView mIvUserIcon;
    private TextView mTvMachinename, mTvBalance, mTvWithdraw, mTvEdit, mTvShare, mTvAccumAmount,
            mTvTodayPerson, mTvAccumPerson, mTvAccumCount, mTvAccumRechargePerson, mTvRechargeTotal;
    private SmartRefreshLayout mRefresh;
    private Dialog mRedpacketDialog, mCertificationDialog;
    private ImageView mIvRewards;
    private ScrollView mScrollView;
    private LinearLayout mLlPreview, mLlShare, mLlShareNew;
    private RecyclerView mRecyclerView;
    private NewShareAdapter mNewShareAdapter;
    /**
     * Last parsed server reply. It stays null until the first successful personalMachineInfo
     * response and is replaced by each reload, so the handlers below always read the newest data.
     */
    private PersonalMachineEntity mPersonalEntity;
    /**
     * One share payload reused for every goods-card tap; each tap overwrites all six fields it
     * sets before the dialog opens.
     */
    private ShareContentBean mShareContentBean = new ShareContentBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs an analytics event with this tag each time the screen is created.
        UMStatisticsHelper.onEvent(mContext, "data_personal");
        setContentView(R.layout.activity_personal_machine);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloading here rather than in onCreate means data changed on screens opened from here
        // (withdraw, certification, rewards) shows up when the user returns.
        initUserInfo();
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTitle = findViewById(R.id.title);
        // Title bar clicks come back to onCommonTitleClick below.
        mTitle.setOnCommonTitleClick(this);
        mIvUserIcon = findViewById(R.id.iv_user_icon);
        mIvRewards = findViewById(R.id.iv_receive_rewards);
        mTvMachinename = findViewById(R.id.tv_machine_name);
        mTvBalance = findViewById(R.id.tv_balance);
        mTvWithdraw = findViewById(R.id.tv_withdraw);
        mTvEdit = findViewById(R.id.tv_edit);
        mTvShare = findViewById(R.id.tv_share);
        mTvAccumAmount = findViewById(R.id.tv_accumulate_amount);
        mTvTodayPerson = findViewById(R.id.tv_today_person);
        mTvAccumPerson = findViewById(R.id.tv_accumulate_person);
        mTvAccumCount = findViewById(R.id.tv_accumulate_count);
        mTvAccumRechargePerson = findViewById(R.id.tv_accumulate_recharge_person);
        mTvRechargeTotal = findViewById(R.id.tv_recharge_total);
        mRefresh = findViewById(R.id.refresh_layout);
        mLlPreview = findViewById(R.id.ll_preview);
        mLlShare = findViewById(R.id.ll_share);
        mLlShareNew = findViewById(R.id.ll_share_new);
        mRecyclerView = findViewById(R.id.recyclerview);
        mRlHeaderInfo = findViewById(R.id.rl_header_info);
        mScrollView = findViewById(R.id.scrollView);

        mIvRewards.setOnClickListener(this);
        mTvEdit.setOnClickListener(this);
        mTvShare.setOnClickListener(this);
        mTvWithdraw.setOnClickListener(this);

        // Only pull-down refresh is used; the page has nothing to page in.
        mRefresh.setEnableLoadMore(false);
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The spinner is closed at once, not when the reload finishes, so it never waits
                // on the network; a failed reload leaves the old values on screen.
                mRefresh.finishRefresh();
                initUserInfo();
            }
        });

        // Both calls use views looked up above, so they must stay after the findViewById block.
        themeStyle();
        initAdapter();
    }

    private void themeStyle() {
        // Recolors the page per build flavour. Case 0 and any value not listed keep the colours
        // from the layout XML.
        switch (Constans.APP_TYPE) {
            case 0:
                break;
            case 3:
                mScrollView.setBackgroundColor(Color.parseColor("#ecfeff"));
                mRlHeaderInfo.setBackgroundColor(Color.parseColor("#8beef3"));
                mLlPreview.setBackgroundColor(Color.parseColor("#58e7ef"));
                mLlShare.setBackgroundColor(ContextCompat.getColor(mContext, R.color.toolbar_bg_ching));
                mTvWithdraw.setBackgroundResource(R.drawable.oval_solid_shape_13dde9_100);
                break;
            case 4:
                mScrollView.setBackgroundColor(Color.parseColor("#fff0f1"));
                mRlHeaderInfo.setBackgroundColor(Color.parseColor("#fea8a9"));
                mLlPreview.setBackgroundColor(Color.parseColor("#ff8e91"));
                mLlShare.setBackgroundColor(ContextCompat.getColor(mContext, R.color.toolbar_bg_red));
                mTvWithdraw.setBackgroundResource(R.drawable.oval_solid_shape_ff5155_100);
                break;
            case 5:
                mScrollView.setBackgroundColor(Color.parseColor("#fff5f5"));
                mRlHeaderInfo.setBackgroundColor(Color.parseColor("#ffd5d8"));
                mLlPreview.setBackgroundColor(Color.parseColor("#ffc7ca"));
                mLlShare.setBackgroundColor(ContextCompat.getColor(mContext, R.color.toolbar_bg_pink));
                mTvWithdraw.setBackgroundResource(R.drawable.oval_solid_shape_ffacb1_100);
                break;
            case 6:
                mScrollView.setBackgroundColor(Color.parseColor("#fff5ed"));
                mRlHeaderInfo.setBackgroundColor(Color.parseColor("#ffbd8a"));
                mLlPreview.setBackgroundColor(Color.parseColor("#ffad6c"));
                // Unlike cases 3 to 5, this flavour sets the share bar from a parsed colour string
                // instead of a colour resource.
                mLlShare.setBackgroundColor(Color.parseColor("#ff9a4c"));
                mTvWithdraw.setBackgroundResource(R.drawable.oval_solid_shape_ffbd8a_100);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_receive_rewards) {//领取奖励
            Bundle bundle = new Bundle();
            // Passes the market value of the last loaded entity to the rewards screen.
            bundle.putString("market", mPersonalEntity.data.market);
            skipAct(EncouragingActivity.class, bundle);
        } else if (id == R.id.tv_edit) {//进入预览页面
            skipAct(PreviewPersonalMachineActivity.class);
        } else if (id == R.id.tv_share) {//分享
            // Guards against a tap before the first load has filled mPersonalEntity.
            if (null == mPersonalEntity) {
                Toaster.toast("数据异常");
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("userName", mPersonalEntity.data.personalName);
            bundle.putString("portrait", mPersonalEntity.data.portrait);
            bundle.putString("market", mPersonalEntity.data.market);
            skipAct(SharePersonalMachineActivity.class, bundle);
        } else if (id == R.id.tv_withdraw) {//提现
            if (null == mPersonalEntity) {
                Toaster.toast("数据异常");
                return;
            }

            // An empty or null realName means the user is not certified yet. They get the
            // certification dialog, and goCertification continues to withdrawal once the server
            // accepts the name and phone. Otherwise the app goes straight to WithdrawActivity.
            if (TextUtils.isEmpty(mPersonalEntity.data.realName)) {
                mCertificationDialog = DialogUtils.showCertificationDialog(mContext, new DialogUtils.CertificationCallback() {
                    @Override
                    public void certification(String name, String phone) {
                        goCertification(name, phone);
                    }

                    @Override
                    public void cancel() {
                        // The keyboard is hidden using the dialog's window token before
                        // dismissing, because the dialog's input fields may still hold focus.
                        KeyboardUtil.hideKeyboard(mContext, mCertificationDialog.getWindow().getDecorView().getWindowToken());
                        mCertificationDialog.dismiss();
                    }
                });
            } else {
                goToWithdraw();
            }
        }
    }

    private void initUserInfo() {
        // LinkedHashMap keeps the parameters in insertion order when they are handed to
        // ApiConfig.getParamMap.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", UserUtils.getUserId(mContext));
        Map<String, String> paramMap = ApiConfig.getParamMap(mContext, map);
        HttpFactory.getHttpApi()
                .personalMachineInfo(paramMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String data) {
                        // The response text is parsed with Gson, and every view update below reads
                        // the data object of this new entity.
                        mPersonalEntity = new Gson().fromJson(data, PersonalMachineEntity.class);
                        ViewHelper.display(mPersonalEntity.data.portrait, mIvUserIcon, R.drawable.iv_lable_holder);
                        mTvMachinename.setText(getMachineName(mPersonalEntity.data.personalName));
                        // Builds the balance line around balanceStr, so a balanceStr of "12.50"
                        // shows 12.50 between the label and the currency unit.
                        mTvBalance.setText("余额：" + mPersonalEntity.data.balanceStr + "元");
                        // Only the value 1 shows the reward icon; 0 or any other value hides it
                        // and removes its space.
                        mIvRewards.setVisibility(mPersonalEntity.data.showEncourage == 1 ? View.VISIBLE : View.GONE);
                        mTvAccumAmount.setText(mPersonalEntity.data.totalIncome);
                        mTvTodayPerson.setText(mPersonalEntity.data.todayGamer);
                        mTvAccumPerson.setText(mPersonalEntity.data.totalGamer);
                        mTvAccumCount.setText(mPersonalEntity.data.totalGrabSuccess);
                        mTvAccumRechargePerson.setText(mPersonalEntity.data.totalRechargeGamer);
                        mTvRechargeTotal.setText(mPersonalEntity.data.totalRecharge);

                        // When isNew is 1 the red packet dialog opens on every load that returns
                        // it. Claiming calls receiveRedpacket, whose success path reloads this
                        // info.
                        if (1 == mPersonalEntity.data.isNew) {//新用户显示红包弹窗
                            mRedpacketDialog = DialogUtils.showRedPacketDialog(mContext, new DialogUtils.ReceiveRedpacketCallback() {
                                @Override
                                public void receiveSuccess() {
                                    receiveRedpacket(mPersonalEntity.data.market, mPersonalEntity.data.adminUserId);
                                }
                            });
                        }

                        // A non-empty goods list shows the share strip and hands the list to the
                        // adapter; an empty list hides the whole strip.
                        if (mPersonalEntity.data.personalNewGoodsModels.size() > 0) {
                            mLlShareNew.setVisibility(View.VISIBLE);
                            mNewShareAdapter.reFreshData(mPersonalEntity.data.personalNewGoodsModels);
                        } else {
                            mLlShareNew.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void initAdapter() {
        // Must run before any initUserInfo result arrives, since onDone hands data to
        // mNewShareAdapter.
        mNewShareAdapter = new NewShareAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // Horizontal orientation makes the goods cards scroll sideways in a single row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mNewShareAdapter);
        mNewShareAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object bean, View view, int position) {
                // The adapter delivers its item as Object, so it is cast back to the goods bean
                // type held in personalNewGoodsModels.
                PersonalMachineEntity.DataBean.PersonalNewGoodsModelsBean goodsBean = (PersonalMachineEntity.DataBean.PersonalNewGoodsModelsBean) bean;
                mShareContentBean.shareUrl = getShareUrl(mPersonalEntity.data.market);
                mShareContentBean.sharePicture = goodsBean.goodsPic;
                // The share title is a fixed prefix followed by the tapped item's goodsTitle.
                mShareContentBean.shareTitle = "快来我的娃娃机抓" + goodsBean.goodsTitle;
                mShareContentBean.shareContent = "在线抓娃娃 包邮寄到家";
                // Both flags are set on the shared payload before it is passed with the item's
                // title and content to showNewShareDialog.
                mShareContentBean.hideBoardTitle = true;
                mShareContentBean.hideBoardBottom = true;
                DialogUtils.showNewShareDialog(mContext, goodsBean.goodsTitle, goodsBean.goodsContent, mShareContentBean);
            }
        });
    }

    /**
     * 领取红包
     */
    private void receiveRedpacket(String market, int adminUserId) {
        // Sends the current user id together with the market and adminUserId taken from the loaded
        // entity.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", UserUtils.getUserId(mContext));
        map.put("market", market);
        // The int id is turned into text by concatenation, so 42 is sent as "42".
        map.put("adminUserId", adminUserId + "");
        Map<String, String> paramMap = ApiConfig.getParamMap(mContext, map);
        HttpFactory.getHttpApi()
                .receiveRedpacket(paramMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String data) {
                        // On success the dialog opened in initUserInfo is closed and the info is
                        // fetched again, so the new balance and isNew flag replace the old ones.
                        mRedpacketDialog.dismiss();
                        Toaster.toast("红包领取成功");
                        initUserInfo();
                    }
                });
    }

    /**
     * 实名认证
     */
    private void goCertification(String name, String phone) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", UserUtils.getUserId(mContext));
        map.put("realName", name);
        map.put("phone", phone);
        // adminUserId comes from the last loaded entity, so certification is only reachable after
        // a successful load.
        map.put("adminUserId", mPersonalEntity.data.adminUserId + "");
        Map<String, String> paramMap = ApiConfig.getParamMap(mContext, map);
        HttpFactory.getHttpApi()
                .realName(paramMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String data) {
                        // Keyboard and dialog are closed only on success; if the request fails,
                        // the dialog stays open with what the user typed.
                        KeyboardUtil.hideKeyboard(mContext, mCertificationDialog.getWindow().getDecorView().getWindowToken());
                        mCertificationDialog.dismiss();
                        Toaster.toast("实名认证成功");
                        // Certification success moves straight on to withdrawal without waiting
                        // for a reload, so the Bundle carries the entity as it was before
                        // certification.
                        goToWithdraw();
                    }
                });
    }

    /**
     * 已经实名认证，跳转到提现页面
     */
    private void goToWithdraw() {
        // Every extra is read from mPersonalEntity; adminUserId is sent as a string, the same way
        // the request parameters are built.
        Bundle bundle = new Bundle();
        bundle.putString("aliAccount", mPersonalEntity.data.alipay);
        bundle.putString("balance", mPersonalEntity.data.balanceStr);
        bundle.putString("market", mPersonalEntity.data.market);
        bundle.putString("adminUserId", mPersonalEntity.data.adminUserId + "");
        skipAct(WithdrawActivity.class, bundle);
    }


    @Override
    public void onCommonTitleClick(View view) {
        super.onCommonTitleClick(view);
        // The base class handles the title click first; a tap on the right-hand title text then
        // also opens the customer service dialog.
        if (view.getId() == R.id.tv_right_title) {
            DialogUtils.showCustomServiceDialog(mContext, 1);
        }
    }

    @Override
    protected void onDestroy() {
        // DialogUtils is cleaned up before the base teardown, while the activity context is still
        // valid.
        DialogUtils.onDestroy();
        super.onDestroy();
    }
}
