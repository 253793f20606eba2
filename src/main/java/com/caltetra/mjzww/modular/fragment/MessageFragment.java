/*
 * Wires three entries to one click listener that opens the matching screen by view id. The contact
 * entry reads isCheckUserInfo at click time, so a later setCheckUserInfo call changes where the
 * next click leads.
 */
package com.caltetra.mjzww.modular.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseFragment;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.modular.grabdoll.ui.MsgCenterActivity;
import com.caltetra.mjzww.modular.message.contact.FriendFocusFansListActivity;
import com.caltetra.mjzww.modular.message.focus.FocusMessageActivity;
import com.caltetra.mjzww.modular.user.SupportSetCheckUserInfoListener;
import com.caltetra.mjzww.modular.user.personlinfo.edit.EditPersonalInfoActivity;

/**
 * The message page of MessageActivity: entries to the message centre, the follow messages and the
 * friend / follow / fan lists. Until the profile check has passed, the friend lists lead to the
 * profile editor first.
 */
public class MessageFragment extends BaseFragment implements SupportSetCheckUserInfoListener {

    /**
     * Starts false, so the contact entry opens the profile editor until setCheckUserInfo(true) is
     * called.
     */
    private boolean isCheckUserInfo;

    /**
     * One listener is shared by the three views; a click with any other id does nothing.
     */
    private OnSingleClickListener mOnSingleClickListener = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View view) {
            int id = view.getId();
            if (id == R.id.tv_message_center) {
                skipAct(MsgCenterActivity.class);
            } else if (id == R.id.tv_message_focus) {
                skipAct(FocusMessageActivity.class);
            } else if (id == R.id.tv_message_contact) {
                if (isCheckUserInfo) {
                    skipAct(FriendFocusFansListActivity.class);
                } else {
                    skipAct(EditPersonalInfoActivity.class);
                }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The ids wired here must match the id checks in the listener, or the click leads nowhere.
        view.findViewById(R.id.tv_message_center).setOnClickListener(mOnSingleClickListener);
        view.findViewById(R.id.tv_message_focus).setOnClickListener(mOnSingleClickListener);
        view.findViewById(R.id.tv_message_contact).setOnClickListener(mOnSingleClickListener);
    }

    @Override
    public void setCheckUserInfo(boolean isCheckuserInfo) {
        // Only stores the flag; no screen is opened or refreshed here.
        this.isCheckUserInfo = isCheckuserInfo;
    }
}
