/*
 * Chat message panel for one session. It lists messages in a ListView, sends typed text through
 * SendMessageHelper, and appends incoming SDK messages and locally inserted messages that belong
 * to this session. The session account and type come from the fragment arguments. The fragment is
 * the ModuleProxy inside the Container it builds, so sends made through that Container go to
 * sendMessage, which submits to the SDK and appends the message. Both observers are registered in
 * onViewCreated and removed in onDestroyView.
 */
package com.caltetra.mjzww.nim.uikit.business.session.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.nim.hepler.SendMessageHelper;
import com.caltetra.mjzww.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.caltetra.mjzww.nim.uikit.business.session.module.Container;
import com.caltetra.mjzww.nim.uikit.business.session.module.ModuleProxy;
import com.caltetra.mjzww.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面的消息列表和输入框
 */
public class MessageFragment extends Fragment implements ModuleProxy {

    /**
     * View id that the hosting activity replaces with this fragment; it is set before the
     * transaction runs.
     */
    private int containerId;

    private String sessionId;

    private SessionTypeEnum sessionType;

    private Container container;

    private SendMessageHelper sendMessageHelper;

    /**
     * Backing list of the adapter; addMessage is the only method here that adds to it.
     */
    private final List<IMMessage> items = new ArrayList<>();

    private ArrayAdapter<IMMessage> adapter;

    private ListView messageListView;

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public int getContainerId() {
        return containerId;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.nim_message_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // Arguments must carry "account" and "type"; without arguments getArguments() returns null
        // and this line throws.
        sessionId = arguments.getString("account");
        sessionType = (SessionTypeEnum) arguments.getSerializable("type");

        messageListView = view.findViewById(R.id.messageListView);
        // Uses the stock single-TextView row and replaces its text with displayText, so each row
        // reads "sender: content".
        adapter = new ArrayAdapter<IMMessage>(requireContext(), android.R.layout.simple_list_item_1, items) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                TextView textView = (TextView) super.getView(position, convertView, parent);
                textView.setText(displayText(getItem(position)));
                return textView;
            }
        };
        messageListView.setAdapter(adapter);

        EditText editText = view.findViewById(R.id.editTextMessage);
        // Passes this fragment as the ModuleProxy, so anything holding this Container sends
        // through sendMessage below.
        container = new Container(getActivity(), sessionId, sessionType, this);
        sendMessageHelper = new SendMessageHelper(container, editText);
        view.findViewById(R.id.buttonSendMessage).setOnClickListener(v -> sendMessageHelper.sendNimMessage());

        // These registrations follow the view lifetime and are undone in onDestroyView, because
        // addMessage touches the list view.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, true);
        MessageListPanelHelper.getInstance().registerObserver(localMessageObserver, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the session's unread count each time the fragment comes to the front.
        NIMClient.getService(MsgService.class).clearUnreadCount(sessionId, sessionType);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, false);
        MessageListPanelHelper.getInstance().registerObserver(localMessageObserver, false);
        if (sendMessageHelper != null) {
            sendMessageHelper.onDestroy();
        }
    }

    /**
     * 发送消息并加入列表
     */
    @Override
    public boolean sendMessage(IMMessage message) {
        // The false argument is the SDK's resend flag, so this counts as a new send.
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        addMessage(message);
        // Always returns true; the value does not report whether delivery succeeded.
        return true;
    }

    private void addMessage(IMMessage message) {
        // Skips when the view has not been created yet (adapter null), and skips a message equal
        // to one already listed, such as one that arrives through both observers.
        if (adapter == null || items.contains(message)) {
            return;
        }
        items.add(message);
        adapter.notifyDataSetChanged();
        // Scrolls to the new last row; with 3 items it selects position 2.
        messageListView.setSelection(items.size() - 1);
    }

    private String displayText(IMMessage message) {
        // Incoming rows show the title name for the session id (nickname or account); outgoing
        // rows show the nim_me string.
        String sender = message.getDirect() == MsgDirectionEnum.In
                ? UserInfoHelper.getUserTitleName(message.getSessionId(), message.getSessionType())
                : getString(R.string.nim_me);
        // Text and tip messages show their content; other types show the enum name in brackets,
        // for example "[image]".
        String content = message.getMsgType() == MsgTypeEnum.text || message.getMsgType() == MsgTypeEnum.tip
                ? message.getContent() : "[" + message.getMsgType().name() + "]";
        return sender + ": " + content;
    }

    /**
     * 收到本会话的新消息
     */
    private final Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            for (IMMessage message : messages) {
                // Checks both the session id and the type, so sessions of different types that
                // share an id stay apart.
                if (sessionId.equals(message.getSessionId()) && message.getSessionType() == sessionType) {
                    addMessage(message);
                }
            }
        }
    };

    /**
     * 本地插入的消息（如提示）
     */
    private final MessageListPanelHelper.LocalMessageObserver localMessageObserver = new MessageListPanelHelper.LocalMessageObserver() {
        @Override
        public void onAddMessage(IMMessage message) {
            // Matches on the session id alone.
            if (sessionId.equals(message.getSessionId())) {
                addMessage(message);
            }
        }
    };
}
