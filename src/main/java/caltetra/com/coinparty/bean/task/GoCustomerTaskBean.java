/*
 * Holds one task's parameters, with a boss rule model, rewards and a list of unlimited-level
 * subtasks in unlimitModels. The methods scan that list to count lit stars, to find an entry with
 * ruleStatus 2, and to check that every entry has ruleStatus 3. They also check whether an open
 * entry applies to the current game type. A roomType of -1 matches every game type.
 */
package caltetra.com.coinparty.bean.task;

import java.util.List;

import caltetra.com.coinparty.bean.UnlimitedLevelTaskBean;
import com.caltetra.mjzww.common.utils.ListUtils;

/**
 * @description: 去客服任务参数
 */
public class GoCustomerTaskBean {
    public int taskType;
    public int taskSort;
    public String subtaskId;
    public String taskId;
    public int roomType;
    public int taskStatus;
    public GoCustomerBossBean ruleModel;

    public long costTotal;
    public long targetCoinNum;
    public int threeStarPepoles; // 三星的总人数

    public int taskLevel;

    //任务奖励
    public List<GoCustomerTaskRewardBean> taskRewards;

    public List<UnlimitedLevelTaskBean> unlimitModels;

    /**
     * Counts the entries whose isLightStar() is true; a null or empty list gives 0.
     */
    public int getUnlimitedLevelStarCount() {
        if (ListUtils.isEmpty(unlimitModels)) {
            return 0;
        }
        int size = unlimitModels.size();
        int count = 0;
        for (int i = 0; i < size; i++) {
            if (unlimitModels.get(i).isLightStar()) {
                count++;
            }
        }
        return count;
    }
    /**
     * Returns true at the first entry whose ruleStatus is 2.
     */
    public boolean hadUnGetUnlimitedLevelTask() {
        if (!ListUtils.isEmpty(unlimitModels)){
            for (UnlimitedLevelTaskBean item: unlimitModels) {
                if (item.ruleStatus == 2) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Scans the list passed in, not the field of the same name, and skips entries with ruleStatus
     * 2 or 3. If a remaining entry's roomType is -1 or equals gameType, the result is null.
     * Otherwise the result is the first remaining entry, with its position written into its index
     * field. Example: gameType 1 with open entries of roomType 2 and 3 returns the first entry
     * with index 0. An empty list gives null.
     */
    public UnlimitedLevelTaskBean getNotSupportTaskCurrentGameType(int gameType, List<UnlimitedLevelTaskBean> unlimitModels) {
        boolean becomeUnSupported = false;
        UnlimitedLevelTaskBean currentIndexSupport = null;
        if (!ListUtils.isEmpty(unlimitModels)) {
            for (UnlimitedLevelTaskBean item: unlimitModels) {
                if (item.ruleStatus == 2 || item.ruleStatus == 3) {
                    continue;
                }
                // roomType 为 -1 表示所有场次
                if (item.roomType == -1 || item.roomType == gameType) {
                    becomeUnSupported = true;
                    break;
                }  else {
                    if (currentIndexSupport == null) {
                        item.index = unlimitModels.indexOf(item);
                        currentIndexSupport = item;
                    }
                }
            }
        }
        if (becomeUnSupported) {
            return null;
        } else {
            return currentIndexSupport;
        }
    }

    /**
     * Runs the same scan but returns the roomType of the first open entry that does not match. It
     * returns -1 when a matching open entry exists or when no entry is open. Example: gameType 1
     * with open entries of roomType 2 and 3 gives 2.
     */
    public int getNotSupportCurrentGameType(int gameType, List<UnlimitedLevelTaskBean> unlimitModels) {
        int currentIndex = -1;
        boolean becomeUnSupported = false;
        if (!ListUtils.isEmpty(unlimitModels)) {
            for (UnlimitedLevelTaskBean item: unlimitModels) {
                if (item.ruleStatus == 2 || item.ruleStatus == 3) {
                    continue;
                }
                if (item.roomType == -1 || item.roomType == gameType) {
                    becomeUnSupported = true;
                    break;
                }  else {
                    if (currentIndex == -1) {
                        currentIndex = item.roomType;
                    }
                }
            }
        }
        if (becomeUnSupported) {
            return -1;
        } else {
            return currentIndex;
        }
    }

    /**
     * Unlike the two methods above, this does not skip entries by ruleStatus; any entry for
     * gameType or -1 counts.
     */
    public boolean showInCurrentGame(int gameType) {
        if (!ListUtils.isEmpty(unlimitModels)) {
            for (UnlimitedLevelTaskBean item: unlimitModels) {
                if (item.roomType == -1 || item.roomType == gameType) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Always returns three slots that start as false, and slot i takes entry i's isLightStar()
     * value.
     */
    public Boolean[] getUnlimitedLevelStar() {
        Boolean[] lightStar = new Boolean[3];
        lightStar[0] = false;
        lightStar[1] = false;
        lightStar[2] = false;
        if (ListUtils.isEmpty(unlimitModels)) {
            return lightStar;
        }
        int size = unlimitModels.size();
        for (int i = 0; i < size; i++) {
            lightStar[i] = unlimitModels.get(i).isLightStar();
        }
        return lightStar;
    }

    /**
     * Any taskStatus other than 0 allows starting.
     */
    public boolean canStartUnlimitedLevelTask() {
        return this.taskStatus != 0;
    }

    /**
     * True only if every entry has ruleStatus 3; a null or empty list also gives true.
     */
    public boolean isTaskAllGot(){
        if(!ListUtils.isEmpty(unlimitModels)){
            int size = unlimitModels.size();
            for (int i = 0; i < size; i++) {
                if(unlimitModels.get(i).ruleStatus != 3){
                    return false;
                }
            }
        }
        return true;
    }
}
