/*
 * Declares the presenter's list request and the two view callbacks that receive its result or
 * failure for a page.
 */
package com.caltetra.mjzww.modular.message.contact;

import com.caltetra.mjzww.common.mvp.IBaseView;

public interface ContactItemListItemContract {

    interface IContactItemList {
        void queryFriendFocusFansList(int type, int page);
    }

    interface ContactItemListView extends IBaseView {
        void fillFriendFocusFansList(int page, int pageSize, String json);

        void fillFriendFocusFansListError(int page);
    }
}
