// Stand-in for the NetEase NIM SDK (IM cloud, outside service, not served): friend relations; the local lists stay empty since no server sends them.
package com.netease.nimlib.sdk.friend;

import java.util.HashSet;
import java.util.Set;

public interface FriendService {

    boolean isInBlackList(String account);

    boolean isMyFriend(String account);

    class Local implements FriendService {
        private final Set<String> blackList = new HashSet<>();
        private final Set<String> friends = new HashSet<>();

        @Override
        public boolean isInBlackList(String account) {
            return blackList.contains(account);
        }

        @Override
        public boolean isMyFriend(String account) {
            return friends.contains(account);
        }
    }
}
