/*
 * Decides, before a one-to-one chat message leaves the device, whether it may reach the server,
 * and otherwise keeps it as a local-only entry with an explanatory tip. Construction resolves the
 * peer's profile, from cache or remotely, and userFriendSelect then loads follow status, stranger
 * message counts and block flags into fields. Several of those fields are static, so every
 * instance shares them until onDestroy resets them. Callers set the send type and, for pictures or
 * video, the prepared message, then call sendNimMessage. It applies the rules, masks sensitive
 * words, sends through the container proxy or straight through the SDK, and reports the stranger
 * count afterwards.
 */
package com.caltetra.mjzww.nim.hepler;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseReturnSubscriber;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.baseBean.CommonResponse;
import com.caltetra.mjzww.common.utils.InputUtils;
import com.caltetra.mjzww.common.utils.Log;
import com.caltetra.mjzww.common.utils.SPUtil;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.modular.system.api.SystemAPI;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.nim.config.NimConstConfig;
import com.caltetra.mjzww.nim.entity.NimUserExBean;
import com.caltetra.mjzww.nim.uikit.api.NimUIKit;
import com.caltetra.mjzww.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.caltetra.mjzww.nim.uikit.business.session.module.Container;
import com.caltetra.mjzww.nim.uikit.impl.cache.NimUserInfoCache;
import com.caltetra.mjzww.nim.utils.NimCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.ResponseBody;

/**
 * 私聊消息发送前的关注关系、陌生人消息及敏感词校验
 */

public class SendMessageHelper {

    /**
     * Values for sendType. Only TEXT reads the input box; PIC and VIDEO send currentSendMessage
     * instead.
     */
    public static final int MSG_TYPE_TEXT = 0;
    public static final int MSG_TYPE_PIC = 1;
    public static final int MSG_TYPE_VIDEO = 2;
    /**
     * Values of userFansStatus and friendUserFansStatus. When both are YES the follow is mutual,
     * and every limit below is skipped.
     */
    public static final int TYPE_FANS_NOT = 0;
    public static final int TYPE_FANS_YES = 1;

    private static final int COUNT_NOT_FRIEND_MSG = 3;//非好友，可以发送的消息条数
    private static final int COUNT_NOT_FRIEND_RECEIVE_MSG = 2;//弹出互相关注提示所需的发送条数

    private static final String TAG = "SendMessageHelper";
    /**
     * Read only when sendType is PIC or VIDEO, both for the real send and for the local-only copy.
     */
    private IMMessage currentSendMessage;
    /**
     * Reset to TEXT at the end of every sendNimMessage call, so a picture or video type must be
     * set again before each such send.
     */
    private int sendType = MSG_TYPE_TEXT;
    private Context context;
    private Container container;
    private EditText messageEditText;
    /**
     * Static and overwritten by each constructor, so the latest helper decides the target for all
     * instances; onDestroy sets it to an empty string.
     */
    public static String friendAccount;
    /**
     * Set only from the userFriendSelect response; a value of 1 blocks every non-mutual send.
     */
    private int strangeMessageStatus;
    /**
     * Stays null until the peer profile is found. While null, non-mutual sends stay local and the
     * server reports are skipped.
     */
    private NimUserExBean userExBean;
    public static int notFriendSendCount;//自己发送的消息条数
    public static int notFriendReceiveCount;//对方发送的消息条数
    public static int userFansStatus;//自己是否关注了对方
    public static int friendUserFansStatus;//对方是否关注了自己
    /**
     * Set from the server; a value of 1 rejects any send with a toast before the other rules run.
     */
    private int userStatus;//对方状态

    /**
     * Builds a helper without a container, so sends go straight through MsgService and no message
     * list is notified. Text sends read messageEditText, so it must be supplied through
     * setMessageEditText first.
     */
    public SendMessageHelper(Context context, String account){
        this.context = context;
        friendAccount = account;

        initData();
    }

    /**
     * Takes the account and activity from the container, and sends through container.proxy so the
     * chat list shows the message.
     */
    public SendMessageHelper(Container container, EditText messageEditText){
        this.container = container;
        this.messageEditText = messageEditText;
        this.context = container.activity;
        friendAccount = container.account;

        initData();
    }

    /**
     * 替换输入框EditText
     */
    public void setMessageEditText(EditText messageEditText){
        this.messageEditText = messageEditText;
    }

    /**
     * userFriendSelect runs only once a profile is known. If the remote lookup returns null,
     * nothing is fetched, and the status fields keep their defaults or whatever a previous
     * instance left in the static ones.
     */
    private void initData() {
        NimUserInfo imUserInfo = (NimUserInfo) NimUIKit.getUserInfoProvider().getUserInfo(friendAccount);
        if (imUserInfo != null){
            userExBean = NimCache.getNimExUserLocal(imUserInfo);
            userFriendSelect();
        }else {
            NimUserInfoCache.getInstance().getUserInfoFromRemote(friendAccount, new RequestCallbackWrapper<NimUserInfo>() {
                @Override
                public void onResult(int i, NimUserInfo nimUserInfo, Throwable throwable) {
                    if (nimUserInfo != null){
                        userExBean = NimCache.getNimExUserLocal(nimUserInfo);
                        userFriendSelect();
                    }
                }
            });
        }
    }

    /**
     * 发送云信
     */
    public void sendNimMessage() {
        if(UserUtils.isForbidemMsg(context)){
            Toaster.toast("暂时无法使用此功能");
            return;
        }

        if(userStatus == 1){
            Toaster.toast("该用户违规，已被关进小黑屋");
            return;
        }

        // Stays empty except on the first capped stranger message; it is shown only after the send
        // succeeds.
        String tip = "";

        boolean canSend = false;

        boolean isFriend = false;
        //互相关注不限制任何类型消息
        isFriend = userFansStatus == TYPE_FANS_YES && friendUserFansStatus == TYPE_FANS_YES;
        if(isFriend){
            canSend = true;
        }else if(strangeMessageStatus == 1){
            //陌生人消息拦截
            sendLocalMsg();
            sendLocalTipMsg("大神开启了聊天保护设置，暂时不可以和TA对话", true);
            // Only text input is cleared; for pictures or video there is no typed text to remove.
            restoreText(sendType == MSG_TYPE_TEXT ? true : false);
        }else if(userExBean == null){
            //未获取到对方信息，消息只在本地显示
            sendLocalMsg();
        }else{

            // Example: my level 3 against their 5 makes this true and takes the higher-level
            // branch; 5 against 5 makes it false, so equal levels follow the lower-level rules.
            boolean lessThanMyLevel = false;//我的等级比对方低
            int userLevel =  userExBean.level;
            if(UserUtils.getUserLevel(context) >= userLevel){
                lessThanMyLevel = false;
            }else{
                lessThanMyLevel = true;
            }
            if(lessThanMyLevel){
                //对方等级比我高
                if(notFriendReceiveCount > 0){
                    //不是好友,收到对方消息,消息不限
                    notFriendSendCount++;
                    canSend = true;
                }else if(userFansStatus == TYPE_FANS_YES){
                    //不是好友,未收到对方消息,我已关注对方，发送的消息全部陌生人消息拦截
                    sendLocalMsg();
                    sendLocalTipMsg("大神开启了聊天保护设置，暂时不可以和TA对话", true);
                    restoreText(sendType == MSG_TYPE_TEXT ? true : false);
                }else{
                    //不是好友,未收到对方消息,我没有关注对方，发送的消息全部陌生人消息拦截
                    sendLocalMsg();
                    sendLocalTipMsg("大神开启了聊天保护设置，@#加关注@#和大神打个招呼吧", true);
                    restoreText(sendType == MSG_TYPE_TEXT ? true : false);
                }
            }else{
                //对方等级比我低 或者平级
                if(notFriendReceiveCount > 0){
                    //不是好友,收到对方消息,消息不限
                    notFriendSendCount++;
                    canSend = true;
                }else if(notFriendSendCount < COUNT_NOT_FRIEND_MSG){
                    //不是好友,未收到对方消息,自己这边消息少于3条 消息正常通过
                    if(notFriendSendCount == 0){
                        //第一次发消息时候提示
                        tip = "由于对方没有回复你，在收到回复前你只能发送3条消息";
                    }
                    notFriendSendCount++;
                    canSend = true;
                }else{
                    //不是好友,未收到对方消息,自己这边消息已达3条 发送的消息全部陌生人消息拦截
                    sendLocalMsg();
                    sendLocalTipMsg("由于对方没有回复你，在收到回复前你只能发送3条消息", true);
                    restoreText(sendType == MSG_TYPE_TEXT ? true : false);
                }

            }
        }

        Log.v(TAG, "sendNimMessage==canSend==" + canSend + "===isMyFriend===" + isFriend);

        if(canSend){
            //无限制任何消息
            boolean send = false;

            if(sendType == MSG_TYPE_TEXT) {
                //文本
                String text = messageEditText.getText().toString();

                // An ad-word hit is never sent. It appears locally with success status, the input
                // is cleared, and when the profile is known an ad report and a hit record are
                // posted. send stays false, so no tip and no stranger report follow.
                if(InputUtils.checkAdSensitiveWords(context, text)){
                    sendLocalMsg(false);
                    restoreText(true);

                    if(userExBean != null) {
                        SystemAPI.userAdMessageReport(context, userExBean.userId, text);
                        SystemAPI.userCheckWordHit(context, 5, text, userExBean.userId, InputUtils.getHitRecordsJson());
                    }
                } else{
                    //我发出去的消息是否包含政治敏感词替换为 *
                    String maskedText = InputUtils.checkSensitiveWords(context, text, "SP_SENSTIVE_POLITICAL_MSG", "＊");
                    IMMessage imMessage = createTextMessage(maskedText);
                    if(container != null) {
                        // The input is cleared only when the proxy reports the send went out.
                        if (container.proxy.sendMessage(imMessage)) {
                            restoreText(true);
                        }

                        //若包含安全词 额外提示
                        if(InputUtils.checkSensitiveWords(context, maskedText, "SP_SENSTIVE_SAFE_MSG")){
                            sendFriendTipMsg("聊天过程中，涉及资金、个人账号、其他平台等信息，\n请警惕，以防被骗");
                        }
                    }else{
                        // On this path the input is cleared asynchronously, and only on success,
                        // so a failed send keeps the typed text.
                        RequestCallback callback = new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                restoreText(true);
                            }

                            @Override
                            public void onFailed(int code) {
                                // Because the text has not been cleared yet, sendLocalMsg can
                                // rebuild the message from the input box and store it locally as
                                // failed, before the tip is added and the box is cleared.
                                if (code == 7101 /* black-list error */) {

                                    sendLocalMsg();
                                    sendLocalTipMsg(context.getString(R.string.black_list_send_tip), true);

                                    restoreText(true);
                                }
                            }

                            @Override
                            public void onException(Throwable exception) {

                            }
                        };
                        NIMClient.getService(MsgService.class).sendMessage(imMessage, false).setCallback(callback);

                        //若包含安全词 额外提示
                        if(InputUtils.checkSensitiveWords(context, maskedText, "SP_SENSTIVE_SAFE_MSG")){
                            sendFriendTipMsg("聊天过程中，涉及资金、个人账号、其他平台等信息，\n请警惕，以防被骗");
                        }

                        NIMClient.getService(MsgService.class).sendMessageReceipt(friendAccount, imMessage);//相当于点击了某消息发送了已读回执
                    }

                    // Hit records from the checks above are reported only when present and when
                    // the peer profile is known.
                    String hitRecordsJson = InputUtils.getHitRecordsJson();
                    if(!StringUtil.isEmpty(hitRecordsJson) && userExBean != null) {
                        SystemAPI.userCheckWordHit(context, 5, text, userExBean.userId, hitRecordsJson);
                    }

                    send = true;
                }


            } else {
                // Non-text sends need a container and a prepared message; otherwise send stays
                // false and nothing further happens.
                if(container != null && currentSendMessage != null) {
                    //如图片、视频
                    container.proxy.sendMessage(currentSendMessage);
                    send = true;
                }
            }
            if(send){
                if(!StringUtil.isEmpty(tip))
                sendLocalTipMsg(tip, true);

                //弹出互相关注的提示
                if(notFriendSendCount >= COUNT_NOT_FRIEND_RECEIVE_MSG &&
                        userFansStatus != TYPE_FANS_YES &&//自己没有关注对方
                        !SPUtil.getBoolean(context, friendAccount+"_is_follow_tip_show", false)){//提示尚未弹出过
                    if(notFriendReceiveCount > 0){//对方已经发消息过来
                        sendLocalTipMsg("@#互相关注@#后即可开启全部聊天功能", true);
                        SPUtil.setBoolean(context, friendAccount+"_is_follow_tip_show", true);
                    }
                }

                // Runs after every successful send, including mutual-follow sends, though
                // setStrangeMsg itself skips those.
                setStrangeMsg();
            }
        }

        // Reset on every path, including blocked and early-failed ones that got past the first two
        // checks.
        sendType = MSG_TYPE_TEXT;
    }

    /**
     * 本地显示发送消息的状态
     */
    private void sendLocalMsg(boolean clear) {
        IMMessage toIMMessage = null;
        if(sendType == MSG_TYPE_PIC || sendType == MSG_TYPE_VIDEO) {
            //如图片、视频
            toIMMessage = currentSendMessage;
        }else{
            String inputText = messageEditText.getText().toString();
            if(!StringUtil.isEmpty(inputText)){
                toIMMessage = createTextMessage(inputText);
            }
        }
        if(toIMMessage != null) {
            toIMMessage.setStatus(clear ? MsgStatusEnum.fail : MsgStatusEnum.success);

            Map<String, Object> extensionMap = new HashMap<>(1);
            extensionMap.put("key_not_send", "not_send");//本地缓存
            toIMMessage.setLocalExtension(extensionMap);
            NimConstConfig.setNimMsgUnReadCount(toIMMessage, false);
            if(container != null){
                MessageListPanelHelper.getInstance().notifyAddMessage(toIMMessage);
            }
            NIMClient.getService(MsgService.class).saveMessageToLocal(toIMMessage, false);
            NIMClient.getService(MsgService.class).clearUnreadCount(friendAccount, SessionTypeEnum.P2P);  // 清空未读数
        }
    }

    private void sendLocalMsg() {
        sendLocalMsg(true);
    }

    /**
     * Adds a tip line to local history only; it is never sent to the peer.
     */
    private void sendLocalTipMsg(String tip, boolean clear){
        if(!StringUtil.isEmpty(tip)) {
            IMMessage imMessageTip = MessageBuilder.createTipMessage(friendAccount, SessionTypeEnum.P2P);
            imMessageTip.setContent(tip);
            imMessageTip.setStatus(MsgStatusEnum.success);
            NimConstConfig.setNimMsgUnReadCount(imMessageTip, false);
            if(container != null){
                MessageListPanelHelper.getInstance().notifyAddMessage(imMessageTip);
            }
            NIMClient.getService(MsgService.class).saveMessageToLocal(imMessageTip, false);
            NIMClient.getService(MsgService.class).clearUnreadCount(friendAccount, SessionTypeEnum.P2P);  // 清空未读数
        }
    }

    /**
     * Sends the tip through the server with the key_only_send_friend extension. On the direct SDK
     * path the local copy is deleted after success, so it does not stay in this side's history.
     */
    private void sendFriendTipMsg(String tip){
        if(!StringUtil.isEmpty(tip)) {
            IMMessage imMessageTip = MessageBuilder.createTipMessage(friendAccount, SessionTypeEnum.P2P);
            imMessageTip.setContent(tip);
            Map<String, Object> extensionMap = new HashMap<>(1);
            extensionMap.put("key_only_send_friend", "key_only_send_friend");
            imMessageTip.setLocalExtension(extensionMap);
            NimConstConfig.setNimMsgUnReadCount(imMessageTip, false);
            NimConstConfig.setNimMsgPushEnable(imMessageTip);
            if(container != null){
                container.proxy.sendMessage(imMessageTip);
            }else {
                NIMClient.getService(MsgService.class)
                        .sendMessage(imMessageTip, false)
                        .setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                NIMClient.getService(MsgService.class).deleteChattingHistory(imMessageTip);
                            }

                            @Override
                            public void onFailed(int code) {

                            }

                            @Override
                            public void onException(Throwable exception) {

                            }
                        });
            }
        }
    }

    public void setCurrentSendMessage(IMMessage currentSendMessage) {
        this.currentSendMessage = currentSendMessage;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    /**
     * Adds exactly one to the shared received counter per call, and only while the follow is not
     * mutual.
     */
    public void setNotFriendReceiveCount(int count){
        boolean isFriend = false;//是否互相关注
        //互相关注不限制任何类型消息
        isFriend = userFansStatus == TYPE_FANS_YES && friendUserFansStatus == TYPE_FANS_YES;
        if(!isFriend){
            notFriendReceiveCount++;
            Log.v(TAG, "setNotFriendReceiveCount===" + notFriendReceiveCount);
        }
    }

    /**
     * Clears the input only when asked to and when an input box exists.
     */
    private void restoreText(boolean clear) {
        if(clear && messageEditText != null){
            messageEditText.setText("");
        }
    }

    private IMMessage createTextMessage(String text) {
        return MessageBuilder.createTextMessage(
                friendAccount,
                SessionTypeEnum.P2P,
                text
        );
    }

    /**
     * Resets the shared static state, so a later chat does not inherit this peer's counts or
     * follow flags.
     */
    public void onDestroy(){
        currentSendMessage = null;
        friendAccount = "";
        userFansStatus = TYPE_FANS_NOT;
        friendUserFansStatus = TYPE_FANS_NOT;
        notFriendSendCount = 0;
        notFriendReceiveCount = 0;
    }

    /**
     * 上报陌生人消息条数
     */
    public void setStrangeMsg() {
        // Reports only while the sent count is at most 3, the profile is known, the follow is not
        // mutual and the peer is not blacklisted. For example, a count of 4 after replies is not
        // reported. The response is ignored.
        boolean isFiends = false;//是否互相关注
        //互相关注不限制任何类型消息。 否则限制
        isFiends = userFansStatus == TYPE_FANS_YES && friendUserFansStatus == TYPE_FANS_YES;
        if(notFriendSendCount <= COUNT_NOT_FRIEND_MSG && userExBean != null && !isFiends && !NIMClient.getService(FriendService.class).isInBlackList(friendAccount)){
            TreeMap<String, String> commonParams = ApiConfig.getCommParamMap(context);
            commonParams.put("friendUserId", userExBean.userId);//被动方用户id
            commonParams.put("messageNum", String.valueOf(notFriendSendCount));//  消息条数
            TreeMap<String, String> map = ApiConfig.setCommParamAuth(commonParams);
            HttpFactory.getHttpApi().userStrangerMessageAdd(map)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(new BaseReturnSubscriber<ResponseBody>() {
                        @Override
                        protected void onDone(String response) {
                        }
                    });

        }
    }

    /**
     * 查询与对方的关注关系及消息条数
     */
    public void userFriendSelect() {
        if(userExBean != null) {
            TreeMap<String, String> commonParams = ApiConfig.getCommParamMap(context);
            commonParams.put("friendUserId", userExBean.userId);//被动方用户id
            TreeMap<String, String> map = ApiConfig.setCommParamAuth(commonParams);
            HttpFactory.getHttpApi().userFriendSelect(map)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(new BaseSubscriber<ResponseBody>() {
                        @Override
                        protected void onDone(String response) {
                            NimUserExBean bean =
                                    CommonResponse.fromJson(response, NimUserExBean.class).getData();
                            if(bean != null) {
                                notFriendSendCount = bean.notFriendSendCount;
                                notFriendReceiveCount = bean.notFriendReceiveCount;
                                strangeMessageStatus = bean.strangeMessageStatus;
                                userFansStatus = bean.userFansStatus;
                                friendUserFansStatus = bean.friendUserFansStatus;
                                userStatus = bean.userStatus;

                                Log.v(TAG, "userFriendSelect==notFriendSendCount==" + notFriendSendCount +
                                        "===notFriendReceiveCount===" + notFriendReceiveCount);

                                if(userFansStatus == TYPE_FANS_YES && container != null){//已关注对方时隐藏关注按钮
                                    View followView = container.activity.findViewById(R.id.stv_follow);
                                    if(followView != null){
                                        followView.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    });
        }
    }


}
