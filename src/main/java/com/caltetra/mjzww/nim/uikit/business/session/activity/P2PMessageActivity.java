/*
 * Runs a one-to-one chat screen around a MessageFragment that is built from the launch intent's
 * extras. onCreate fills the toolbar title and online-state subtitle, then registers four
 * observers: custom notifications, user info, contact changes and online state. onDestroy removes
 * the same observers through registerObservers(false). The isResume flag, set in onResume and
 * cleared in onStop, gates incoming command notifications. The toolbar's follow button calls
 * addFollow, which reads the peer's user-info extension, posts a follow request and hides the
 * button once a response arrives.
 */
package com.caltetra.mjzww.nim.uikit.business.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.hitomi.tilibrary.transfer.Transferee;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.baseBean.CommonResponse;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.modular.user.bean.CommSimpleBean;
import com.caltetra.mjzww.nim.act.NimUserInfoAct;
import com.caltetra.mjzww.nim.entity.NimUserExBean;
import com.caltetra.mjzww.nim.event.NimFollowEvent;
import com.caltetra.mjzww.nim.hepler.SendMessageHelper;
import com.caltetra.mjzww.nim.uikit.api.NimUIKit;
import com.caltetra.mjzww.nim.uikit.api.model.contact.ContactChangedObserver;
import com.caltetra.mjzww.nim.uikit.api.model.main.OnlineStateChangeObserver;
import com.caltetra.mjzww.nim.uikit.api.model.session.SessionCustomization;
import com.caltetra.mjzww.nim.uikit.api.model.user.UserInfoObserver;
import com.caltetra.mjzww.nim.uikit.business.session.fragment.MessageFragment;
import com.caltetra.mjzww.nim.uikit.business.uinfo.UserInfoHelper;
import com.caltetra.mjzww.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 点对点聊天界面
 */
public class P2PMessageActivity extends BaseMessageActivity {

    /**
     * True from onResume until onStop, so it also stays true while the screen is paused but still
     * visible; showCommandMessage drops notifications while it is false.
     */
    private boolean isResume = false;

    /**
     * Only the anchor extra is optional and is left out entirely when null; account and
     * customization are always written.
     */
    public static void start(Context context, String account, SessionCustomization customization, IMMessage anchor) {
        Intent intent = new Intent();
        intent.putExtra("account", account);
        intent.putExtra("customization", customization);
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        intent.setClass(context, P2PMessageActivity.class);
        // With CLEAR_TOP plus SINGLE_TOP, an existing instance of this activity in the task is
        // brought forward, and activities above it are cleared, instead of stacking a second chat
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestBuddyInfo dereferences toolbar_title, so initToolBar must already have run by the
        // time super.onCreate returns.
        requestBuddyInfo();
        displayOnlineState();
        // Paired with registerObservers(false) in onDestroy; the same observer field instances are
        // passed both times so removal matches registration.
        registerObservers(true);
        List<String> accounts = new ArrayList<>(1);
        accounts.add(sessionId);
        // A single-account request with a null callback, so nothing here uses the result; any
        // later title refresh comes through uinfoObs.
        NimUIKit.getUserInfoProvider().getUserInfoAsync(accounts, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        registerObservers(false);
    }

    private TextView toolbar_title;
    private Transferee mTransferee;
    private View stv_follow;

    @Override
    protected void onResume() {
        super.onResume();
        this.isResume = true;
        // stv_follow is null until initToolBar has run. The button is hidden when userFansStatus
        // equals TYPE_FANS_YES and shown otherwise, and this is rechecked on every resume.
        if(stv_follow != null){
            stv_follow.setVisibility(SendMessageHelper.userFansStatus == SendMessageHelper.TYPE_FANS_YES ? View.GONE: View.VISIBLE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.isResume = false;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.nim_message_activity;
    }

    @Override
    protected void initToolBar() {
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        View iv_back = findViewById(R.id.iv_back);
        View iv_more = findViewById(R.id.iv_more);
        stv_follow = findViewById(R.id.stv_follow);

        // Fake bold draws the title text heavier without needing a bold typeface.
        toolbar_title.getPaint().setFakeBoldText(true);
        iv_back.setOnClickListener(v -> {
            onBackPressed();
        });

        iv_more.setOnClickListener(v -> {
            // Opens the profile screen for the chat peer, whose account is sessionId.
            NimUserInfoAct.start(P2PMessageActivity.this, sessionId);
        });
        stv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFollow();
            }
        });
    }

    public Transferee getTransFree(){
        return mTransferee;
    }

    private void requestBuddyInfo() {
        // Sets the title synchronously from UserInfoHelper; no network request is made here.
        toolbar_title.setText(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
    }

    private void displayOnlineState() {
        // When online state is disabled the subtitle is never set.
        if (!NimUIKitImpl.enableOnlineState()) {
            return;
        }
        String detailContent = NimUIKitImpl.getOnlineStateContentProvider().getDetailDisplay(sessionId);
        setSubTitle(detailContent);
    }

    private void registerObservers(boolean register) {
        // The register flag adds observers when true and removes them when false. The online-state
        // listener is only touched when that feature is enabled, so registration and removal both
        // depend on the same setting.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(commandObserver, register);
        NimUIKit.getUserInfoObservable().registerObserver(uinfoObs, register);
        NimUIKit.getContactChangedObservable().registerObserver(friendDataChangedObserver, register);
        if (NimUIKit.enableOnlineState()) {
            NimUIKit.getOnlineStateChangeObservable().registerOnlineStateChangeListeners(onlineStateObs, register);
        }
    }

    /**
     * 命令消息接收观察者
     */
    private Observer<CustomNotification> commandObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification message) {
            // Ignores notifications for other sessions and any non-P2P notification that shares
            // this id.
            if (!sessionId.equals(message.getSessionId()) || message.getSessionType() != SessionTypeEnum.P2P) {
                return;
            }
            showCommandMessage(message);
        }
    };

    /**
     * 用户信息变更观察者
     */
    private UserInfoObserver uinfoObs = new UserInfoObserver() {
        @Override
        public void onUserInfoChanged(List<String> accounts) {
            // Refreshes the title only when the changed accounts include this chat's peer.
            if (!accounts.contains(sessionId)) {
                return;
            }

            requestBuddyInfo();
        }
    };

    /**
     * 命令消息
     */
    protected void showCommandMessage(CustomNotification message) {
        // Notifications arriving while the screen is stopped are dropped, not queued.
        if (!isResume) {
            return;
        }

        String content = message.getContent();
        // Content is parsed as JSON; any parse failure, including null or non-JSON content, is
        // caught and ignored.
        try {
            JSONObject json = JSON.parseObject(content);
            int id = json.getIntValue("id");
        } catch (Exception e) {
        }
    }

    /**
     * 在线状态观察者
     */
    private OnlineStateChangeObserver onlineStateObs = new OnlineStateChangeObserver() {
        @Override
        public void onlineStateChange(Set<String> accounts) {
            // 更新 toolbar
            if (!accounts.contains(sessionId)) {
                return;
            }
            displayOnlineState();
        }
    };

    /**
     * 好友资料变更观察者
     */
    private ContactChangedObserver friendDataChangedObserver = new ContactChangedObserver() {
        // All four contact callbacks recompute the title regardless of which accounts changed,
        // since remark names and blacklist state can alter the displayed name.
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            // 更新 toolbar
            toolbar_title.setText(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            // 更新 toolbar
            toolbar_title.setText(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
        }

        @Override
        public void onAddUserToBlackList(List<String> accounts) {
            // 更新 toolbar
            toolbar_title.setText(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> accounts) {
            // 更新 toolbar
            toolbar_title.setText(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
        }
    };

    @Override
    protected boolean enableSensor() {
        // Returning true turns on the base class's sensor handling for this screen.
        return true;
    }

    @Override
    protected MessageFragment fragment() {
        // 添加fragment
        Bundle arguments = getIntent().getExtras();
        arguments.putSerializable("type", SessionTypeEnum.P2P);
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(arguments);
        fragment.setContainerId(R.id.message_fragment_container);
        return fragment;
    }

    /**
     * 添加关注
     */
    public void addFollow() {
        // Reads the peer's cached user info; with no info or an empty extension, the click does
        // nothing.
        NimUserInfo userInfo = (NimUserInfo) NimUIKit.getUserInfoProvider().getUserInfo(sessionId);
        if (userInfo == null || StringUtil.isEmpty(userInfo.getExtension())) {
            return;
        }
        // The extension is JSON mapped by Gson onto NimUserExBean; without a userId there is no id
        // to send.
        NimUserExBean nimUserExBean = new Gson().fromJson(userInfo.getExtension(), NimUserExBean.class);
        if (nimUserExBean == null || StringUtil.isEmpty(nimUserExBean.userId)) {
            return;
        }
        TreeMap<String, String> maps = ApiConfig.getCommParamMap(mContext);
        maps.put("friendUserId", nimUserExBean.userId);
        // The request type depends on the peer's fan status. For example, friendUserFansStatus 1
        // sends type "3", while 0 or any other value sends type "2".
        if (SendMessageHelper.friendUserFansStatus == 1) {
            maps.put("type", "3");

        } else {
            maps.put("type", "2");
        }
        // Auth is applied after every parameter is in the map, so it sees the full set, including
        // friendUserId and type.
        maps = ApiConfig.setCommParamAuth(maps);
        HttpFactory.getHttpApi().userFriendAdd(maps)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        // Skips UI work if the activity is finishing. Otherwise the button is
                        // hidden and the toast shown for any completed response. NimFollowEvent is
                        // posted only when data.status is 1, so a response with status 0 still
                        // hides the button but notifies no one.
                        if (!mContext.isFinishing()) {
                            CommonResponse<CommSimpleBean> commonResponse = CommonResponse.fromJson(response, CommSimpleBean.class);
                            CommSimpleBean bean = commonResponse.getData();
                            stv_follow.setVisibility(View.GONE);
                            Toaster.toast("关注成功！");
                            if(bean != null && bean.status == 1){
                                EventBus.getDefault().post(new NimFollowEvent());
                            }
                        }

                    }
                });
    }

    /**
     * Exposes the peer account this chat was opened with.
     */
    public String getSessionId(){
        return sessionId;
    }

}
