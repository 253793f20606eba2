/*
 * Holds the main-screen config fields and, from them, decides whether the challenge-task entry
 * shows in each of three variants (normal, devil difficulty and unlimited level), which user level
 * gates it, and which countdown to display. Each show check combines a show flag, a remaining show
 * time and a supported-game list, which is matched against GameTypeUtils visibility. The two
 * update methods subtract elapsed seconds from the time fields in place and recompute the
 * inPreview flags, so the timer state lives in this object between calls. Their return value is a
 * countdown, or -2 when the entry is hidden and -1 when no task time applies.
 */
package caltetra.com.coinparty.main.bean;

import java.util.List;

import com.caltetra.mjzww.common.utils.ListUtils;
import caltetra.com.coinparty.modular.arcadegame.base.GameConfig;
import caltetra.com.coinparty.modular.user.utils.UserUtils;
import caltetra.com.coinparty.utils.GameAppUtils;
import caltetra.com.coinparty.utils.GameTypeUtils;

public class MainConfigBase {

    public int vipEffectSwitch;
    public int collectShow; //收藏按钮是否显示
    public int gamingGemFlag; //正在游戏房间是否显示
    public int gamingArcFlag; //正在游戏房间是否显示

    public boolean inPreview;//是否在预览
    public boolean inPreviewUnlimited;//无限等级是否在预览

    /**
     * Along with the other countdown and end-time fields, this is in the same seconds that
     * updateChallengeTime subtracts.
     */
    public long taskStartCountdown;//等用户等级大于等于任务栏可开启的等级时的倒计时
    public long challengeTaskEndTime;//任务勋章挑战任务件结束时间
    public long challengeTaskShowEndTime;//任务勋章入口展示结束时间
    public int challengeTaskShow;//是否展示任务勋章 1 展示
    public List<Integer> challengeTaskSupportGameList;//任务勋章支持的游戏类型

    public long taskStartCountdownDevil;//强控难度任务开启倒计时
    public long challengeTaskEndTimeDevil;//强控难度任务结束时间
    public long challengeTaskShowEndTimeDevil;//强控难度任务入口展示结束时间
    public int challengeTaskShowDevil;//是否展示强控难度任务 1 展示

    public long taskStartCountdownUnlimit;//无限等级等用户等级大于等于任务栏可开启的等级时的倒计时
    public long challengeTaskStartTimeUnlimit;
    public long challengeTaskEndTimeUnlimit;//任务勋章挑战任务件结束时间
    public long challengeTaskShowEndTimeUnlimit;//任务勋章入口展示结束时间
    public int challengeTaskShowUnlimit;//是否展示任务勋章 1 展示
    public List<Integer> challengeTaskSupportGameListUnlimit;//任务勋章支持的游戏类型

    public int collectLimitNum;
    public List<Integer> userLevelList;//展示任务条件
    public List<Integer> userLevelListDevil;//强控难度展示任务条件
    public List<Integer> userLevelListUnlimit;//无限等级展示任务条件
    public List<Integer> cyclicalCardTypeList;//循环邮件
    public int rcgGiftPkgSwitch;//礼包开关
    public long userRegisterTime;//用户注册时间

    public boolean showRechargeBanner() {
        return rcgGiftPkgSwitch == 1;
    }

    public boolean showGoCustomerTask(boolean needShow, int gameType) {
            // The entry is open while show time remains and a supported game matches; with
            // needShow set, the flag challengeTaskShow must also be 1.
            boolean isOpenThisTime = challengeTaskShowEndTime > 0 && checkCanShowChallengeTaskWithGameType(gameType);
            return needShow ? (challengeTaskShow == 1 && isOpenThisTime) : isOpenThisTime;
    }

    public boolean showRoomCollection() {
        return collectShow == 1;
    }

    /**
     * Checks the normal list, not the unlimited one.
     */
    public boolean checkCanShowChallengeTaskWithGameType(int roomSubType) {
        return checkCanShowChallengeTaskWithGameType(roomSubType, false);
    }

    public boolean checkCanShowChallengeTaskWithGameType(int roomSubType, boolean isUnlimited) {
        // A missing or empty list for the chosen variant means no game qualifies.
        List<Integer> supportGames = isUnlimited ? challengeTaskSupportGameListUnlimit : challengeTaskSupportGameList;
        if (ListUtils.isEmpty(supportGames)) {
            return false;
        }
        // A value of -1 means any game: the result is true as soon as one listed code maps to a
        // game GameTypeUtils currently shows, and unknown codes are skipped. The two variants use
        // different code sets, so a normal list [3, 9] with coin push hidden and gem shown returns
        // true through case 9.
        if (roomSubType == -1) {
            for (Integer supportType : supportGames) {
                if (isUnlimited) {
                    switch (supportType) {
                        case 0: {
                            if (GameTypeUtils.isShowGrab()) {
                                return true;
                            }
                            break;
                        }
                        case 1: {
                            if (GameTypeUtils.isShowCoinPush()) {
                                return true;
                            }
                            break;
                        }
                       case 4: {
                            if (GameTypeUtils.isShowDevil()) {
                                return true;
                            }
                            break;
                        }
                        case 6: {
                            if (GameTypeUtils.isShowGem()) {
                                return true;
                            }
                            break;
                        }
                        case 7: {
                            if (GameTypeUtils.isShowCow()) {
                                return true;
                            }
                            break;
                        }
                        case 5: {
                            if (GameTypeUtils.isShowMagicBall()) {
                                return true;
                            }
                            break;
                        }
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                        case 21: {
                            // Codes 11 to 21 are converted to a room sub type before the unified
                            // visibility check.
                            int gameType = GameConfig.gameTypeToRoomSubType(supportType);
                            if (GameTypeUtils.isShowUnifiedItemGame(gameType)) {
                                return true;
                            }
                            break;
                        }
                    }
                } else {
                    switch (supportType) {
                        case 0: {
                            if (GameTypeUtils.isShowGrab()) {
                                return true;
                            }
                            break;
                        }
                        case 3: {
                            if (GameTypeUtils.isShowCoinPush()) {
                                return true;
                            }
                            break;
                        }
                        case 9: {
                            if (GameTypeUtils.isShowGem()) {
                                return true;
                            }
                            break;
                        }
                        case 10: {
                            if (GameTypeUtils.isShowCow()) {
                                return true;
                            }
                            break;
                        }
                        case 8: {
                            if (GameTypeUtils.isShowMagicBall()) {
                                return true;
                            }
                            break;
                        }
                    }
                }
            }
        } else {
            // A specific room sub type only needs to be in the list; its visibility is not
            // checked.
            for (Integer supportType : supportGames) {
                if (supportType == roomSubType) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean showDevilChallenge(boolean needShow) {
        // The devil entry checks only its own show time and game type 6 visibility, not a
        // supported-game list.
        boolean isOpenThisTime = challengeTaskShowEndTimeDevil > 0 && !UserUtils.isHideGameType(6, false);
        return needShow ? (challengeTaskShowDevil == 1 && isOpenThisTime) : isOpenThisTime;
    }

    public boolean showMainChallenge(boolean needShow) {
        // The main entry shows if either the normal entry (for any game) or the devil entry would
        // show.
        return showGoCustomerTask(needShow, -1) || showDevilChallenge(needShow);
    }

    public boolean showMainUnlimitedLevelChallenge(boolean needShow) {
        return showGoCustomerTask(needShow, -1, true);
    }

    //任务勋章入口展示
    public boolean showGoCustomerTask(boolean needShow, int gameType, boolean isUnlimited) {
        // The unlimited entry needs both the devil and the coin push games to be shown before any
        // time or flag is looked at.
        if (isUnlimited && (!GameTypeUtils.isShowDevil() || !GameTypeUtils.isShowCoinPush())) {
            return false;
        }
        // Each variant reads its own show time, flag and game list.
        boolean isOpenThisTime = (isUnlimited ? challengeTaskShowEndTimeUnlimit : challengeTaskShowEndTime) > 0  && checkCanShowChallengeTaskWithGameType(gameType, isUnlimited);
        return needShow ? ((isUnlimited ? challengeTaskShowUnlimit : challengeTaskShow) == 1 && isOpenThisTime) : isOpenThisTime;
    }

    /*
    * 检测强控用户等级
    * */
    public int checkUserLv() {
        // Returns the level the user must reach before a free entry (flag 0) opens, or 0 for no
        // gate; each gate is the first value of its level list.
        boolean isShowCoinPush = challengeTaskShowEndTime > 0 && GameTypeUtils.isShowCoinPush()
                && checkCanShowChallengeTaskWithGameType(-1);
        boolean isShowDevil = challengeTaskShowEndTimeDevil > 0 && GameTypeUtils.isShowDevil();
        boolean canDiffTask = challengeTaskShowDevil == 0 && isShowDevil;//Devil任务自由
        boolean canCoinPushTask = challengeTaskShow == 0 && isShowCoinPush;//CoinPush任务自由

        // A non-free entry or an empty list gives a gate of 0, which no level is below.
        int levelCoinPush = (canCoinPushTask && !ListUtils.isEmpty(userLevelList)) ? userLevelList.get(0) : 0;
        int levelDiff = (canDiffTask && !ListUtils.isEmpty(userLevelListDevil)) ? userLevelListDevil.get(0) : 0;

        int userLv = UserUtils.getUserLevel(GameAppUtils.getInstance());
        // When both gates are pending, the lower one is shown: at level 5 with gates 10 and 8,
        // this returns 8.
        if (userLv < levelDiff && userLv < levelCoinPush) {
            return Math.min(levelDiff, levelCoinPush);
        } else if (userLv < levelCoinPush && challengeTaskShow == 0) {
            return levelCoinPush;
        }

        else if (isShowCoinPush) {
            // Once the coin push entry is visible and its gate is passed or not free, no level is
            // shown, even if a devil gate is still pending.
            return 0;
        } else if (userLv < levelDiff && challengeTaskShowDevil == 0) {
            // Reached only when coin push is not visible, so the devil gate stands alone.
            return levelDiff;
        }

        return 0;
    }

    /**
     * 更新勋章挑战任务时间
     *
     * @param diffSec 经过的秒数
     * @return 返回特殊值
     * -2 任务栏入口和任务都不展示
     * -1 任务没有时间数据或对应游戏未开放
     * 其它正常时间值
     */
    public long updateChallengeTime(int diffSec) {
        // End and show times stop dropping once they reach zero or below, which keeps them as
        // "expired" markers.
        if (challengeTaskEndTime > 0) {
            challengeTaskEndTime -= diffSec;
        }
        if (challengeTaskShowEndTime > 0) {
            challengeTaskShowEndTime -= diffSec;
        }
        // Start countdowns drop on every call and can go below zero.
        taskStartCountdown -= diffSec;

        if (challengeTaskEndTimeDevil > 0) {
            challengeTaskEndTimeDevil -= diffSec;
        }

        if (challengeTaskShowEndTimeDevil > 0) {
            challengeTaskShowEndTimeDevil -= diffSec;
        }
        taskStartCountdownDevil -= diffSec;

        boolean isShowCoinPush = GameTypeUtils.isShowCoinPush();
        // This is true only when the normal entry is free and its show time remains; it reads no
        // devil field.
        boolean isShowDevil = challengeTaskShow == 0 && challengeTaskShowEndTime > 0; // challenge任务展示
        boolean isCoinPushTimeOn = taskStartCountdown > 0 && isShowCoinPush;//等用户等级达到任务栏开启的等级
        inPreview = isCoinPushTimeOn;

        // A pending devil countdown forces preview once the normal task has ended. With the devil
        // countdown over, a running devil task with a free normal entry and a pending coin push
        // countdown turns preview off.
        if (taskStartCountdownDevil > 0) {
            if (!inPreview && challengeTaskEndTime <= 0) {
                inPreview = true;
            }
        } else if (challengeTaskEndTimeDevil > 0 && isShowDevil && isCoinPushTimeOn) { //强控难度时间未获取 或者到达 且 rain 开启
            inPreview = false;//不预览使用正式任务难度时间
        }

        // The checks run in order: -2 when both show times have expired, then -1 when both task
        // end times have.
        if (challengeTaskShowEndTime <= 0 && challengeTaskShowEndTimeDevil <= 0) {
            return -2;//任务栏入口和任务都不展示时，直接返回-2
        } else if (challengeTaskEndTime <= 0 && challengeTaskEndTimeDevil <= 0) {
            return -1;//任务没有时间相关数据直接返回
        } else if (challengeTaskEndTime > 0 && challengeTaskEndTimeDevil > 0) {//所有时间都要判断
            if (!isShowCoinPush && !GameTypeUtils.isShowDevil()) {
                return -1;//两个都没开放右上角返回-1
            } else if (!isShowCoinPush) {//rain没开放，清除数据
                taskStartCountdown = 0;
                challengeTaskEndTime = 0;
            }
        } else if (challengeTaskEndTime > 0) {//shot or rain
            if (!isShowCoinPush) {//非 预览时间 必须开放 rain 才可以继续
                return -1;
            }
        } else if (challengeTaskEndTimeDevil > 0) {//devil single
            if (!GameTypeUtils.isShowDevil()) {//开放devil 才能继续
                return -1;
            }
        }

        // Preview returns a start countdown and otherwise an end time, preferring the devil value
        // only when isShowDevil holds. For example, in preview with a devil countdown of 30,
        // isShowDevil false and taskStartCountdown 0, it returns 30.
        if (inPreview) {
            if (taskStartCountdownDevil > 0 && isShowDevil) {
                return taskStartCountdownDevil;//预览强控难度
            } else if (taskStartCountdown > 0) {
                return taskStartCountdown;//预览非强控难度
            } else {
                return taskStartCountdownDevil;//防止异常？
            }
        } else {
            if (challengeTaskEndTimeDevil > 0 && isShowDevil) {
                return challengeTaskEndTimeDevil;//任务强控难度
            } else if (challengeTaskEndTime > 0) {
                return challengeTaskEndTime;//任务非强控难度
            } else {
                return challengeTaskEndTimeDevil;//防止异常？
            }
        }
    }


    //无限等级任务开启等级限制
    public int checkUserLvUnlimited() {
        int unlockLevel = 0;
        // The level gate applies only when the entry is free (flag 0), not expired, and some
        // supported game is shown.
        if (challengeTaskShowUnlimit == 0 && challengeTaskShowEndTimeUnlimit > 0 && checkCanShowChallengeTaskWithGameType(-1, true)) {
            // The first value of the level list is the required level.
            if (!ListUtils.isEmpty(userLevelListUnlimit)) {
                unlockLevel = userLevelListUnlimit.get(0);
            }
        }

        int userLv = UserUtils.getUserLevel(GameAppUtils.getInstance());
        // With a list of [20], a level-15 user gets 20 and a level-20 user gets 0.
        if (userLv < unlockLevel) {
            return unlockLevel;
        }
        return 0;
    }

    //更新无限等级任务数据
    public long updateUnlimitedChallengeTime(int diffSec) {
        // Uses the same pattern as the normal update: end times stop at zero or below, while the
        // start countdown keeps dropping.
        if (challengeTaskEndTimeUnlimit > 0) {
            challengeTaskEndTimeUnlimit -= diffSec;
        }
        if (challengeTaskShowEndTimeUnlimit > 0) {
            challengeTaskShowEndTimeUnlimit -= diffSec;
        }
        taskStartCountdownUnlimit -= diffSec;
        inPreviewUnlimited = taskStartCountdownUnlimit > 0;

        // A free entry with show time left skips preview, so preview survives only when the flag
        // is not 0. With a start countdown of 40, an end time of 100 and a show time of 200, flag
        // 1 returns 40 and flag 0 returns 100.
        if (challengeTaskShowUnlimit == 0 && challengeTaskShowEndTimeUnlimit > 0 && inPreviewUnlimited) {
            inPreviewUnlimited = false;//不预览使用正式任务难度时间
        }

        // An expired show time returns -2 before the end time is checked, and an expired end time
        // returns -1 before any preview.
        if (challengeTaskShowEndTimeUnlimit <= 0) {
            return -2;//主界面任务栏不展示
        } else if (challengeTaskEndTimeUnlimit <= 0) {
            return -1;//任务完成展示
        } else if (inPreviewUnlimited) {
                return taskStartCountdownUnlimit;//预览
        } else {
                return challengeTaskEndTimeUnlimit;//真正的任务
        }

    }


}
