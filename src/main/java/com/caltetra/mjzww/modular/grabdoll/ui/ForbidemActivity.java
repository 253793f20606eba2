/*
 * Shows an admin view of another user's account and lets the viewer toggle three restrictions on
 * that user: speaking, playing, and the account itself. initViews reads the target id from the
 * intent, finds the views, applies a per-app header colour, and then fetches the profile. The
 * profile response sets three boolean flags, and these flags drive both the button labels and the
 * status sent when a button is clicked. Each click posts to forbidemUser. A flag is flipped and
 * its label redrawn only when the server answers with status 0.
 */
package com.caltetra.mjzww.modular.grabdoll.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.imageView.CircleImageView;
import com.caltetra.mjzww.common.widget.textview.CommonShapeTextView;
import com.caltetra.mjzww.common.widget.titlebar.CommonTitle;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.grabdoll.entity.CommonStatusEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.ForbidemUserEntity;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class ForbidemActivity extends BaseActivity {
    private static final String TAG = "ForbidemActivity";
    private CommonTitle mTitle;
    private CircleImageView mIvUserIcon;
    private RelativeLayout mRlUser;
    private TextView mTvUserName, mTvUserUid, mTvRegistTime, mTvTotalRecharge, mTvCatchedCount, mTvValiedAmount, mTvValiedBalance, mTvValiedYuanqi, mTvExchangeCount, tv_deposit_count, tv_risk;
    private CommonShapeTextView mTvForbidemSpeak, mTvForbidemGame, mTvSealed;
    /**
     * Each flag is true when the matching server field (messageStatus, status, userStatus) equals
     * 0. Only initData and a successful forbidem change them.
     */
    private boolean isForbidemSpeak;
    private boolean isForbidemGame;
    private boolean isSealed;
    /**
     * This is the id of the user being viewed, sent as "upUserId". The "userId" parameter is
     * always the logged-in user taken from UserUtils.
     */
    private String userId;//用户ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forbidem);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // If reading the extra throws, the exception is only printed and userId stays null, so
        // later requests carry a null "upUserId".
        try{
            userId = getIntent().getStringExtra("userId");
        }catch (Exception e){
            e.printStackTrace();
        }
        mTitle = (CommonTitle) findViewById(R.id.title);
        mTitle.setOnCommonTitleClick(this);
        mIvUserIcon = (CircleImageView) findViewById(R.id.iv_user_icon);
        mRlUser = (RelativeLayout) findViewById(R.id.rl_user);
        mTvUserName = (TextView) findViewById(R.id.tv_user_name);
        mTvUserUid = (TextView) findViewById(R.id.tv_user_uid);
        mTvRegistTime = (TextView) findViewById(R.id.tv_regist_time);
        mTvTotalRecharge = (TextView) findViewById(R.id.tv_total_recharge);
        mTvCatchedCount = (TextView) findViewById(R.id.tv_catched_count);
        mTvValiedAmount = (TextView) findViewById(R.id.tv_valid_amount);
        mTvForbidemSpeak = (CommonShapeTextView) findViewById(R.id.tv_forbidem_speak);
        mTvForbidemGame = (CommonShapeTextView) findViewById(R.id.tv_forbidem_game);
        mTvSealed = (CommonShapeTextView) findViewById(R.id.tv_sealed);
        mTvValiedBalance = (TextView) findViewById(R.id.tv_valid_balance);
        mTvValiedYuanqi = (TextView) findViewById(R.id.tv_valid_yuanqi);
        mTvExchangeCount = (TextView) findViewById(R.id.tv_exchange_count);
        tv_deposit_count = (TextView) findViewById(R.id.tv_deposit_count);
        tv_risk = (TextView) findViewById(R.id.tv_risk);
        mTvForbidemSpeak.setOnClickListener(singleClickListener);
        mTvForbidemGame.setOnClickListener(singleClickListener);
        mTvSealed.setOnClickListener(singleClickListener);
        // Both calls come after all views are found, because initData's callback writes into those
        // views and themeStyle sets mRlUser's background.
        themeStyle();
        initData();
    }

    private void themeStyle(){
        // Only APP_TYPE values 0, 3, 4, 5 and 6 get a header colour; any other value leaves the
        // layout's own background.
        switch (Constans.APP_TYPE) {
            case 0:
                mRlUser.setBackgroundColor(Color.parseColor("#ffd639"));
                break;
            case 3:
                mRlUser.setBackgroundColor(Color.parseColor("#8aeef3"));
                break;
            case 4:
                mRlUser.setBackgroundColor(Color.parseColor("#ffa8aa"));
                break;
            case 5:
                mRlUser.setBackgroundColor(Color.parseColor("#ffd5d8"));
                break;
            case 6:
                mRlUser.setBackgroundColor(Color.parseColor("#ffbd8a"));
                break;
        }
    }

    /**
     * Fetches the target user's profile and fills every statistic view. Numeric fields are joined
     * with "" so setText receives a string, not a resource id. It then derives the three flags and
     * redraws all three buttons.
     */
    private void initData() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", UserUtils.getUserId(mContext));
        map.put("upUserId", userId);
        Map<String, String> mParamMap = ApiConfig.getParamMap(mContext, map);
        HttpFactory.getHttpApi().forbidemUserInfo(mParamMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String t) {
                        ForbidemUserEntity entity = new Gson().fromJson(t, ForbidemUserEntity.class);
                        ViewHelper.display(entity.data.portrait, mIvUserIcon, R.drawable.iv_lable_holder);
                        mTvUserName.setText(entity.data.nickName);
                        mTvUserUid.setText(entity.data.uid);
                        mTvRegistTime.setText(entity.data.createTime);
                        mTvTotalRecharge.setText(entity.data.amount + "");//总充值
                        mTvCatchedCount.setText(entity.data.grabCount + "");//抓娃娃
                        mTvValiedAmount.setText(entity.data.balance + "");//有效金额
                        mTvExchangeCount.setText(entity.data.exchangeMoneyCount + "");//娃娃兑换
                        mTvValiedYuanqi.setText(entity.data.vitality + "");//有效元气
                        mTvValiedBalance.setText(entity.data.balanceReal + "");//有效余额
                        tv_deposit_count.setText(entity.data.depositCount);
                        tv_risk.setText(entity.data.riskNumber);
                        // For example, messageStatus 0 gives isForbidemSpeak true, and the speak
                        // button then shows "禁止发言" in #ffca00.
                        isForbidemSpeak = entity.data.messageStatus == 0;
                        isForbidemGame = entity.data.status == 0;
                        isSealed = entity.data.userStatus == 0;
                        setForbidemSpeakText();
                        setForbidemGameText();
                        setSealedText();
                    }
                });
    }

    /**
     * Sends the prepared map to forbidemUser. The local type (0 speak, 1 game, 2 sealed) tells the
     * callback which flag to flip. It differs from the server "type" value already placed in the
     * map.
     */
    private void forbidem(Map<String, String> map, int type) {
        Map<String, String> mParamMap = ApiConfig.getParamMap(mContext, map);
        HttpFactory.getHttpApi().forbidemUser(mParamMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String t) {
                        CommonStatusEntity entity = new Gson().fromJson(t, CommonStatusEntity.class);
                        // Any non-zero status leaves the flags and labels unchanged and shows no
                        // message.
                        if (entity.data.status == 0) {
                            Toaster.toast("操作成功");
                            switch (type) {
                                case 0:
                                    isForbidemSpeak = !isForbidemSpeak;
                                    setForbidemSpeakText();
                                    break;
                                case 1:
                                    isForbidemGame = !isForbidemGame;
                                    setForbidemGameText();
                                    break;
                                case 2:
                                    isSealed = !isSealed;
                                    setSealedText();
                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * Builds the shared parameters (current user and target user), then adds "status" and "type"
     * for the clicked button. The mapping is speak→type "1"/local 0, game→type "0"/local 1,
     * sealed→type "2"/local 2.
     */
    private OnSingleClickListener singleClickListener = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View view) {
            Map<String, String> map = new LinkedHashMap<>();
            map.put("userId", UserUtils.getUserId(mContext));
            map.put("upUserId", userId);
            switch (view.getId()) {
                case R.id.tv_forbidem_speak:
                    // The status sent mirrors the current flag. For example, with isForbidemSpeak
                    // true it sends "1"; after success the flag becomes false, so the next click
                    // sends "0".
                    map.put("status", isForbidemSpeak ? "1" : "0");
                    map.put("type", "1");
                    forbidem(map, 0);
                    break;
                case R.id.tv_forbidem_game:
                    map.put("status", isForbidemGame ? "1" : "0");
                    map.put("type", "0");
                    forbidem(map, 1);
                    break;
                case R.id.tv_sealed:
                    map.put("status", isSealed ? "1" : "0");
                    map.put("type", "2");
                    forbidem(map, 2);
                    break;
            }
        }
    };

    /**
     * All three label helpers use one pattern: the flag picks both the fill colour (#ffca00 when
     * true, #ff5a6e when false) and the text, so the button always reflects the flag.
     */
    private void setForbidemSpeakText() {
        mTvForbidemSpeak.setFillColor(isForbidemSpeak ? "#ffca00" : "#ff5a6e");
        mTvForbidemSpeak.setText(isForbidemSpeak ? "禁止发言" : "开启发言");
    }

    private void setForbidemGameText() {
        mTvForbidemGame.setFillColor(isForbidemGame ? "#ffca00" : "#ff5a6e");
        mTvForbidemGame.setText(isForbidemGame ? "禁止游戏" : "开启游戏");
    }

    private void setSealedText() {
        mTvSealed.setFillColor(isSealed ? "#ffca00" : "#ff5a6e");
        mTvSealed.setText(isSealed ? "封号" : "解封");
    }
}
