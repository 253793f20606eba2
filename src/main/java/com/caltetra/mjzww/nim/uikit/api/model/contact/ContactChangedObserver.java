/*
 * Callbacks for four kinds of friend and blacklist change, each given the list of affected
 * accounts.
 */
package com.caltetra.mjzww.nim.uikit.api.model.contact;

import java.util.List;

/**
 * 好友关系变更观察者
 */
public interface ContactChangedObserver {
    void onAddedOrUpdatedFriends(List<String> accounts);

    void onDeletedFriends(List<String> accounts);

    void onAddUserToBlackList(List<String> accounts);

    void onRemoveUserFromBlackList(List<String> accounts);
}
