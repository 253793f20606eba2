/*
 * Keeps the shared list of game entries the home screen may show and answers name, visibility and
 * capability questions by game type. fillShowType must run first: it replaces the shared list and
 * type map, fills missing names from string resources and drops entries that still have none. The
 * lookups that read the map, such as getShowH5Game and the unified-game helpers, see only what the
 * last fill stored. Type 24 is a group whose subType string lists member ids, which the two
 * switches below map to names and drawables.
 */
package caltetra.com.coinparty.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.bean.UnifiedGameBean;
import caltetra.com.coinparty.bean.home.MainGameBean;
import com.caltetra.mjzww.common.utils.ListUtils;
import caltetra.com.coinparty.modular.user.utils.UserUtils;

public class GameTypeUtils {
    /**
     * Keyed by type; a later entry with the same type replaces the earlier value but keeps the
     * key's first insertion position.
     */
    private static LinkedHashMap<Integer, MainGameBean> mShowValues = new LinkedHashMap<>();
    /**
     * Holds every named entry in input order, including duplicates of a type that the map
     * collapses to one.
     */
    private static List<MainGameBean> sShowGames = new ArrayList<>();

    /**
     * Each isShow method negates the hide flag for one fixed type number; this one checks type 5.
     */
    public static boolean isShowCoinPush() {
        return !UserUtils.isHideGameType(5, false);
    }

    public static boolean isShowGem() {
        return !UserUtils.isHideGameType(9, false);
    }

    public static boolean isShowCow() {
        return !UserUtils.isHideGameType(10, false);
    }

    public static boolean isShowMagicBall() {
        return !UserUtils.isHideGameType(8, false);
    }

    public static boolean isShowGrab() {
        return !UserUtils.isHideGameType(3, false);
    }

    public static boolean isShowDevil() {
        return !UserUtils.isHideGameType(6, false);
    }

    public static boolean isShowUnifiedGame() {
        return !UserUtils.isHideGameType(24, false);
    }

    /**
     * Returns the shared list itself, so its contents change on the next fillShowType and callers
     * must not modify it.
     */
    public static List<MainGameBean> getShowGames() {
        return sShowGames;
    }

    public static void fillShowType(List<MainGameBean> datas) {
        // Both containers are cleared together so the list and the map always describe the same
        // fill.
        mShowValues.clear();
        sShowGames.clear();
        for (MainGameBean mainGameBean : datas) {
            // A supplied name wins; only an empty one is replaced from resources.
            if (TextUtils.isEmpty(mainGameBean.gameName)) {
                mainGameBean.gameName = getGameTypeName(mainGameBean.type, mainGameBean.typeId);
            }
            // Types with no resource get an empty name above and are left out of both containers;
            // for example, an unnamed entry of type 7 is dropped.
            if (!TextUtils.isEmpty(mainGameBean.gameName)) {
                sShowGames.add(mainGameBean);
                mShowValues.put(mainGameBean.type, mainGameBean);
            }
        }
    }

    /**
     * Maps a type to its display string, and unknown types give an empty string. For type 24,
     * typeId -1 gives the group name and any other id the member name; for example, 24 with 3
     * yields the candy name.
     */
    public static String getGameTypeName(int type, int typeId) {
        int resId = -1;
        switch (type) {
            case 3:
                resId = R.string.room_name_grab;
                break;
            case 5:
                resId = R.string.room_name_push;
                break;
            case 8:
                resId = R.string.room_name_magic;
                break;
            case 9:
                resId = R.string.room_name_gem;
                break;
            case 6:
                resId = R.string.room_name_halloween;
                break;
            case 10:
                resId = R.string.room_name_coincow;
                break;
            case 23:
                resId = R.string.room_name_virtual_push;
                break;
            case 24:
                // typeId -1 stands for the whole unified game group
                if (typeId == -1) {
                    resId = R.string.room_name_unified;
                } else {
                    resId = getUnifiedGameNameRes(typeId);
                }
                break;
        }
        // -1 marks that no case matched, because Android resource ids are positive.
        if (resId != -1) {
            return GameAppUtils.getInstance().getString(resId);
        } else {
            return "";
        }
    }

    /**
     * Returns the stored entry for a type only when its h5 flag is 1, otherwise null; before any
     * fill it is always null.
     */
    public static MainGameBean getShowH5Game(int type) {
        if (mShowValues.containsKey(type)) {
            MainGameBean mainGameBean = mShowValues.get(type);
            if (mainGameBean != null && mainGameBean.h5 == 1) {
                return mainGameBean;
            }
        }
        return null;
    }

    public static HashMap<Integer, MainGameBean> getShowValues() {
        return mShowValues;
    }

    /**
     * Returns the raw comma-separated member id list of the type 24 entry, or an empty string when
     * the entry or its list is missing.
     */
    public static String getSupportUnifiedGameTypes() {
        MainGameBean mainGameBean = getShowValues().get(24);
        if (mainGameBean != null && !TextUtils.isEmpty(mainGameBean.subType)) {
            return mainGameBean.subType;
        }
        return "";
    }

    /**
     * Builds a selector list with an all entry of id -1 first, then one entry per listed id in
     * order. For subType "0,3" it yields -1, 0 and 3 with their names; with no type 24 entry the
     * list is empty.
     */
    public static List<UnifiedGameBean> getSupportUnifiedGameBeanList() {
        MainGameBean mainGameBean = getShowValues().get(24);
        List<UnifiedGameBean> unifiedGameBeans = new ArrayList<>();
        if (mainGameBean != null && !TextUtils.isEmpty(mainGameBean.subType)) {
            String subTypes = mainGameBean.subType;
            String[] subTypeList = subTypes.split(",");
            unifiedGameBeans.add(new UnifiedGameBean(-1, GameAppUtils.getInstance().getString(R.string.game_name_game_all)));
            for (String subType : subTypeList) {
                // Each piece must be a bare integer: a piece such as " 3", or the empty piece in
                // "0,,3", makes parseInt throw NumberFormatException.
                int typeId = Integer.parseInt(subType);
                unifiedGameBeans.add(new UnifiedGameBean(typeId, getUnifiedGameName(typeId)));
            }
        }
        return unifiedGameBeans;
    }

    public static String getUnifiedGameName(int subType) {
        return GameAppUtils.getInstance().getString(getUnifiedGameNameRes(subType));
    }

    /**
     * Ids outside 0 to 10 fall back to the all-games string, so every input returns some string
     * resource id.
     */
    public static int getUnifiedGameNameRes(int subType) {
        int resId = R.string.game_name_game_all;
        switch (subType) {
            case 0:
                resId = R.string.game_name_unified_game_shuihu;
                break;
            case 1:
                resId = R.string.game_name_unified_game_everyday;
                break;
            case 2:
                resId = R.string.game_name_unified_game_sea;
                break;
            case 3:
                resId = R.string.game_name_unified_game_candy;
                break;
            case 4:
                resId = R.string.game_name_unified_game_dragon_king;
                break;
            case 5:
                resId = R.string.game_name_unified_game_jungle;
                break;
            case 6:
                resId = R.string.game_name_unified_game_double_dragon;
                break;
            case 7:
                resId = R.string.game_name_unified_game_xi_you;
                break;
            case 8:
                resId = R.string.game_name_unified_game_nice;
                break;
            case 9:
                resId = R.string.game_name_unified_game_san_guo;
                break;
            case 10:
                resId = R.string.game_name_unified_game_jixiang;
                break;
        }
        return resId;
    }

    /**
     * True when the group is visible and the id appears in the built list; because that list
     * starts with -1, asking for -1 is true whenever any member id is configured.
     */
    public static boolean isShowUnifiedItemGame(int subType) {
        if (isShowUnifiedGame()) {
            List<UnifiedGameBean> unifiedGameBeanList = getSupportUnifiedGameBeanList();
            if (!ListUtils.isEmpty(unifiedGameBeanList)) {
                for (UnifiedGameBean unifiedGameBean : unifiedGameBeanList) {
                    if (unifiedGameBean.subType == subType) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Ids outside 0 to 10 fall back to the first member's drawable, while the name lookup falls
     * back to the all-games string.
     */
    public static int getUnifiedGameNameDrawableRes(int subType) {
        int resId = R.drawable.main_unified_game_name_shuihu;
        switch (subType) {
            case 0:
                resId = R.drawable.main_unified_game_name_shuihu;
                break;
            case 1:
                resId = R.drawable.main_unified_game_name_everyday;
                break;
            case 2:
                resId = R.drawable.main_unified_game_name_sea;
                break;
            case 3:
                resId = R.drawable.main_unified_game_name_candy;
                break;
            case 4:
                resId = R.drawable.main_unified_game_name_dragon;
                break;
            case 5:
                resId = R.drawable.main_unified_game_name_jungle;
                break;
            case 6:
                resId = R.drawable.main_unified_game_name_double;
                break;
            case 7:
                resId = R.drawable.main_unified_game_name_xiyou;
                break;
            case 8:
                resId = R.drawable.main_unified_game_name_nice;
                break;
            case 9:
                resId = R.drawable.main_unified_game_name_sanguo;
                break;
            case 10:
                resId = R.drawable.main_unified_game_name_jixiang;
                break;
        }
        return resId;
    }

    /**
     * True only for types 13, 15, 16, 17 and 18.
     */
    public static boolean isAddBulletGame(int gameType) {
        return gameType == 15 ||
                gameType == 17 ||
                gameType == 13 ||
                gameType == 16 ||
                gameType == 18;
    }

    /**
     * True only for types 5, 6 and 7.
     */
    public static boolean isSupportAutoAimGame(int gameType) {
        return gameType == 6 ||
                gameType == 5 ||
                gameType == 7;
    }
}
