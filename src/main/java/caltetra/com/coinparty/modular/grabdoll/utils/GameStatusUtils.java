/*
 * Tracks which users are playing in which room, from start and over signals. gameStart and
 * gameOver only append to a pending list. A handler runnable, started by startReceiver and
 * re-posted every 2 seconds until stopReceiver, folds the pending signals into sGameStatus. During
 * that step, beans matching by room or user collapse into one and finished games are removed. When
 * the resulting set of "userID,roomType" strings changes, it rebuilds the userID-to-roomType map
 * and posts GameStatusChangeEvent on EventBus. Lookups read the merged list and the map.
 */
package caltetra.com.coinparty.modular.grabdoll.utils;

import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import caltetra.com.coinparty.common.config.Constans;
import caltetra.com.coinparty.common.utils.Log;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomNotifyEntity;
import caltetra.com.coinparty.modular.grabdoll.event.GameStatusChangeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 游戏状态管理类
 */
public class GameStatusUtils {
    private static final String TAG = "GameStatusUtils";
    /**
     * Milliseconds between merges of pending signals.
     */
    private static final int DURATION = 2000;
    public static final int STATUS_NOT_PLAY_GAMES = -1;

    /**
     * 正在游戏中的用户ID及房间类型，格式为 "userID,roomType"
     */
    private static List<String> sAllGamingUserIDs = new ArrayList<>();
    /**
     * Rebuilt only when the set changes. getsAllGamingUserIDs returns this same map, so holders
     * see later rebuilds.
     */
    private static HashMap<String, Integer> sAllGamingUserIDsMap = new HashMap<>();
    /**
     * The merged state. After each merge it holds only beans with gameStart true.
     */
    private static List<GameStatusBean> sGameStatus = new ArrayList<>();

    /**
     * Signals received since the last run. merge2List empties it.
     */
    private static List<GameStatusBean> sGameStatusList = new ArrayList<>();
    /**
     * Bound to the looper of the thread that first loads this class.
     */
    private static Handler mHandler = new Handler();
    private static Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (sGameStatusList.size() != 0) {
                replaceRepeat(sGameStatusList);
                merge2List(sGameStatus, sGameStatusList);

                List<String> temp = new ArrayList<>();
                for (GameStatusBean bean : sGameStatus) {
                    temp.add(bean.userID + "," + bean.roomType);
                }
                // An order-insensitive comparison. [a, b] against [b, a] counts as unchanged, so
                // no event is posted.
                if (temp.size() != sAllGamingUserIDs.size() || !temp.containsAll(sAllGamingUserIDs)) {
                    sAllGamingUserIDs = temp;
                    sAllGamingUserIDsMap.clear();
                    for (String s : sAllGamingUserIDs) {
                        String[] split = s.split(",");
                        // A userID containing a comma splits into more than two parts and is left
                        // out of the map.
                        if (split.length == 2) {
                            sAllGamingUserIDsMap.put(split[0], Integer.valueOf(split[1]));
                        }
                    }
                    EventBus.getDefault().post(new GameStatusChangeEvent());
                }
            }
            // Re-posts unconditionally. Each startReceiver call schedules another chain, and
            // stopReceiver removes every pending post of the runnable.
            mHandler.postDelayed(mRunnable, DURATION);
        }
    };

    /**
     * 根据传入的userId，查询该用户的游戏状态
     *
     * @param userId 用户ID
     * @return 如果该用户正在游戏中，返回其游戏状态；否则，返回null。
     */
    public static GameStatusBean getGamingID(String userId) {
        // Linear scan matching on userID only. The first match wins.
        for (GameStatusBean bean : sGameStatus) {
            if (TextUtils.equals(bean.userID, userId))
                return bean;
        }
        return null;
    }

    public static Map<String, Integer> getsAllGamingUserIDs() {
        return sAllGamingUserIDsMap;
    }

    /**
     * 替换掉list中重复的值
     */
    public static void replaceRepeat(List<GameStatusBean> list) {
        // Uses the loose equals, so a match is the same room or the same user. In the usual
        // two-item case the later bean wins and takes the earlier slot: [start(u1, room 5),
        // over(u1, room 5)] becomes [over]. Matched slots are nulled, then removed below.
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                if (i != j && list.get(i) != null && list.get(i).equals(list.get(j))) {
                    list.set(i, list.get(j));
                    list.set(j, null);
                }
            }
        }
        for (Iterator<GameStatusBean> it = list.iterator(); it.hasNext(); ) {
            GameStatusBean next = it.next();
            if (next == null) {
                it.remove();
            }
        }
    }

    /**
     * 把two里面的值合并到one里面
     */
    public static void merge2List(List<GameStatusBean> one, List<GameStatusBean> two) {
        // Each bean in one that matches a bean in two is replaced by it, and the indices used are
        // recorded. Duplicate indices only null the same slot twice.
        List<Integer> temp = new ArrayList<>();
        for (int i = 0, size1 = one.size(); i < size1; i++) {
            for (int j = 0, size2 = two.size(); j < size2; j++) {
                if (one.get(i) != null && two.get(j) != null && one.get(i).equals(two.get(j))) {
                    one.set(i, two.get(j));
                    temp.add(j);
                }
            }
        }
        for (Integer integer : temp) {
            two.set(integer, null);
        }
        for (Iterator<GameStatusBean> it = two.iterator(); it.hasNext(); ) {
            GameStatusBean next = it.next();
            if (next == null) {
                it.remove();
            }
        }
        // Unmatched new signals are appended, then deduplicated again. Game-over beans are
        // dropped, so an over signal erases the matching start entry.
        one.addAll(two);
        replaceRepeat(one);
        replaceGameOver(one);
        two.clear();
    }

    public static void replaceGameOver(List<GameStatusBean> list) {
        for (Iterator<GameStatusBean> it = list.iterator(); it.hasNext(); ) {
            GameStatusBean next = it.next();
            // Every entry must be non-null here; replaceRepeat has already removed the nulls in
            // the merge path.
            if (!next.gameStart) {
                it.remove();
            }
        }
    }

    public static void startReceiver() {
        mHandler.postDelayed(mRunnable, DURATION);
    }

    public static void stopReceiver() {
        mHandler.removeCallbacks(mRunnable);
    }

    /**
     * 开始游戏的信令
     * 传参：userID和房间信息
     */
    public static void gameStart(String userID, RoomNotifyEntity entity, int previewType) {

        Log.d(TAG, "游戏开始    " + entity.getRoomType());

        // previewType 为 1 时不记录开始信令
        if (previewType == 1) return;
        GameStatusBean bean = new GameStatusBean(userID, entity.getRoomId(), true, entity.getRoomType());
        sGameStatusList.add(bean);
    }

    /**
     * 游戏结束的信令
     * 传参：userID和房间信息
     */
    public static void gameOver(String userID, RoomNotifyEntity entity) {

        Log.d(TAG, "游戏结束    " + entity.getRoomType());
        GameStatusBean bean = new GameStatusBean(userID, entity.getRoomId(), false, entity.getRoomType());
        sGameStatusList.add(bean);
    }

    /**
     * True when exactly one bean is null, or when userID, roomID or roomType differ. gameStart is
     * not compared, and two nulls give false.
     */
    public static boolean checkGameStatusChange(GameStatusBean cache, GameStatusBean newBean) {
        if (cache != null) {
            if (newBean == null) {
                return true;
            } else if (!TextUtils.equals(cache.userID, newBean.userID)) {
                return true;
            } else if (cache.roomID != newBean.roomID) {
                return true;
            } else if (cache.roomType != newBean.roomType) {
                return true;
            }
        } else if (newBean != null) {
            return true;
        }
        return false;
    }

    /**
     * equals treats beans as equal when roomID matches or userID matches; the dedupe and merge
     * steps rely on this. In debug builds, a null userID in the other bean throws instead of
     * comparing.
     */
    public static class GameStatusBean implements Comparable {
        public GameStatusBean(String userID, int roomID, boolean gameStart, int roomType) {
            this.userID = userID;
            this.roomID = roomID;
            this.gameStart = gameStart;
            this.roomType = roomType;
        }

        public int roomID;
        public String userID;
        public boolean gameStart;//游戏是否开始了
        public int roomType; //房间类型 -- 0 = 抓娃娃 1 = 推币机 2 = 砸蛋

        @Override
        public boolean equals(@Nullable Object o) {
            if (o == this) {
                return true;
            } else if (o instanceof GameStatusBean) {
                GameStatusBean bean = (GameStatusBean) o;
                if (Constans.isDebug) {
                    if (bean.roomID == this.roomID || bean.userID.equals(this.userID)) {
                        return true;
                    }
                } else {
                    if (bean.roomID == this.roomID || TextUtils.equals(bean.userID, this.userID)) {
                        return true;
                    }
                }
            }
            return super.equals(o);
        }

        public static final int GAME_ROOM_TYPE_CATCH = 0;
        public static final int GAME_ROOM_TYPE_PUSH = 1;
        public static final int GAME_ROOM_TYPE_EGG = 2;

        @Override
        public int compareTo(@NonNull Object o) {
            int match;
            if (o == this) {
                match = 1;
            } else if (o instanceof GameStatusBean) {
                GameStatusBean bean = (GameStatusBean) o;
                if (Constans.isDebug) {
                    if (bean.roomID == this.roomID || bean.userID.equals(this.userID)) {
                        match = 1;
                    } else {
                        match = 0;
                    }
                } else {
                    if (bean.roomID == this.roomID || TextUtils.equals(bean.userID, this.userID)) {
                        match = 1;
                    } else {
                        match = 0;
                    }
                }
            } else {
                match = 0;
            }
            return match;
        }
    }
}
