/*
 * Shows one card or coupon, picked by the "cardId" intent extra, and runs the single action button
 * for that card. initViews binds the views and applies a colour theme per app type. onStart calls
 * initData, which fetches the card from the server and passes the parsed CardDetailEntity to
 * renderCard; renderCard fills the texts according to cardConfigType. The click listener branches
 * on the same type, to exchange, recharge, a trial room, the store, or the two-step
 * activate-then-use flow of type 4. For type 4, the flags isRecomCardActive and isCardExpired are
 * shared by rendering, activation, EventBus countdown events and clicks. EventBus registration
 * spans onCreate to onDestroy.
 */
package com.caltetra.mjzww.modular.grabdoll.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.utils.DateUtils;
import com.caltetra.mjzww.common.utils.Log;
import caltetra.com.coinparty.common.dialog.CommonDialog;
import com.caltetra.mjzww.common.widget.textview.CommonShapeTextView;
import com.caltetra.mjzww.common.widget.titlebar.CommonTitle;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.grabdoll.api.GrabDollApi;
import com.caltetra.mjzww.modular.grabdoll.bean.BannerBean;
import com.caltetra.mjzww.modular.grabdoll.entity.ActiveRecomCardEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.CardDetailEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomDetailEntity;
import com.caltetra.mjzww.modular.grabdoll.event.CommonEvent;
import com.caltetra.mjzww.modular.grabdoll.utils.CommUtils;
import com.caltetra.mjzww.modular.user.utils.IntentUtil;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class TicketDetailActivity extends BaseActivity {

    private static final String TAG = "TicketDetailActivity";
    private CommonTitle mTitle;
    private TextView mTvCardTitle;
    private TextView mTvDiscount;
    private TextView mTvContent;
    private TextView mTvTime;
    private TextView mTvDes;
    private CommonShapeTextView mTvUse;
    /**
     * Read from the intent in initViews and sent with every detail request. It stays null if the
     * extra is missing, and the request then carries a null cardId.
     */
    private String cardId;
    /**
     * Null until the first detail response arrives. It is replaced on every onStart, and the click
     * handler and onEvent both check it for null before use.
     */
    private CardDetailEntity mCardEntity;
    private LinearLayout mLlRoot;
    /**
     * True when a type-4 card arrives with status 4, or after activation succeeds. confirmActive
     * uses it to choose between opening the room and asking the user to activate.
     */
    private boolean isRecomCardActive;
    /**
     * Set only when a countdown event reports 0 seconds left, and never reset here. Once true,
     * button taps are ignored and later ticks no longer overwrite the time text.
     */
    private boolean isCardExpired;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_ticket_detail);
        // Registering here lets onEvent receive countdown events while the screen exists. It pairs
        // with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // If the extra is missing or reading it fails, the stack trace is printed and cardId stays
        // null.
        try {
            cardId = getIntent().getStringExtra("cardId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTitle = findViewById(R.id.title);
        mTitle.setOnCommonTitleClick(this);
        mTvCardTitle = findViewById(R.id.tv_card_title);
        mTvDiscount = findViewById(R.id.tv_discount);
        mTvContent = findViewById(R.id.tv_content);
        mTvTime = findViewById(R.id.tv_time);
        mTvDes = findViewById(R.id.tv_des);
        mTvUse = findViewById(R.id.tv_use);
        mLlRoot = findViewById(R.id.ll_root);
        mTvUse.setOnClickListener(singleClickListener);

        // Runs after all findViewById calls, because it writes to mLlRoot, the three texts and the
        // button.
        themeStyle();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The card is fetched in onStart rather than once in onCreate. Returning from a screen
        // opened by the button therefore fetches and renders the card again.
        initData();
    }

    private void themeStyle() {
        // Only APP_TYPE values 3 to 6 change anything. Each sets the root background, the title,
        // discount and content text colours, and the button fill. Any other value keeps the
        // colours from the layout.
        switch (Constans.APP_TYPE) {
            case 4: {
                mLlRoot.setBackgroundColor(Color.parseColor("#ff5155"));
                mTvCardTitle.setTextColor(ContextCompat.getColor(mContext, R.color.toolbar_bg_red));
                mTvDiscount.setTextColor(ContextCompat.getColor(mContext, R.color.toolbar_bg_red));
                mTvContent.setTextColor(ContextCompat.getColor(mContext, R.color.toolbar_bg_red));
                mTvUse.setFillColor("#ff5155");
                break;
            }
            case 3: {
                mLlRoot.setBackgroundColor(Color.parseColor("#13dde9"));
                mTvCardTitle.setTextColor(ContextCompat.getColor(mContext, R.color.toolbar_bg_ching));
                mTvDiscount.setTextColor(ContextCompat.getColor(mContext, R.color.toolbar_bg_ching));
                mTvContent.setTextColor(ContextCompat.getColor(mContext, R.color.toolbar_bg_ching));
                mTvUse.setFillColor("#13dde9");
                break;
            }
            case 5: {
                mLlRoot.setBackgroundColor(Color.parseColor("#ffacb1"));
                mTvCardTitle.setTextColor(ContextCompat.getColor(mContext, R.color.toolbar_bg_pink));
                mTvDiscount.setTextColor(ContextCompat.getColor(mContext, R.color.toolbar_bg_pink));
                mTvContent.setTextColor(ContextCompat.getColor(mContext, R.color.toolbar_bg_pink));
                mTvUse.setFillColor("#ffacb1");
                break;
            }
            case 6: {
                mLlRoot.setBackgroundColor(Color.parseColor("#ffbd8a"));
                mTvCardTitle.setTextColor(ContextCompat.getColor(mContext, R.color.toolbar_bg_coffee));
                mTvDiscount.setTextColor(ContextCompat.getColor(mContext, R.color.toolbar_bg_coffee));
                mTvContent.setTextColor(ContextCompat.getColor(mContext, R.color.toolbar_bg_coffee));
                mTvUse.setFillColor("#ffbd8a");
                break;
            }
        }
    }

    private void initData() {
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("userId", UserUtils.getUserId(mContext));
        map.put("cardId", cardId);
        // LinkedHashMap keeps userId before cardId. ApiConfig.getParamMap builds the final request
        // parameters from this map and the context.
        Map<String, String> paramMap = ApiConfig.getParamMap(mContext, map);
        HttpFactory.getHttpApi().ticketDetail(paramMap).compose(SchedulersCompat.applyIoSchedulers()).subscribe(new BaseSubscriber<ResponseBody>() {
            @Override
            protected void onDone(String responseString) {
                Gson gson = new Gson();
                // The whole body is parsed as a CardDetailEntity. renderCard reads
                // mCardEntity.data without a null check, so the response must contain data.
                mCardEntity = gson.fromJson(responseString, CardDetailEntity.class);
                renderCard();
            }
        });
    }

    private void renderCard() {
        // Each type sets the title bar, big title, discount visibility, content, time and
        // description. The types are 3 (doll card), 6 (60-second pusher trial), 1 (recharge
        // coupon), 4 (guarantee card), 5 (store coupon) and 7 (capsule machine trial). Any other
        // type leaves the layout untouched.
        switch (mCardEntity.data.cardConfigType) {
            case 3:
                // Only types 3 and 1 record a statistics event when rendered.
                UMStatisticsHelper.onEvent(mContext, "dollcard");
                mTitle.setMiddleTitle("娃娃卡详情");
                mTvCardTitle.setText("娃娃卡");
                mTvCardTitle.setTextSize(40);
                mTvDiscount.setVisibility(View.GONE);
                mTvContent.setText("可兑换一个娃娃");
                // Both timestamps must have at least ten characters. The first ten are kept and
                // dashes become dots, so a "yyyy-MM-dd HH:mm:ss" value is shown as "yyyy.MM.dd".
                mTvTime.setText(Html.fromHtml("该卡仅限兑换指定款式的娃娃，颜色随机发<br>有效期：" + mCardEntity.data.createTime.substring(0, 10).replaceAll("-", ".") +
                        " 至 " + mCardEntity.data.expirationDate.substring(0, 10).replaceAll("-", ".")));
                mTvDes.setText(Html.fromHtml("1.成功使用该卡后，在我的娃娃处查看兑换的娃娃；<br>" +
                        "2.使用娃娃卡兑换的娃娃寄存时间与抓中的娃娃一致；<br>" +
                        "3.娃娃卡兑换的娃娃不可赠送；<br>" +
                        "4.仅限有效期内使用，过期失效。"));
                break;
            case 6:
                mTitle.setMiddleTitle("体验卡详情");
                mTvCardTitle.setText("体验卡");
                mTvCardTitle.setTextSize(40);
                mTvDiscount.setVisibility(View.GONE);
                mTvContent.setText("60秒推币机体验卡");
                // Types 6, 5 and 7 show expirationDate exactly as received, without trimming it.
                mTvTime.setText(Html.fromHtml("该卡仅限体验房内游戏60s，超时自动下机<br>有效期至：" + mCardEntity.data.expirationDate));
                mTvDes.setText(Html.fromHtml("1.成功使用该卡后，可在体验房内无限币体验60秒；<br>" +
                        "2.游戏时间60秒后将自动下机，中途下机不退还体验卡；<br>" +
                        "3.游戏中推出的奖励仅供体验，无实际奖励；<br>" +
                        "4.仅限有效期内使用，过期失效。"));
                break;
            case 1:
                UMStatisticsHelper.onEvent(mContext, "card");
                mTitle.setMiddleTitle("优惠券详情");
                // For coupons the discount value itself becomes the large 64sp title, and the
                // discount view is shown next to it.
                mTvCardTitle.setText(mCardEntity.data.cardConfigDisCount);
                mTvCardTitle.setTextSize(64);
                mTvDiscount.setVisibility(View.VISIBLE);
                mTvContent.setText("充值优惠券");
                mTvTime.setText("有效期：" + mCardEntity.data.createTime.substring(0, 10).replaceAll("-", ".") +
                        " 至 " + mCardEntity.data.expirationDate.substring(0, 10).replaceAll("-", "."));
                mTvDes.setText(Html.fromHtml("1.该优惠券仅限APP充值游戏币使用；<br>" +
                        "2.单笔订单仅限使用1张，若交易失败，则自动退回；<br>" +
                        "3.仅限有效期内使用，过期失效。"));
                break;
            case 4:
                mTitle.setMiddleTitle("保送卡详情");
                mTvCardTitle.setText("保送卡");
                mTvCardTitle.setTextSize(40);
                mTvDiscount.setVisibility(View.GONE);
                // grabCount from the server sets how many failed grabs the text promises before a
                // guaranteed prize.
                mTvContent.setText("连续抓"+mCardEntity.data.grabCount+"次不中，保送同款");
                mTvDes.setText(Html.fromHtml("1.请在规定时间内激活，激活后2小时内有效。<br>" +
                        "2.激活后2小时内在【" + mCardEntity.data.goodsName + "】房间连续抓取失败"+ mCardEntity.data.grabCount +"次，送保送卡，奖品在【我的娃娃】页面查看。<br>" +
                        "3.保送有效期内，若在【" + mCardEntity.data.goodsName + "】房间内抓取成功，则连续抓取次数重新计数；保送成功该卡失效。"));

                // Status 4 is treated as already activated. The remaining time is the server's
                // expirationDate minus the server's currentTime, so the device clock does not
                // affect it. The cast binds to the millisecond difference before the division. For
                // example, 7,200,000 ms gives 7200 seconds, which is passed to convertSecToHHmmss.
                if (mCardEntity.data.status == 4) {
                    isRecomCardActive = true;
                    long currentTime = DateUtils.getStringToDate(mCardEntity.data.currentTime, Constans.TIME_REGEX_ALL);
                    long expirationDate = DateUtils.getStringToDate(mCardEntity.data.expirationDate, Constans.TIME_REGEX_ALL);
                    mTvTime.setText(Html.fromHtml("该卡仅限【" + mCardEntity.data.goodsName + "】房间使用<br><font color='#ff6f99'> " + DateUtils.convertSecToHHmmss((int) (expirationDate - currentTime) / 1000) + " 后过期</font>"));
                    // An active card's button reads "go use" and opens the room; otherwise it
                    // reads "activate" and triggers confirmActive's dialog.
                    mTvUse.setText("去使用");
                } else {
                    mTvTime.setText(Html.fromHtml("该卡仅限【" + mCardEntity.data.goodsName + "】房间使用<br>有效期至: " + mCardEntity.data.expirationDate));
                    mTvUse.setText("激活");
                }
                break;
            case 5:
                mTitle.setMiddleTitle("卡券详情");
                mTvCardTitle.setText(mCardEntity.data.cardConfigDisCount);
                mTvCardTitle.setTextSize(64);
                mTvDiscount.setVisibility(View.VISIBLE);
                mTvContent.setText(mCardEntity.data.cardConfigName);
                mTvTime.setText("有效期至：" + mCardEntity.data.expirationDate);
                mTvDes.setText(Html.fromHtml("1.该优惠券仅限元气商城内使用；<br>" +
                        "2.单笔订单仅限使用1张，若交易失败，则自动退回；<br>" +
                        "3.仅限有效期内使用，过期失效。"));
                break;
            case 7:
                mTitle.setMiddleTitle("体验卡详情");
                mTvCardTitle.setText("体验卡");
                mTvCardTitle.setTextSize(40);
                mTvDiscount.setVisibility(View.GONE);
                mTvContent.setText("100%必中扭蛋机体验卡");
                mTvTime.setText(Html.fromHtml("该卡可以在所有扭蛋机房间免费体验一次<br>有效期至：" + mCardEntity.data.expirationDate));
                mTvDes.setText(Html.fromHtml("1.成功使用该卡后，可在扭蛋机房间内免免费体验一次；<br>" +
                        "2.使用该体验卡在游戏中获得的奖品仅供展示，不享受实物奖品；<br>" +
                        "3.仅限有效期内使用，过期失效。"));
                break;
            default:
                break;
        }
    }

    private void activeRecomCard() {
        // On success the card is marked active. The remaining seconds come from the response's own
        // currentTime and expirationDate, computed as in renderCard, and are passed to
        // ApplicationEntrance.startCountDown with this card's id. Only the button text changes
        // here; mTvTime keeps its text until onEvent or a later render rewrites it.
        GrabDollApi.activeRecomCard(mContext, mCardEntity.data.cardId, new GrabDollApi.GrabDollCallback2() {
            @Override
            public void onSuccess(String json) {
                isRecomCardActive = true;
                Gson gson = new Gson();
                ActiveRecomCardEntity result = gson.fromJson(json, ActiveRecomCardEntity.class);
                long currentTime = DateUtils.getStringToDate(result.data.currentTime, Constans.TIME_REGEX_ALL);
                long overTime = DateUtils.getStringToDate(result.data.expirationDate, Constans.TIME_REGEX_ALL);
                ApplicationEntrance.startCountDown((int) (overTime - currentTime) / 1000, mCardEntity.data.cardId);
                mTvUse.setText("去使用");
            }

            @Override
            public void onFailed(String json) {
                // All activation failures go to activeFailed, which decides whether the user sees
                // anything.
                activeFailed(json);
            }
        });
    }

    /**
     * Parses the failure body as JSON. Only errorCode "50003" shows a dialog saying another
     * guarantee card is already in use. Other codes, and bodies that fail to parse, only print a
     * stack trace.
     */
    private void activeFailed(String json) {
        try {
            JSONObject object = new JSONObject(json);
            String errorCode = object.optString("errorCode");
            if (errorCode.equals("50003")) {
                new CommonDialog.Builder(mContext)
                        .setTitle("提示")
                        .setMessage("暂时无法激活，有保送卡在使用中")
                        .setPositiveButton("知道了", null)
                        .create()
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An active card fetches the room detail for its roomId, passing "0", and opens
     * GrabDollDetailActivity. A card not yet active first shows a confirmation dialog, and only
     * its positive button calls activeRecomCard.
     */
    private void confirmActive() {
        if (isRecomCardActive) {
            GrabDollApi.getRoomDetail(mContext, mCardEntity.data.roomId, "0", new GrabDollApi.GrabDollCallback2() {
                @Override
                public void onSuccess(String json) {
                    Gson gson = new Gson();
                    RoomDetailEntity result = gson.fromJson(json, RoomDetailEntity.class);
                    Intent intent = new Intent(mContext, GrabDollDetailActivity.class);
                    // roomId and roomType come from the card entity; every other extra comes from
                    // the room-detail response.
                    intent.putExtra("roomId", mCardEntity.data.roomId);
                    intent.putExtra("roomType", mCardEntity.data.roomType);
                    intent.putExtra("machineId", result.data.machineId);
                    intent.putExtra("videoType", result.data.videoType);
                    intent.putExtra("zegoRoomId", result.data.zegoRoomId);
                    intent.putExtra("amount", result.data.amount);
                    intent.putExtra("mac", result.data.c);
                    intent.putExtra("timeLimit", result.data.timeLimit);
                    intent.putExtra("goodsType", result.data.goodsType);
                    intent.putExtra("thumb", result.data.thumb);
                    intent.putExtra("name", result.data.name);
                    intent.putExtra("status", result.data.status);
                    intent.putExtra("graspType", result.data.graspType);
                    intent.putExtra("goodsId", result.data.goodsId);

                    // This activity is not finished, so it stays below the room screen and runs
                    // onStart again when the user comes back.
                    startActivity(intent);
                }

                // A failed room-detail request is ignored, and the user stays on this screen with
                // nothing shown.
                @Override
                public void onFailed(String json) {

                }
            });
        } else {
            new CommonDialog.Builder(mContext)
                    .setTitle("提示")
                    .setMessage("激活后2小时内有效，确定激活吗？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activeRecomCard();
                        }
                    })
                    .setNegativeButton("再想想", null)
                    .create()
                    .show();
        }
    }

    private OnSingleClickListener singleClickListener = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View view) {
            // Checked first, so no card type responds once expired. Only type-4 countdown events
            // set the flag.
            if (isCardExpired) {
                return;
            }
            // Covers taps before the first detail response arrives.
            if (mCardEntity == null) {
                Toaster.toast("数据异常！");
                return;
            }

            switch (view.getId()) {
                case R.id.tv_use:
                    switch (mCardEntity.data.cardConfigType) {
                        case 3:
                            Intent intent = new Intent(mContext, CardExchangeDollActivity.class);
                            intent.putExtra("cardId", cardId);
                            // Request code 105 is the only one handled in onActivityResult.
                            startActivityForResult(intent, 105);
                            break;
                        case 1:
                            skipAct(RechargeActivity.class, 2);
                            break;
                        case 6:
                            // The callback finishes this screen once the helper calls it. It
                            // returns false after finishing.
                            CommUtils.jumpToPushTryRoom((BaseActivity) mContext, "2", new Handler.Callback() {
                                @Override
                                public boolean handleMessage(@NonNull Message msg) {
                                    finish();
                                    return false;
                                }
                            });
                            break;
                        case 4:
                            confirmActive();
                            break;
                        case 5: {
                            BannerBean bannerBean = new BannerBean();
                            // A BannerBean carrying only a link is built, so the store is opened
                            // through the same routing as banner links.
                            bannerBean.bannerLinkUrl = "forward://YuanQiStore";
                            IntentUtil.skipAction(mContext, bannerBean, false);
                            break;
                        }
                        case 7:
                            CommUtils.jumpToEggRoom((BaseActivity) mContext, new Handler.Callback() {
                                @Override
                                public boolean handleMessage(@NonNull Message msg) {
                                    finish();
                                    return false;
                                }
                            });
                            break;
                    }
                    break;
            }
        }
    };

    // Countdown tick for an activated recom card; params is the remaining seconds
    @Subscribe
    public void onEvent(CommonEvent event) {
        // Only scence 9 events are handled; the countdown seconds arrive in params.
        if (event.scence == 9) {
            Log.v(TAG, "onEvent time: " + event.params + " cardId: " + event.cardId);
            // The event must belong to the card on screen: type 4 and the same cardId. Prefixing
            // "" turns event.cardId into a String, so the comparison with the entity's id works as
            // text.
            if (mCardEntity != null && mCardEntity.data.cardConfigType == 4 && mCardEntity.data.cardId.equals("" + event.cardId)) {
                // Zero remaining seconds marks the card expired, greys the button and shows
                // "expired". Because isCardExpired is never reset, any later nonzero tick leaves
                // that text alone.
                if (event.params == 0) {
                    isCardExpired = true;
                    mTvUse.setFillColor("#dddddd");
                    mTvTime.setText(Html.fromHtml("该卡仅限【" + mCardEntity.data.goodsName + "】房间使用<br><font color='#ff6f99'>已过期</font>"));
                } else {
                    if (!isCardExpired)
                        mTvTime.setText(Html.fromHtml("该卡仅限【" + mCardEntity.data.goodsName + "】房间使用<br><font color='#ff6f99'> " + DateUtils.convertSecToHHmmss(event.params) + " 后过期</font>"));
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the doll exchange screen is handled. The exchangeDollPic
        // extra is passed on to this activity's caller, and this screen closes. If data is null,
        // the resulting NullPointerException is caught and the screen stays open.
        if (requestCode == 105) {
            if (resultCode == RESULT_OK) {
                try {
                    String exchangeDollPic = data.getStringExtra("exchangeDollPic");
                    Intent intent = new Intent();
                    intent.putExtra("exchangeDollPic", exchangeDollPic);
                    setResult(RESULT_OK, intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering matches the registration in onCreate, so no countdown events reach this
        // finished activity.
        EventBus.getDefault().unregister(this);
    }
}
