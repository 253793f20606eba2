/*
 * Describes a task that may hold a list of level tasks of the same type, with status, reward, jump
 * and progress fields, and picks which level task to show. The pick tests receiveStatus against 2,
 * the value of STATE_TASK_HAS_REWARD.
 */
package caltetra.com.coinparty.bean.home;

import java.io.Serializable;
import java.util.List;

import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.common.utils.ListUtils;
import caltetra.com.coinparty.modular.user.utils.UserUtils;

public class NewUserTaskBean implements Serializable {

    public long timeEnd;
    public int localCount;
    public int taskId;
    public int level;
    public int finishType;
    public int number;
    public String taskPic;
    public String amount;
    public String content;
    public int receiveStatus;
    public int type;
    public long systemTime;
    public String giftAmount;
    public String taskName;
    public List<NewUserTaskBean> leveList;
    public int progress;
    public String bonus;
    public String taskNameShort;
    public String rewardType;
    public int gameCoin;//娃娃币状态
    public int jumpType; //1 1v1pk 游戏跳转 2 钓鱼房间跳转
    public String jumpUrl;//新手任务跳转链接 jumpType 为 1 时 存 魔方化的信息，jumpType 为 2 时存变动类型
    public int rechargeConfigId; //充值配置id
    public boolean newUserTask;  //新手任务  用于赚娃娃币的任务完成时直接跳转

    public int node;//任务所处节点

    //美化任务报名
    public final static int TASK_TYPE_EXPERIENCE_PUSH_COIN = 2;   //体验视频鸽枚
    public final static int TASK_TYPE_EXPERIENCE_LIPSTICK = 3;   // 体验口红
    public final static int TASK_TYPE_EXPERIENCE_CAPSULE = 4;    //体验胶囊

    public final static int STATE_TASK_UNDO = 0;
    public final static int STATE_TASK_DONE = 1;
    public final static int STATE_TASK_HAS_REWARD = 2;//任务已完成 已领取奖励

    //跳转类型 1.跳转娃娃机 ；2.跳转推币机；3.跳转特殊场独立信息页面；4.跳转活动页；5.跳转抓娃娃大厅（不指定频道） ……
    public final static int JUMP_TYPE_NONE = 0;  // 第一次抓中1个娃娃，投币机，抓中3个，的无效跳转

    /**
     * Without level tasks it returns itself. Otherwise it scans from the last index down to 1 and
     * returns the task just after the highest indexed one with receiveStatus 2; e.g. statuses
     * [2,2,0] give index 2, while [0,0,0] or a single item fall back to the first item. The level
     * check compares the user level with this task's own level, so it gives the same answer on
     * every pass, and a user below it always gets the first item.
     */
    public NewUserTaskBean getCurrentShowTask() {
        if (!ListUtils.isEmpty(leveList)) {
            NewUserTaskBean userTask = leveList.get(0);
            //索引倒序，获取首个未领取的任务
            for (int i = leveList.size() - 1; i > 0; i--) {
                if (UserUtils.getUserLevel(ApplicationEntrance.getInstance()) >= level) {
                    NewUserTaskBean newUserTaskBean = leveList.get(i - 1);
                    if (newUserTaskBean.receiveStatus == 2) {
                        return leveList.get(i);
                    }
                }
            }
            return userTask;
        } else {
            return this;
        }
    }
}
