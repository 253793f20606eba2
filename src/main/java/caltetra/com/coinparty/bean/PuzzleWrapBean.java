/*
 * Groups a puzzle event's start and end times in seconds with its piece list and exchange rules.
 */
package caltetra.com.coinparty.bean;

import java.util.List;

public class PuzzleWrapBean {

    /**
     * 活动开始时间 秒
     */
    public long begin;
    /**
     * 活动结束时间 秒
     */
    public long end;
    /**
     * 配件列表
     */
    public List<PuzzleRoomRewardBean> modelList;
    /**
     * 配置列表
     */
    public List<PuzzleItemBean> ruleList;
}
