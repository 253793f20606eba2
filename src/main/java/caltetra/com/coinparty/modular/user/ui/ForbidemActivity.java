/*
 * On create, it binds the views, puts one shared click listener on the three toggle labels and
 * requests the target user's info, sending the operator's own ID as userId and the target as
 * upUserId. The info reply fills the text fields and sets three flags from the status fields. Each
 * tap builds a request from the current flag and the remark box. Only a successful reply flips
 * that flag and repaints its label. Until the info reply arrives the flags stay false, so a tap
 * then sends status 0.
 */
package caltetra.com.coinparty.modular.user.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.Api.BaseSubscriber;
import caltetra.com.coinparty.common.Api.HttpFactory;
import caltetra.com.coinparty.common.Api.SchedulersCompat;
import caltetra.com.coinparty.common.base.BaseActivity;
import caltetra.com.coinparty.common.config.ApiConfig;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.utils.ViewHelper;
import caltetra.com.coinparty.common.widget.titlebar.CommonAppTitle;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.modular.user.utils.UserUtils;

import okhttp3.ResponseBody;

/**
 * Admin screen for one user given by the "userId" extra: shows the user's account figures and
 * toggles three restrictions on them (speaking, playing and the account seal), with an optional
 * remark.
 */
public class ForbidemActivity extends BaseActivity {
    private ImageView mIvUserIcon;
    private TextView mTvUserName, mTvUserUid, mTvRegistTime, mTvTotalRecharge, mTvValidAmount, mTvValidIntegral;
    private TextView mTvForbidemSpeak, mTvForbidemGame, mTvSealed;
    private EditText mEditRemark;
    /**
     * Each flag is true when the server reported 0 (not restricted); a tap then sends status "1"
     * (restrict), else "0".
     */
    private boolean isForbidemSpeak;
    private boolean isForbidemGame;
    private boolean isSealed;
    /**
     * Target user's ID from the intent, sent as upUserId in every request.
     */
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cp_activity_forbidem);
        userId = getIntent().getStringExtra("userId");
        CommonAppTitle title = findViewById(R.id.title);
        title.setMiddleTitle(getString(R.string.cp_user_forbidem_title));
        mIvUserIcon = findViewById(R.id.iv_user_icon);
        mTvUserName = findViewById(R.id.tv_user_name);
        mTvUserUid = findViewById(R.id.tv_user_uid);
        mTvRegistTime = findViewById(R.id.tv_regist_time);
        mTvTotalRecharge = findViewById(R.id.tv_total_recharge);
        mTvValidAmount = findViewById(R.id.tv_valid_amount);
        mTvValidIntegral = findViewById(R.id.tv_valid_integral);
        mTvForbidemSpeak = findViewById(R.id.tv_forbidem_speak);
        mTvForbidemGame = findViewById(R.id.tv_forbidem_game);
        mTvSealed = findViewById(R.id.tv_sealed);
        mEditRemark = findViewById(R.id.edit_remark);
        // One listener serves all three labels and picks the action by view id.
        mTvForbidemSpeak.setOnClickListener(singleClickListener);
        mTvForbidemGame.setOnClickListener(singleClickListener);
        mTvSealed.setOnClickListener(singleClickListener);
        initData();
    }

    private void initData() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", UserUtils.getUserId(mContext));
        map.put("upUserId", userId);
        addSubscribe(HttpFactory.getHttpApi().forbidemUserInfo(ApiConfig.getParamMap(mContext, map))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String result) {
                        JSONObject data;
                        try {
                            // optJSONObject yields null when data is missing or not an object;
                            // JSONException only comes from a body that is not JSON at all.
                            data = new JSONObject(result).optJSONObject("data");
                        } catch (JSONException e) {
                            return;
                        }
                        if (data == null) {
                            return;
                        }
                        // optString gives an empty string for a missing key, so absent fields show
                        // as blank text.
                        ViewHelper.display(data.optString("portrait"), mIvUserIcon, R.drawable.cp_ph_image);
                        mTvUserName.setText(data.optString("nickName"));
                        mTvUserUid.setText(data.optString("uid"));
                        mTvRegistTime.setText(data.optString("createTime"));
                        mTvTotalRecharge.setText(data.optString("amount"));
                        mTvValidAmount.setText(data.optString("balance"));
                        mTvValidIntegral.setText(data.optString("integral"));
                        // optInt gives 0 for a missing key, so a missing status counts as not
                        // restricted. For example, messageStatus 0 makes the flag true and the
                        // label offers restricting, and a tap sends status 1; messageStatus 1
                        // makes it false, and a tap sends 0.
                        isForbidemSpeak = data.optInt("messageStatus") == 0;
                        isForbidemGame = data.optInt("status") == 0;
                        isSealed = data.optInt("userStatus") == 0;
                        // All three labels are repainted once the flags are known; before this
                        // they show the layout's defaults.
                        setForbidemSpeakText();
                        setForbidemGameText();
                        setSealedText();
                    }
                }));
    }

    /**
     * type chooses the flag flipped on success: 0 speak, 1 game, 2 seal.
     */
    private void forbidem(Map<String, String> map, int type) {
        // Each subscriber captures its own type, so every reply flips the flag of the request that
        // started it.
        addSubscribe(HttpFactory.getHttpApi().forbidemUser(ApiConfig.getParamMap(mContext, map))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String result) {
                        // There is no failure branch here, so a failed request leaves the flag and
                        // its label unchanged.
                        Toaster.toast(R.string.cp_user_operate_success);
                        // The flag is flipped locally instead of reloading, on the basis that the
                        // server applied the status just sent.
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
                }));
    }

    private final OnSingleClickListener singleClickListener = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View view) {
            // The request "type" differs from the local index: speak "1", game "0", seal "2".
            Map<String, String> map = new LinkedHashMap<>();
            map.put("userId", UserUtils.getUserId(mContext));
            map.put("upUserId", userId);
            // The remark is sent with every toggle as typed, possibly empty, and the box is not
            // cleared afterwards.
            map.put("remark", mEditRemark.getText().toString());
            int id = view.getId();
            if (id == R.id.tv_forbidem_speak) {
                // A true flag sends 1 (restrict) and a false one sends 0 (lift).
                map.put("status", isForbidemSpeak ? "1" : "0");
                map.put("type", "1");
                forbidem(map, 0);
            } else if (id == R.id.tv_forbidem_game) {
                map.put("status", isForbidemGame ? "1" : "0");
                map.put("type", "0");
                forbidem(map, 1);
            } else if (id == R.id.tv_sealed) {
                map.put("status", isSealed ? "1" : "0");
                map.put("type", "2");
                forbidem(map, 2);
            }
        }
    };

    private void setForbidemSpeakText() {
        // The first colour and the restrict text show while the flag is true; the second colour
        // and the allow text show while it is false.
        mTvForbidemSpeak.setBackgroundColor(Color.parseColor(isForbidemSpeak ? "#ffca00" : "#ff5a6e"));
        mTvForbidemSpeak.setText(isForbidemSpeak ? R.string.cp_user_forbid_speak : R.string.cp_user_allow_speak);
    }

    private void setForbidemGameText() {
        mTvForbidemGame.setBackgroundColor(Color.parseColor(isForbidemGame ? "#ffca00" : "#ff5a6e"));
        // Same colour rule as the speak label, applied to the game restriction.
        mTvForbidemGame.setText(isForbidemGame ? R.string.cp_user_forbid_game : R.string.cp_user_allow_game);
    }

    private void setSealedText() {
        mTvSealed.setBackgroundColor(Color.parseColor(isSealed ? "#ffca00" : "#ff5a6e"));
        // Same rule again: the seal text shows while the flag is true, the unseal text while it is
        // false.
        mTvSealed.setText(isSealed ? R.string.cp_user_seal : R.string.cp_user_unseal);
    }
}
