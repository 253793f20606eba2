/*
 * Keeps a scrolling list of chat barrage entries for a room, turns incoming NIM peer-to-peer
 * messages into entries, sends the user's own barrages through CoreOptionUtil, and keeps a
 * process-wide blacklist. initListener wires the adapter's clicks to the profile dialog, the admin
 * mute screen and a reply dialog that can play voice messages, then starts the sensitive-word
 * download and the blacklist fetch. sendBarrage checks mute state and sensitive words; blocked
 * text is only shown in the local list through chatDanmu. registerObservers(true) and
 * registerObservers(false) attach and detach the message observer. Nothing in this class assigns
 * baseActivity or mDanmuRecyclerView, so both must be set before initListener, chatDanmu or any
 * message arrives.
 */
package com.caltetra.mjzww.modular.grabdoll.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseReturnSubscriber;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.base.BaseRecycleAdapter;
import com.caltetra.mjzww.common.baseBean.CommonResponse;
import com.caltetra.mjzww.common.listener.OnItemClickListener;
import com.caltetra.mjzww.common.utils.InputUtils;
import com.caltetra.mjzww.common.utils.KeyboardUtil;
import com.caltetra.mjzww.common.utils.SPUtil;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.common.widget.voice.VoicePlayProgressView;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.comm.AppStartDownloadUtils;
import com.caltetra.mjzww.modular.grabdoll.adapter.DanmuContentAdapter;
import com.caltetra.mjzww.modular.grabdoll.bean.DanmuContentBean;
import com.caltetra.mjzww.modular.grabdoll.ui.ForbidemActivity;
import com.caltetra.mjzww.modular.grabdoll.utils.DialogUtils;
import com.caltetra.mjzww.modular.grabdoll.utils.MediaController;
import com.caltetra.mjzww.modular.mpush.coreoption.CoreOptionUtil;
import com.caltetra.mjzww.modular.system.api.SystemAPI;
import com.caltetra.mjzww.modular.user.personlinfo.PersonalInfoResultBean;
import com.caltetra.mjzww.modular.user.utils.UserDialogUtils;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.nim.entity.GiftWawaBean;
import com.caltetra.mjzww.nim.entity.NimUserExBean;
import com.caltetra.mjzww.nim.entity.UserBlackBaseBean;
import com.caltetra.mjzww.nim.entity.UserBlackBean;
import com.caltetra.mjzww.nim.hepler.NimMsgHelper;
import com.caltetra.mjzww.nim.hepler.SendMessageHelper;
import com.caltetra.mjzww.nim.session.extension.CustomGiftWawaAttachment;
import com.caltetra.mjzww.nim.uikit.business.session.audio.MessageAudioControl;
import com.caltetra.mjzww.nim.uikit.business.uinfo.UserInfoHelper;
import com.caltetra.mjzww.nim.uikit.common.media.audioplayer.BaseAudioControl;
import com.caltetra.mjzww.nim.uikit.common.media.audioplayer.Playable;
import com.caltetra.mjzww.nim.utils.NimCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.ResponseBody;

public class BaseDanmuLayout extends FrameLayout {
    /**
     * Context for every utility call, dialog and callback in this class; it stays null until it is
     * assigned from outside.
     */
    protected BaseActivity baseActivity;

    //弹幕列表
    protected RecyclerView mDanmuRecyclerView;
    protected DanmuContentAdapter mDanmuAdapter = new DanmuContentAdapter();
    /**
     * Grows by one entry per chatDanmu call and is never trimmed here; the adapter always receives
     * this whole list.
     */
    protected List<DanmuContentBean> mDanmuContentList = new ArrayList<>();

    protected Dialog mEditDanmuContentDialog;

    public BaseDanmuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
    }

    /**
     * The reply dialog most recently opened by onContentClick; each content click replaces it, and
     * the audio listener reads it to decide whether to update the dialog's progress bar.
     */
    protected Dialog nimMsgDialog;
    /**
     * Progress bar inside the reply dialog, filled in only for audio messages.
     */
    private VoicePlayProgressView progressViewDlg;
    /**
     * Progress bar in the clicked list row; it is taken from the row view only when that row is
     * currently laid out, otherwise it keeps its previous value.
     */
    private VoicePlayProgressView progressViewRecycle;

    public void initListener() {
        mDanmuAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object item, View view, int position) {
                DanmuContentBean bean = (DanmuContentBean) item;
                String userId = bean.userId;
                // Only types 0, 1 and 2 open a profile; the incoming-message observer creates
                // types 3 to 6, so private messages never reach this path, and taps on the user's
                // own entries are ignored.
                if ((bean.type == 0 || bean.type == 1 || bean.type == 2) && !StringUtil.isEmpty(userId)
                        && !userId.equals(UserUtils.getUserId(baseActivity))) {
                    showUserInfoDlg(userId, baseActivity);
                }
            }
        });

        mDanmuAdapter.setOnItemLongClickListener(new BaseRecycleAdapter.OnItemLongClickListener() {
            @Override
            public void onItemClick(Object item, View view, int position) {
                DanmuContentBean bean = (DanmuContentBean) item;
                // forbidem does nothing for non-admin users, so a long press is harmless for them.
                forbidem(bean.userId);
            }
        });

        mDanmuAdapter.setNimClickListener(new DanmuContentAdapter.NimClickListener() {
            @Override
            public void onNameClick(DanmuContentBean bean) {
                if (!StringUtil.isEmpty(bean.userId)) {
                    // Resolves the NIM user from the local cache, then opens the profile for the
                    // userId stored in that user's extension data, not for bean.userId directly.
                    NimMsgHelper.getNimExUserLocal(bean.userId, new RequestCallbackWrapper<NimUserInfo>() {
                        @Override
                        public void onResult(int code, NimUserInfo result, Throwable exception) {
                            if (result != null) {
                                NimUserExBean nimExBean = NimCache.getNimExUserLocal(result);
                                if (nimExBean != null) {
                                    showUserInfoDlg(nimExBean.userId, baseActivity);
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onContentClick(DanmuContentBean bean, int position) {
                // A new SendMessageHelper is built only when the tapped sender differs from
                // SendMessageHelper.friendAccount; otherwise the existing sendMessageHelper is
                // reused.
                if (!bean.userId.equals(SendMessageHelper.friendAccount)) {
                    sendMessageHelper = new SendMessageHelper(baseActivity, bean.userId);
                }
                if (!StringUtil.isEmpty(bean.userId)) {
                    // Opening the conversation clears its peer-to-peer unread count.
                    NIMClient.getService(MsgService.class).clearUnreadCount(bean.userId, SessionTypeEnum.P2P);
                }
                nimMsgDialog = DialogUtils.showSendNimMsgDialog(baseActivity, bean,
                        new DialogUtils.SendCallback() {
                            @Override
                            public void sendDanmu(String danmu, EditText et) {
                                // Empty text shows a toast and leaves the dialog open; with no
                                // sendMessageHelper a non-empty send does nothing at all.
                                if (danmu.length() > 0) {
                                    if (sendMessageHelper != null) {
                                        sendMessageHelper.setMessageEditText(et);
                                        sendMessageHelper.sendNimMessage();
                                        KeyboardUtil.hideKeyboard(baseActivity, et);
                                        nimMsgDialog.dismiss();
                                    }
                                } else {
                                    Toaster.toast("发送内容不能为空");
                                }
                            }
                        });
                IMMessage imMessage = bean.imMessage;
                if (imMessage != null) {
                    // Voice messages need both progress bars located before playback starts,
                    // because the audio listener updates them during play.
                    if (imMessage.getMsgType() == MsgTypeEnum.audio) {
                        View view = mDanmuRecyclerView.getLayoutManager().findViewByPosition(position);
                        if (view != null) {
                            progressViewRecycle = (VoicePlayProgressView) view.findViewById(R.id.voice_process_view);
                        }
                        progressViewDlg = (VoicePlayProgressView) nimMsgDialog.findViewById(R.id.voice_process_view);
                        setPlayAudioListener(imMessage);
                    }
                }
                // Marks the entry read and refreshes only that row, so a second tap does not
                // redraw it again.
                if (!bean.isRead) {
                    bean.isRead = true;
                    mDanmuAdapter.notifyItemChanged(position);
                }
            }
        });


        // When no sensitive-word text is stored yet, starts a download from the URL saved in
        // preferences, so the check in sendBarrage has words to match.
        if (StringUtil.isEmpty(UserUtils.getSenstiveMsg(baseActivity))) {
            AppStartDownloadUtils.startDownloadRoomWord(baseActivity,
                    SPUtil.getString(baseActivity, "SP_USER_ROOM_SENSITIVE_URL"), "senstive_url", "senstive_msg");
        }

        // Replaces the static blacklist from the server when the request succeeds with at least
        // one entry.
        getBlackListData();

    }

    /**
     * Opens the mute screen for the given user only when the current user is an admin; for
     * everyone else it is a no-op.
     */
    public void forbidem(String userId) {
        if (UserUtils.isAdmin(baseActivity)) {
            Bundle bundle = new Bundle();
            bundle.putString("userId", userId);
            baseActivity.skipAct(ForbidemActivity.class, bundle);
        }
    }

    /**
     * Hides the keyboard from the dialog's input field before dismissing, so the keyboard does not
     * stay up after the dialog closes.
     */
    public void hideNimMsgDlg() {
        if (nimMsgDialog != null && nimMsgDialog.isShowing()) {
            EditText et = nimMsgDialog.findViewById(R.id.et_content);
            if (et != null) {
                KeyboardUtil.hideKeyboard(baseActivity, et);
            }
            nimMsgDialog.dismiss();
        }
    }

    //是否处于播放录音状态
    public static boolean sInPlayMusic = false;

    /**
     * A coin barrage sends only the fixed type marker with no content: barrageType 0 or an egg
     * goes to the whole room, 2 goes to targetIds, and any other type sends nothing. Otherwise
     * muted users get a local echo only; unmuted text is sent by egg flag first, then barrageType
     * 0, 2 or 3, and other types send nothing.
     */
    public void sendBarrage(int roomId, String content, boolean isCoinBarrage, int barrageType, String targetIds, boolean isEggBarrage) {
        if (isCoinBarrage) {//自己投币
            if (barrageType == 0 || isEggBarrage) {//普通
                CoreOptionUtil.getInstance(baseActivity)
                        .sendBarrage(roomId, "typeCode:12");
            } else if (barrageType == 2) {//部分
                CoreOptionUtil.getInstance(baseActivity)
                        .multiSendBarrage(roomId, targetIds, "typeCode:12");
            }
        } else {

            // A muted user still sees their own line, for example "nick：hi", but nothing leaves
            // the device.
            if (UserUtils.isForbidemMsg(baseActivity)) {
                chatDanmu(UserUtils.getNickName(baseActivity) + "：", content,
                        UserUtils.getUserId(baseActivity), 0, UserUtils.getUserLevel(baseActivity), 0);
            } else {
                boolean senstiveResult = InputUtils.checkSensitiveWords(baseActivity, content, "senstive_msg");
                String senstiveWord = UserUtils.getSenstiveMsg(baseActivity);
                // Sending needs both no sensitive hit and a non-empty stored word list, so before
                // the list is downloaded every message is only echoed locally.
                if (!senstiveResult && !StringUtil.isEmpty(senstiveWord)) {//无敏感字正常发弹幕
                    // The egg flag is checked before barrageType, so an egg barrage ignores the
                    // type passed in.
                    if (isEggBarrage) {//彩蛋
                        CoreOptionUtil.getInstance(baseActivity)
                                .sendEggBarrage(roomId, content + "typeCode:20");
                    } else if (barrageType == 0) {//普通
                        CoreOptionUtil.getInstance(baseActivity)
                                .sendBarrage(roomId, content + "typeCode:20");
                    } else if (barrageType == 2) {//自选
                        CoreOptionUtil.getInstance(baseActivity)
                                .multiSendBarrage(roomId, targetIds, content + "typeCode:20");
                    } else if (barrageType == 3) {//推币
                        CoreOptionUtil.getInstance(baseActivity)
                                .pushCoinSendBarrage(roomId, content + "typeCode:20", "");
                    }
                } else {
                    chatDanmu(UserUtils.getNickName(baseActivity) + "：", content,
                            UserUtils.getUserId(baseActivity), 0, UserUtils.getUserLevel(baseActivity), 0);
                    // Only a real hit is reported to the server; a missing word list falls into
                    // the same branch but is not recorded.
                    if (senstiveResult) {
                        //记录敏感词
                        SystemAPI.userCheckWordHit(baseActivity,
                                7, content, String.valueOf(roomId), InputUtils.getHitRecordsJson());
                    }
                }
            }
        }
    }

    //发送彩蛋消息
    public void sendEggBarrage(int roomId, String content, boolean isCoinBarrage) {
        // Eggs are sent as a normal room barrage with no targets; the egg flag picks
        // sendEggBarrage inside sendBarrage.
        sendBarrage(roomId, content, isCoinBarrage, 0, "", true);
    }

    public void chatDanmu(String nickName, String content, String userId, int type, int level,
                          int sellerClosed) {
        // Local entries carry no IMMessage, so content clicks on them have nothing to play.
        chatDanmu(nickName, content, userId, type, level, sellerClosed, null);
    }


    /**
     * Builds one entry from the arguments, where the sixth value is stored as effectClosed and
     * imMsg is kept for replies and audio playback, then refreshes the adapter with the full list
     * and scrolls to the newest item.
     */
    public void chatDanmu(String name, String danmu, String accid, int type, int userlevel,
                          int grabTimesCount, IMMessage imMsg) {
        DanmuContentBean mDanmuContentBean = new DanmuContentBean();
        mDanmuContentBean.nickName = name;
        mDanmuContentBean.content = danmu;
        mDanmuContentBean.userId = accid;
        mDanmuContentBean.type = type;
        mDanmuContentBean.level = userlevel;
        mDanmuContentBean.effectClosed = grabTimesCount;
        mDanmuContentBean.imMessage = imMsg;
        mDanmuContentList.add(mDanmuContentBean);

        mDanmuAdapter.reFreshData(mDanmuContentList);
        // The last index is item count minus one; after the first entry that is 0.
        mDanmuRecyclerView.smoothScrollToPosition(mDanmuAdapter.getItemCount() - 1);
    }

    /**
     * Returns a five-element array or null. For content "Tom：42" + sep + "3" + sep + "1" + sep +
     * "0", with sep being Constans.BARRAGE_SPLITE_REGEX, split gives four parts, the first splits
     * on "：" into Tom and 42, and the result is {Tom, 42, 3, 1, 0}. Fewer than four parts, or a
     * missing separator or "：", returns null.
     */
    public String[] spliteChatDanmu(String content) {
        String[] str = new String[5];
        if (content.contains(Constans.BARRAGE_SPLITE_REGEX)
                && content.contains("：")) {
            String[] split = content.split(Constans.BARRAGE_SPLITE_REGEX);
            if (split.length < 4) return null;
            String contents;
            contents = split[0];
            String[] nameAndAccid = contents.split("：");
            str[0] = nameAndAccid[0]; //userName
            str[1] = nameAndAccid[1]; // accid
            str[2] = split[1];//userlevel
            str[3] = split[2];//grabTimesCount 是否中奖
            str[4] = split[3];//type
            return str;
        } else {
            return null;
        }
    }


    /**
     * Static, so every instance shares one blacklist; getBlackListData refills it and the static
     * helpers edit it.
     */
    private static List<String> blackUsers = new ArrayList<String>();

    public boolean isInMyBlackList(String accid) {
        return blackUsers.contains(accid);
    }

    public static void addToBlackList(String accid) {
        // The contains check keeps each accid in the list at most once.
        if (!blackUsers.contains(accid)) {
            blackUsers.add(accid);
        }
    }

    public static void removeBlackUser(String accid) {
        if (blackUsers.contains(accid)) {
            blackUsers.remove(accid);
        }
    }

    //注册消息监听者
    private Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> imMessages) {
            // Incoming messages are dropped entirely unless the user's own game state is set.
            if (!UserDialogUtils.getSelfGameState(baseActivity)) {
                return;
            }
            if (imMessages != null) {
                for (IMMessage message : imMessages) {
                    String contentStr;
                    // Only peer-to-peer messages become entries: text as type 3 except follow
                    // messages, image as 4 with a fixed hint, audio as 6 with empty content, and
                    // gift attachments as 5; every other type is dropped.
                    if (message.getSessionType() == SessionTypeEnum.P2P) {
                        String userName = UserInfoHelper.getUserTitleName(message.getSessionId(), SessionTypeEnum.P2P);
                        if (message.getMsgType() == MsgTypeEnum.text) {
                            if (!NimMsgHelper.isFollowMessage(message)) {//关注消息不显示为弹幕
                                chatDanmu(userName, message.getContent(), message.getSessionId(), 3, 0, 0, message);
                            }

                        } else if (message.getMsgType() == MsgTypeEnum.image) {
                            contentStr = "[发来一张图片，点击查看]";
                            chatDanmu(userName, contentStr, message.getSessionId(), 4, 0, 0, message);
                        } else if (message.getMsgType() == MsgTypeEnum.audio) {
                            contentStr = "";
                            chatDanmu(userName, contentStr, message.getSessionId(), 6, 0, 0, message);
                        } else if ((message.getAttachment() instanceof CustomGiftWawaAttachment)) {//礼物
                            MsgAttachment attachment = message.getAttachment();
                            CustomGiftWawaAttachment attachment1 = (CustomGiftWawaAttachment) attachment;
                            GiftWawaBean giftWawaBean = attachment1.getWawaBean();
                            // The gift line is built from the attachment's doll name.
                            contentStr = "送你一个" + giftWawaBean.name;
                            chatDanmu(userName, contentStr, message.getSessionId(), 5, 0, 0, message);
                        }
                    }
                }
            }
        }
    };


    /**
     * Used by the reply dialog to send; onContentClick replaces it when the target account
     * changes.
     */
    protected SendMessageHelper sendMessageHelper;

    /**
     * Pass true to start and false to stop; the observer holds this layout, so each registration
     * needs a matching false call.
     */
    public void registerObservers(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, register);
    }


    private MessageAudioControl audioControl;
    /**
     * Pauses the background media and sets sInPlayMusic before starting playback after a 500 ms
     * delay; onEndPlay undoes both and resets the two progress bars to 0.
     */
    private void setPlayAudioListener(IMMessage message) {
        audioControl = MessageAudioControl.getInstance(baseActivity);
        BaseAudioControl.AudioControlListener audioControlListener = new BaseAudioControl.AudioControlListener() {
            @Override
            public void updatePlayingProgress(Playable item, long curPosition) {
                // Progress updates stop once the activity is gone, so no views of a closed screen
                // are touched.
                if (baseActivity == null || baseActivity.isFinishing()) {
                    return;
                }
                // Positions beyond the item's duration are ignored rather than drawn as overfull
                // progress.
                if (curPosition > item.getDuration()) {
                    return;
                }

                if (nimMsgDialog != null && nimMsgDialog.isShowing()) {
                    if (progressViewDlg != null) {
                        progressViewDlg.setProgress((int) curPosition);
                    }
                }
                if (progressViewRecycle != null) {
                    progressViewRecycle.setProgress((int) curPosition);
                }
            }

            @Override
            public void onAudioControllerReady(Playable item) {

            }

            @Override
            public void onEndPlay(Playable item) {
                // Background media is resumed and the flag cleared before the finishing check, so
                // they are restored even when the activity is closing.
                MediaController.getInstance().resume();
                sInPlayMusic = false;
                if (baseActivity == null || baseActivity.isFinishing()) {
                    return;
                }
                if (nimMsgDialog != null && nimMsgDialog.isShowing()) {
                    if (progressViewDlg != null) {
                        progressViewDlg.setProgress(0);
                    }
                }
                if (progressViewRecycle != null) {
                    progressViewRecycle.setProgress(0);
                }
            }
        };
        sInPlayMusic = true;
        MediaController.getInstance().pause();
        audioControl.startPlayAudioDelay(500, message, audioControlListener);
    }


    /**
     * Requests the first page of up to 300 blacklisted users. The list is cleared and refilled
     * only on a successful response with count above zero, so an empty or failed result keeps the
     * previous entries, and users beyond the first 300 are never loaded.
     */
    private void getBlackListData() {
        TreeMap treeMap = ApiConfig.getCommParamMap(baseActivity);
        treeMap.put("pageSize", "300");
        treeMap.put("pageNum", "1");
        // The paging values go into the common map before setCommParamAuth builds the request map
        // from it.
        TreeMap treeMap1 = ApiConfig.setCommParamAuth(treeMap);
        HttpFactory.getHttpApi().neteaseBlackList(treeMap1)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseReturnSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        if (!StringUtil.isEmpty(response)) {
                            CommonResponse result = CommonResponse.fromJson(response, UserBlackBaseBean.class);
                            if (result != null && result.success) {
                                UserBlackBaseBean blackListData = (UserBlackBaseBean) result.getData();
                                if (blackListData != null && blackListData.count > 0) {
                                    blackUsers.clear();
                                    List<UserBlackBean> userBlackBeanList = blackListData.fansListModels;
                                    for (UserBlackBean blacks : userBlackBeanList) {
                                        blackUsers.add(String.valueOf(blacks.userId));
                                    }

                                }
                            }
                        }
                    }
                });
    }

    /**
     * Static so it can be called without a layout; it shows a progress dialog, requests the user's
     * profile with a page size of 3 and the current user as friendUserId, and opens the profile
     * dialog when data comes back. A failure only hides the progress dialog, and both paths skip
     * the UI when the activity is finishing.
     */
    public static void showUserInfoDlg(final String userId, final BaseActivity baseActivity) {
        if (baseActivity == null) {
            return;
        }
        baseActivity.showProgressDialog();
        // The anonymous LinkedHashMap keeps the three parameters in insertion order before
        // ApiConfig.getParamMap adds its own.
        Map<String, String> map = new LinkedHashMap<String, String>() {{
            put("userId", userId);
            put("pageSize", "3");
            put("friendUserId", UserUtils.getUserId(ApplicationEntrance.getInstance()));
        }};
        Map<String, String> paramMap = ApiConfig.getParamMap(baseActivity, map);
        HttpFactory.getHttpApi().neteaseUserIndex(paramMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        if (!baseActivity.isFinishing()) {
                            baseActivity.hideProgressDialog();
                            CommonResponse result = CommonResponse.fromJson(response, PersonalInfoResultBean.class);
                            PersonalInfoResultBean bean = (PersonalInfoResultBean) result.getData();

                            if (bean != null) {
                                UserDialogUtils.showUserInfoDlg(baseActivity, userId, bean);
                            }
                        }

                    }

                    @Override
                    public void onFailed(String msg) {
                        if (!baseActivity.isFinishing()) {
                            baseActivity.hideProgressDialog();
                        }
                    }
                });
    }


}
