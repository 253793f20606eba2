/*
 * Sends NIM chat messages for follow greetings, gifted dolls and tips, and asks the app server to
 * add a follow or reset a stranger message count. It also sizes and fills the thumbnail and audio
 * bubble views for image, video and audio messages, and sends incoming image and audio URLs to the
 * server for checking. Picture check results are cached in UserPreferences under each URL.
 * isMessageCheckShow later reads that cache, so an incoming picture only counts as checked after
 * checkNimPicAudioMessage has stored a "normal" result for it. The static SendMessageHelper
 * fan-status fields are written and read here.
 */
package com.caltetra.mjzww.nim.hepler;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseReturnSubscriber;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.baseBean.CommonResponse;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.widget.voice.VoicePlayProgressView;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.modular.mpush.coreoption.CoreOptionUtil;
import com.caltetra.mjzww.modular.user.bean.CommSimpleBean;
import com.caltetra.mjzww.nim.config.NimConstConfig;
import com.caltetra.mjzww.nim.entity.GiftWawaBean;
import com.caltetra.mjzww.nim.entity.NimPicCheckResult;
import com.caltetra.mjzww.nim.entity.NimUserExBean;
import com.caltetra.mjzww.nim.session.extension.CustomGiftWawaAttachment;
import com.caltetra.mjzww.nim.uikit.api.NimUIKit;
import com.caltetra.mjzww.nim.uikit.business.session.module.Container;
import com.caltetra.mjzww.nim.uikit.business.session.viewholder.MsgViewHolderThumbBase;
import com.caltetra.mjzww.nim.uikit.common.ui.imageview.MsgThumbImageView;
import com.caltetra.mjzww.nim.uikit.common.util.media.BitmapDecoder;
import com.caltetra.mjzww.nim.uikit.common.util.media.ImageUtil;
import com.caltetra.mjzww.nim.uikit.common.util.sys.TimeUtil;
import com.caltetra.mjzww.nim.uikit.impl.NimUIKitImpl;
import com.caltetra.mjzww.nim.uikit.impl.cache.NimUserInfoCache;
import com.caltetra.mjzww.nim.utils.UserPreferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.ResponseBody;

/**
 * Stateless helper: every member is static, so callers share SendMessageHelper's static fan status
 * through it.
 */
public class NimMsgHelper {

    /**
     * 2,097,152 bytes. An image of exactly this size still uses its full URL, because the
     * comparison is strictly greater than.
     */
    public static final long SIZE_IMG_CHECK = 1024 * 1024 * 2;   //超过该大小的图片使用缩略图地址做审核

    /**
     * 发送喜欢的消息，该消息不需要更新未读消息显示
     */
    public static void sendFollowMsg(int sendUserSex, int usrSex, String account, Container container) {
        // An empty account sends nothing and leaves the shared fan status unchanged.
        if (StringUtil.isEmpty(account)) return;
        // Marks the current user as a fan before either branch runs, so the flag is set even when
        // only a tip is sent.
        SendMessageHelper.userFansStatus = SendMessageHelper.TYPE_FANS_YES;

        Map<String, Object> msgMap = new HashMap<>();
        // Friends get a tip line instead of a greeting, and the method returns after sending it.
        boolean isMyFriend = NIMClient.getService(FriendService.class).isMyFriend(account);
        if (isMyFriend) {
            IMMessage tipMessage = MessageBuilder.createTipMessage(account, SessionTypeEnum.P2P);
            tipMessage.setContent("你们已经是好友了，可以使用全部聊天功能");
            // The tag's presence, not its value, is what isFollowMessage checks. The same key is
            // put on both the tip and the text message.
            msgMap.put("WWMessageLikeTag", "WWMessageLikeTag");
            tipMessage.setRemoteExtension(msgMap);
            // The tip never raises the unread count, whether or not a container is given.
            NimConstConfig.setNimMsgUnReadCount(tipMessage, false);
            NimConstConfig.setNimMsgPushEnable(tipMessage);
            if (container != null) container.proxy.sendMessage(tipMessage);
            else NIMClient.getService(MsgService.class).sendMessage(tipMessage, false);
            return;
        }

        // The unread count is suppressed for this greeting only on the container path; sending
        // without a container keeps the default counting.
        IMMessage textMessage = MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, "你好，很高兴认识你！");
        msgMap.put("WWMessageLikeTag", "WWMessageLikeTag");
        textMessage.setRemoteExtension(msgMap);
        NimConstConfig.setNimMsgPushEnable(textMessage);
        if (container != null) {
            NimConstConfig.setNimMsgUnReadCount(textMessage, false);
            container.proxy.sendMessage(textMessage);
        } else
            NIMClient.getService(MsgService.class).sendMessage(textMessage, false);
    }

    public static void sendFollowMsg(int sendUserSex, int usrSex, String account) {
        // Same as passing a null container, so messages go straight through MsgService.
        sendFollowMsg(sendUserSex, usrSex, account, null);
    }

    /**
     * 发送喜欢的消息，该消息不需要更新未读消息显示
     *
     * @param container
     */
    public static void sendFollowMsg(int sendUserSex, int usrSex, Container container) {
        // The target account is taken from the container; a null container does nothing.
        if (container != null) {
            sendFollowMsg(sendUserSex, usrSex, container.account, container);
        }
    }


    public static void sendNimDollMsg(String account, String pic, String name) {
        if (StringUtil.isEmpty(account)) return;
        CustomGiftWawaAttachment attachment = new CustomGiftWawaAttachment();
        GiftWawaBean bean = new GiftWawaBean();
        bean.name = name;
        bean.pic = pic;
        // The tip text is fixed, and only name and picture come from the caller.
        bean.tip = "送你一个";
        attachment.setWawaBean(bean);
        IMMessage wawaMsg = MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, attachment);
        NimConstConfig.setNimMsgPushEnable(wawaMsg);
        // Sent directly through MsgService without the unread-count suppression used by the follow
        // and tip messages.
        NIMClient.getService(MsgService.class).sendMessage(wawaMsg, false);
    }

    /**
     * 发送提示消息
     *
     * @param account
     * @param msgContent
     */
    public static void sendTipMsg(String account, String msgContent) {
        // Empty content sends nothing; the account itself is not checked here.
        if (!StringUtil.isEmpty(msgContent)) {
            IMMessage msg = MessageBuilder.createTipMessage(account, SessionTypeEnum.P2P);
            msg.setContent(msgContent);
            // The status is set to success before sending, together with the unread suppression on
            // the next line.
            msg.setStatus(MsgStatusEnum.success);
            NimConstConfig.setNimMsgUnReadCount(msg, false);//不更新未读消息个数
            NIMClient.getService(MsgService.class).sendMessage(msg, false);
        }
    }

    public static void addFollow(Context context, String account, final Handler.Callback followCallBack) {
        // Uses only the locally provided user info. If it or its JSON extension is missing, or the
        // extension holds no userId, no request is made and the callback is never invoked.
        NimUserInfo userInfo = (NimUserInfo) NimUIKit.getUserInfoProvider().getUserInfo(account);
        if (userInfo == null || StringUtil.isEmpty(userInfo.getExtension())) return;
        NimUserExBean exBean = new Gson().fromJson(userInfo.getExtension(), NimUserExBean.class);
        if (exBean == null || StringUtil.isEmpty(exBean.userId)) return;

        TreeMap<String, String> paramMap = ApiConfig.getCommParamMap(context);
        paramMap.put("friendUserId", exBean.userId);
        // Type "3" is sent when the other user's fan status is 1, otherwise "2".
        if (SendMessageHelper.friendUserFansStatus == 1) {
            paramMap.put("type", "3");
        } else {
            paramMap.put("type", "2");
        }
        // Built from the complete parameter map, after friendUserId and type are in it.
        TreeMap<String, String> treeMap = ApiConfig.setCommParamAuth(paramMap);
        HttpFactory.getHttpApi().userFriendAdd(treeMap)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        CommSimpleBean commSimpleBean = CommonResponse.fromJson(response, CommSimpleBean.class).getData();
                        if (followCallBack != null) {
                            Message msg = new Message();
                            // The callback receives the server status as a string in msg.obj, or
                            // "0" when the response has no data.
                            msg.obj = commSimpleBean == null ? "0" : String.valueOf(commSimpleBean.status);
                            followCallBack.handleMessage(msg);
                        }
                    }
                });
    }


    public static void getNimExUserLocal(String account, RequestCallback<NimUserInfo> callback) {
        if (StringUtil.isEmpty(account)) return;
        // A cached user is returned synchronously and only if a callback was given. Otherwise the
        // lookup goes to NimUserInfoCache with the callback, possibly null, passed on.
        NimUserInfo userInfo = (NimUserInfo) NimUIKit.getUserInfoProvider().getUserInfo(account);
        if (userInfo == null) {
            NimUserInfoCache.getInstance().getUserInfoFromRemote(account, callback);
        } else {
            if (callback != null) callback.onSuccess(userInfo);
        }
    }

    /**
     * 判断是否是喜欢的消息
     *
     * @param message
     * @return
     */
    public static boolean isFollowMessage(IMMessage message) {
        // Only text messages can be follow messages; tips carrying the tag return false.
        if (message != null && message.getMsgType() == MsgTypeEnum.text) {
            // Reads the remote extension, which is where sendFollowMsg puts the tag.
            Map<String, Object> localExtension = message.getRemoteExtension();
            if (localExtension == null) return false;
            Object object = localExtension.get("WWMessageLikeTag");
            if (object != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * 重置非好友或喜欢之间消息
     *
     * @param userId
     * @param otherUserKey
     */
    public static void resetStrangeMsgCount(Context context, String userId, String otherUserKey) {
        TreeMap<String, String> mCommParamMap = ApiConfig.getCommParamMap(context);
        mCommParamMap.put("userId", userId);
        mCommParamMap.put("friendUserId", otherUserKey);
        // Resets by sending a count of "0"; the response body is ignored.
        mCommParamMap.put("messageNum", "0");
        TreeMap<String, String> treeMap = ApiConfig.setCommParamAuth(mCommParamMap);
        HttpFactory.getHttpApi().userStrangerMessageAdd(treeMap)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseReturnSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                    }
                });
    }


    public static void loadNimPhotoView(MsgThumbImageView mTnumbnail, IMMessage message) {
        if (mTnumbnail == null || message == null) return;

        // Assumes the attachment is a FileAttachment; a message with another attachment type fails
        // at this cast.
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        String path = attachment.getThumbPath();
        // Without a local thumbnail path, neither size nor image is applied.
        if (!StringUtil.isEmpty(path)) {
            // Layout size is set before loading, so the view has its final size when the bitmap
            // arrives.
            setImageSize(mTnumbnail, message, path);//强制缩略其显示图片大小
            mTnumbnail.loadAsPath(path, MsgViewHolderThumbBase.getImageMaxEdge(), MsgViewHolderThumbBase.getImageMaxEdge(),
                    R.drawable.nim_message_item_round_bg, attachment.getExtension());
        }
    }

    /**
     * 设置缩略图大小
     *
     * @param thumbnail
     * @param message
     * @param path
     */
    public static void setImageSize(MsgThumbImageView thumbnail, IMMessage message, String path) {
        int[] bounds = null;
        if (path != null) {
            // if in cache, we can just load the thumb file
            bounds = BitmapDecoder.decodeBound(new File(path));
        }
        // Falls back to the dimensions stored in the attachment when the file bounds can't be
        // read. Only image and video messages have such a fallback, so other types leave the
        // layout unchanged.
        if (bounds == null) {
            if (message.getMsgType() == MsgTypeEnum.image) {
                ImageAttachment attachment = (ImageAttachment) message.getAttachment();
                bounds = new int[]{attachment.getWidth(), attachment.getHeight()};
            } else if (message.getMsgType() == MsgTypeEnum.video) {
                VideoAttachment attachment = (VideoAttachment) message.getAttachment();
                bounds = new int[]{attachment.getWidth(), attachment.getHeight()};
            }
        }
        if (bounds != null) {
            // Scales the width and height into the thumbnail min and max edges used by
            // MsgViewHolderThumbBase.
            ImageUtil.ImageSize thumbSize = ImageUtil.getThumbnailDisplaySize(bounds[0], bounds[1],
                    MsgViewHolderThumbBase.getImageMaxEdge(), MsgViewHolderThumbBase.getImageMinEdge());
            ViewGroup.LayoutParams maskParams = thumbnail.getLayoutParams();
            maskParams.width = thumbSize.width;
            maskParams.height = thumbSize.height;
            thumbnail.setLayoutParams(maskParams);
        }
    }


    public static void setNimAudioView(Context context, View view, IMMessage message) {
        if (message == null || view == null) {
            return;
        }
        // Assumes an audio message; the duration is in milliseconds.
        AudioAttachment attachmen = (AudioAttachment) message.getAttachment();
        long duration = attachmen.getDuration();
        LinearLayout mContainer = (LinearLayout) view.findViewById(R.id.ll_message_item_audio);
        VoicePlayProgressView vpProcess = (VoicePlayProgressView) view.findViewById(R.id.voice_process_view);

        TextView mDuration = (TextView) view.findViewById(R.id.message_item_audio_duration);


        updateTime(mDuration, duration);

        // The width grows with the duration in seconds, capped by the UIKit's configured maximum
        // recording time.
        final int bubbleWidth = calculateBubbleWidth(context, TimeUtil.getSecondsByMilliseconds(duration), NimUIKitImpl.getOptions().audioRecordMaxTime);
        ViewGroup.LayoutParams vParams = vpProcess.getLayoutParams();
        vParams.width = bubbleWidth;
        vpProcess.setLayoutParams(vParams);

        // Each bar needs 20dp after a 5dp margin. At density 1 a 65px bubble gives (65-5)/20 = 3
        // visible children, and a 90px bubble gives 4.
        int itemCount = (bubbleWidth - DensityUtils.dp2px(context, 5)) / DensityUtils.dp2px(context, 20);

        // A zero count leaves every child's visibility as it was.
        if (itemCount > 0) {
            int childCount = mContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = mContainer.getChildAt(i);
                if (itemCount > i) {
                    child.setVisibility(View.VISIBLE);
                } else {
                    child.setVisibility(View.GONE);
                }
            }
        }


        // Progress colours and the bubble size are set last, after the width has been applied to
        // the layout.
        vpProcess.initColorPress( (int) duration, Color.parseColor("#C3FFF1"), Color.parseColor("#FFFFFF"), bubbleWidth, DensityUtils.dp2px(context, 19), true);
    }


    private static void updateTime(TextView mDuration, long duration) {
        long seconds = TimeUtil.getSecondsByMilliseconds(duration);

        // Negative seconds clear the label; otherwise it shows the seconds followed by a
        // double-quote mark.
        if (seconds >= 0) {
            mDuration.setText(seconds + "\"");
        } else {
            mDuration.setText("");
        }
    }

    private static int calculateBubbleWidth(Context context, long sec, int maxSec) {
        // Despite the names, minWidth holds the larger bound (90dp) and maxWidth the smaller one
        // (40dp).
        int minWidth = DensityUtils.dp2px(context,90);
        int maxWidth = DensityUtils.dp2px(context,40);
        int bubbleWidth;
        if (sec <= 0) {
            // Zero or negative duration gives the 40dp width, and anything past maxSec gives the
            // full 90dp.
            bubbleWidth = maxWidth;
        } else if (sec > 0 && sec <= maxSec) {
            // 宽度随时长按反正切曲线增长
            bubbleWidth = (int) ((minWidth - maxWidth) * (2.0 / Math.PI) * Math.atan(sec / 10.0) + maxWidth);
        } else {
            bubbleWidth = minWidth;
        }
        // Clamps the result into the 40dp to 90dp range.
        if (bubbleWidth < maxWidth) {
            bubbleWidth = maxWidth;
        } else if (bubbleWidth > minWidth) {
            bubbleWidth = minWidth;
        }
        return bubbleWidth;
    }


    public static boolean isMessageCheckShow(IMMessage message) {
        // Only incoming messages can be shown as checked; outgoing ones always return false.
        if (message == null || message.getDirect() != MsgDirectionEnum.In) {
            return false;
        }
        if (message.getMsgType() == MsgTypeEnum.image) {
            final ImageAttachment imageAttachment = (ImageAttachment) message.getAttachment();
            // The cache key must match the one chosen in checkNimPicAudioMessage: a 3 MiB image is
            // looked up by its thumbnail URL, a 1 MiB image by its full URL.
            String key = imageAttachment.getSize() > SIZE_IMG_CHECK ? imageAttachment.getThumbUrl() : imageAttachment.getUrl();
            String checkResult = UserPreferences.getString(key, "");
            // True only when the stored result is exactly "normal"; a missing entry gives the
            // empty default and returns false.
            return "normal".equals(checkResult);
        } else if (message.getMsgType() == MsgTypeEnum.audio) {
            final AudioAttachment audioAttachment = (AudioAttachment) message.getAttachment();
            String checkResult = UserPreferences.getString(audioAttachment.getUrl(), "");
            return ("normal".equals(checkResult));
        }
        return false;
    }


    public static void checkNimPicAudioMessage(Context context, final List<IMMessage> items, final Handler.Callback callback, String sendUserId) {
        if (items != null) {

            final StringBuilder picBuilder = new StringBuilder();
            StringBuilder AudioBuilder = new StringBuilder();
            IMMessage item;
            for (int i = 0; i < items.size(); i++) {
                item = items.get(i);
                if (item.getDirect() == MsgDirectionEnum.In) {
                    if (item.getMsgType() == MsgTypeEnum.image) {
                        ImageAttachment imageAttachment = (ImageAttachment) item.getAttachment();
                        String key = imageAttachment.getSize() > SIZE_IMG_CHECK ? imageAttachment.getThumbUrl()
                                : imageAttachment.getUrl();

                        // Only URLs with no cached result are queued, so already checked items
                        // cause no new request.
                        if (StringUtil.isEmpty(UserPreferences.getString(key, ""))) {
                            picBuilder.append(key).append(",");
                        }
                    } else if (item.getMsgType() == MsgTypeEnum.audio) {
                        AudioAttachment audioAttachment = (AudioAttachment) item.getAttachment();
                        if (StringUtil.isEmpty(UserPreferences.getString(audioAttachment.getUrl(), ""))) {
                            AudioBuilder.append(audioAttachment.getUrl()).append(",");
                        }
                    }
                }
            }

            String picBuilderUrls = picBuilder.toString();
            if (StringUtil.isEmpty(picBuilderUrls) == false) {
                // Drops the trailing comma. With "a,b," the server gets "a,b".
                picBuilderUrls = picBuilderUrls.substring(0, picBuilderUrls.length() - 1);
                TreeMap<String, String> paramMap = ApiConfig.getCommParamMap(context);
                paramMap.put("urls", picBuilderUrls);
                paramMap.put("sendUserId", sendUserId);
                TreeMap<String, String> treeMap = ApiConfig.setCommParamAuth(paramMap);
                HttpFactory.getHttpApi().userNimCheckPic(treeMap)
                        .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                        .subscribe(new BaseReturnSubscriber<ResponseBody>() {
                            @Override
                            protected void onDone(String response) {
                                NimPicCheckResult checkResult = new Gson().fromJson(response, NimPicCheckResult.class);
                                if (checkResult != null && checkResult.success) {
                                    List<String> checkData = checkResult.data;
                                    if (checkData != null) {
                                        // Results are matched to URLs by position. The builder is
                                        // split again, and split drops the trailing empty entry,
                                        // so urls[i] is saved with checkData[i].
                                        String[] urls = picBuilder.toString().split(",");
                                        for (int i = 0; i < checkData.size(); i++) {
                                            UserPreferences.saveString(urls[i], checkData.get(i));
                                        }
                                    }
                                }
                                // The callback fires after any response that reaches onDone, even
                                // when the check failed or returned no data.
                                if (callback != null) {
                                    callback.handleMessage(new Message());
                                }
                            }
                        });
            }


            String AudioBuildUrls = AudioBuilder.toString();

            // Audio is sent only when CoreOptionUtil reports it is running.
            if (StringUtil.isEmpty(AudioBuildUrls) == false && CoreOptionUtil.getInstance(context).hasRunning()) {
                AudioBuildUrls = AudioBuildUrls.substring(0, AudioBuildUrls.length() - 1);
                TreeMap<String, String> paramMap = ApiConfig.getCommParamMap(context);
                paramMap.put("urls", AudioBuildUrls);
                paramMap.put("sendUserId", sendUserId);
                TreeMap<String, String> treeMap = ApiConfig.setCommParamAuth(paramMap);
                // The audio check response is discarded, so no audio result is cached here.
                HttpFactory.getHttpApi().userNimCheckAudio(treeMap)
                        .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                        .subscribe(new BaseReturnSubscriber<ResponseBody>() {
                            @Override
                            protected void onDone(String response) {
                            }
                        });
            }
        }
    }
}
