/*
 * Keeps track of which users are currently in a game by batching start and over notices and
 * settling them on a timer. gameStart and gameOver only queue beans in sGameStatusList. Once
 * startReceiver runs, the Handler runnable fires every DURATION ms and drains that queue into
 * sGameStatus. If the set of "userID,roomType" pairs changed since the last tick, it rebuilds the
 * userID-to-roomType map and posts a GameStatusChangeEvent. Deduplication throughout relies on
 * GameStatusBean.equals, which treats two beans as the same when their roomID or their userID
 * matches.
 */
package com.caltetra.mjzww.modular.grabdoll.utils;

import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomNotifyEntity;
import com.caltetra.mjzww.modular.grabdoll.event.GameStatusChangeEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 游戏状态管理 是否游戏中，游戏的room id
 */
public class GameStatusUtils {
    private static final String TAG = "GameStatusUtils";
    public static final int STATUS_NOT_PLAY_GAMES = -1;

    /**
     * Snapshot of the last published state as "userID,roomType" strings, compared on each tick to
     * decide whether an event must be posted.
     */
    private static List<String> sAllGamingUserIDs = new ArrayList<>();
    private static HashMap<String, Integer> sAllGamingUserIDsMap = new HashMap<>();
    /**
     * Settled list of running games; after each merge it holds only beans whose gameStart is true.
     */
    private static List<GameStatusBean> sGameStatus = new ArrayList<>();
    /**
     * Pending notices received since the last tick; merge2List empties it.
     */
    private static List<GameStatusBean> sGameStatusList = new ArrayList<>();
    private static final int DURATION = 2000;
    private static Handler mHandler = new Handler();

    /**
     * The runnable reschedules itself at the end of every run, so ticks continue until
     * stopReceiver removes it.
     */
    private static Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (sGameStatusList.size() != 0) {
                // Collapses the batch first, so if one user sends start then over within two
                // seconds, only the later notice is merged.
                replaceRepeat(sGameStatusList);
                merge2List(sGameStatus, sGameStatusList);
                List<String> tempList = new ArrayList<>();
                for (GameStatusBean bean : sGameStatus) {
                    tempList.add(bean.userID + "," + bean.roomType);
                }
                //判断与上一次的游戏状态表对比是否一样，如果一样就不发送状态改变的通知
                boolean changed = (tempList.size() != sAllGamingUserIDs.size());
                if (!changed) {
                    changed = !tempList.containsAll(sAllGamingUserIDs);
                }
                if (changed) {
                    sAllGamingUserIDs = tempList;
                    sAllGamingUserIDsMap.clear();
                    for (String userRoomInfo : sAllGamingUserIDs) {
                        // A userID containing a comma splits into more than two parts and is left
                        // out of the map.
                        String[] split = userRoomInfo.split(",");
                        if (split.length == 2) {
                            sAllGamingUserIDsMap.put(split[0], Integer.valueOf(split[1]));
                        }
                    }
                    EventBus.getDefault().post(new GameStatusChangeEvent());
                }
            }

            // Runs on every tick, including ticks where nothing was pending.
            mHandler.postDelayed(mRunnable, DURATION);
        }
    };

    /**
     * Linear scan of the settled list that returns the first bean for this user, or null. It
     * reflects the state as of the last tick, not notices still queued.
     */
    public static GameStatusBean getGamingID(String userID) {
        for (GameStatusBean bean : sGameStatus) {
            if (TextUtils.equals(bean.userID, userID)) {
                return bean;
            }
        }

        return null;
    }

    /**
     * Returns the live map itself, which the runnable clears and refills when the state changes.
     */
    public static Map<String, Integer> getsAllGamingUserIDs() {
        return sAllGamingUserIDsMap;
    }


    /**
     * For each pair of indices i and j that are equal, it moves the j entry into slot i and nulls
     * slot j, then strips the nulls. Trace with [A,B,C] all for one user: i=0,j=1 gives
     * [B,null,C]; then j=2 gives [C,null,null]; the result is [C], so the last entry wins.
     */
    public static void replaceRepeat(List<GameStatusBean> original) {
        for (int i = 0; i < original.size(); i++) {      //  原始数组
            for (int j = 0; j < original.size(); j++) {    //原始数组
                if (i != j) {
                    // Only slot i is null-checked; a null at j is filtered by equals through the
                    // instanceof test and the identity fallback.
                    if (original.get(i) != null && original.get(i).equals(original.get(j))) {
                        original.set(i, original.get(j));
                        original.set(j, null);
                    }
                }
            }
        }

        //去除所有为null的数据
        Iterator<GameStatusBean> it = original.iterator();
        while (it.hasNext()) {
            if (it.next() == null) {
                it.remove();
            }
        }
    }

    /**
     * Matching beans in list1 are overwritten in place by their list2 counterpart, and the matched
     * list2 indices are recorded. The leftovers are appended as new entries, and the combined list
     * is then deduplicated and stripped of finished games. For example, settled [u1 room5 started]
     * with pending [u1 room5 over] replaces the entry with the over bean, which replaceGameOver
     * then drops, leaving an empty list.
     */
    public static void merge2List(List<GameStatusBean> list1, List<GameStatusBean> list2) {
        List<Integer> temp = new ArrayList<>();

        for (int i = 0; i < list1.size(); i++) {      //  原始数组
            for (int j = 0; j < list2.size(); j++) {    //原始数组
                if (list1.get(i) != null && list2.get(j) != null) {
                    if (list1.get(i).equals(list2.get(j))) {
                        list1.set(i, list2.get(j));
                        temp.add(j);
                    }
                }
            }
        }

        // Nulling by index is deferred until the scan ends, so indices stay valid while list2 is
        // still being compared.
        for (Integer integer : temp) {
            list2.set(integer, null);
        }

        //去除所有为null的数据
        Iterator<GameStatusBean> it = list2.iterator();
        while (it.hasNext()) {
            if (it.next() == null) {
                it.remove();
            }
        }

        list1.addAll(list2);
        replaceRepeat(list1);
        replaceGameOver(list1);

        list2.clear();
    }

    /**
     * Expects no null entries, because it reads gameStart on every element.
     */
    public static void replaceGameOver(List<GameStatusBean> list){
        Iterator<GameStatusBean> it = list.iterator();
        while (it.hasNext()) {
            if (!it.next().gameStart) {
                it.remove();
            }
        }
    }

    /**
     * The first tick comes DURATION ms after the call; stopReceiver removes every pending post of
     * the runnable.
     */
    public static void startReceiver() {
        mHandler.postDelayed(mRunnable, DURATION);
    }

    public static void stopReceiver() {
        mHandler.removeCallbacks(mRunnable);
    }


    /**
     * Only queues the notice; lookups see it after the next tick.
     */
    public static void gameStart(String userID, RoomNotifyEntity entity) {
        sGameStatusList.add(new GameStatusBean(userID, entity.getRoomId(), true, entity.getRoomType()));
    }

    public static void gameOver(String userID, RoomNotifyEntity entity) {
        sGameStatusList.add(new GameStatusBean(userID, entity.getRoomId(), false, entity.getRoomType()));
    }

    @DrawableRes
    public static int getGamePlayingTypeGif(Integer roomType) {

        if (roomType == null) {
            return R.drawable.home_catch_playing;
        }

        // Unboxing is safe here because null was handled above; unknown values fall back to the
        // catch animation, like 0.
        switch (roomType) {
            case 0:
                return R.drawable.home_catch_playing;
            case 1:
                return R.drawable.home_push_playing;
            case 2:
                return R.drawable.home_egg_playing;
            default:
                return R.drawable.home_catch_playing;
        }
    }

    public static class GameStatusBean implements Comparable{

        public static final int GAME_ROOM_TYPE_CATCH = 0;
        public static final int GAME_ROOM_TYPE_PUSH = 1;
        public static final int GAME_ROOM_TYPE_EGG = 2;

        public String userID;
        public int roomID;
        public boolean gameStart;
        public int roomType;

        public GameStatusBean(String userID, int roomID, boolean gameStart, int roomType) {
            this.userID = userID;
            this.roomID = roomID;
            this.gameStart = gameStart;
            this.roomType = roomType;
        }

        /**
         * Two beans are equal if they share a roomID or a userID, so one user in two rooms, or two
         * users reported in one room, collapse into a single entry. The debug branch calls equals
         * on the other bean's userID, which requires that userID to be non-null. Without a match,
         * equality falls back to identity.
         */
        @Override
        public boolean equals(@Nullable Object obj) {

            if (obj == this) {
                return true;
            }

            //判断是否是对应的类
            if (obj instanceof GameStatusBean) {
                GameStatusBean bean = (GameStatusBean) obj;

                if (Constans.isDebug) {
                    if (bean.roomID == this.roomID || bean.userID.equals(this.userID)) {
                        return true;
                    }
                }else{
                    if (bean.roomID == this.roomID || TextUtils.equals(bean.userID, this.userID)) {
                        return true;
                    }
                }


            }

            return super.equals(obj);
        }

        /**
         * Returns 1 for the same object or for a roomID or userID match, and 0 otherwise, using
         * the same matching rule as equals.
         */
        @Override
        public int compareTo(@NonNull Object bean) {
            if (bean == this) {
                return 1;
            }

            if (bean instanceof GameStatusBean) {
                GameStatusBean gameStatusBean = (GameStatusBean) bean;

                if (Constans.isDebug) {
                    if (gameStatusBean.roomID == this.roomID || gameStatusBean.userID.equals(this.userID)) {
                        return 1;
                    }
                }else{
                    if (gameStatusBean.roomID == this.roomID || TextUtils.equals(gameStatusBean.userID, this.userID)) {
                        return 1;
                    }
                }
            }

            return 0;
        }
    }

    /**
     * Reports a change when exactly one side is null, or when userID, roomID or roomType differ.
     * gameStart is not compared, and two nulls count as no change.
     */
    public static boolean checkGameStatusChange(GameStatusBean oldBean, GameStatusBean newBean) {
        if (oldBean != null) {
            if (newBean == null) {
                return true;
            }

            if (!TextUtils.equals(oldBean.userID, newBean.userID)) {
                return true;
            }

            if (oldBean.roomID != newBean.roomID) {
                return true;
            }

            if (oldBean.roomType != newBean.roomType) {
                return true;
            }
        } else {
            if (newBean != null) {
                return true;
            }

        }

        return false;
    }
}
