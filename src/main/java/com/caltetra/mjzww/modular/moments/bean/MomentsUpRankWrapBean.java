/*
 * Wraps one titled ranking list with an index so several lists can be sorted by it. The rank field
 * plays no part in that ordering.
 */
package com.caltetra.mjzww.modular.moments.bean;

import androidx.annotation.NonNull;

import com.caltetra.mjzww.modular.grabdoll.entity.RankingListEntity;

import java.util.List;

/**
 * 文件描述：飙升榜 单个榜单的封装bean
 */
public class MomentsUpRankWrapBean implements Comparable<MomentsUpRankWrapBean> {
  /**
   * 标题
   */
  public String title;
  /**
   * 数据
   */
  public List<RankingListEntity.DataBean.RankingListModelListBean> datas;
  /**
   * 排序用序号
   */
  public int index;
  /**
   * 序号
   */
  public int rank;

  public MomentsUpRankWrapBean(String title, int index, List<RankingListEntity.DataBean.RankingListModelListBean> datas) {
    this.title = title;
    this.datas = datas;
    this.index = index;
  }

  @Override
  public int compareTo(@NonNull MomentsUpRankWrapBean o) {
    // Ascending by index: 2 against 5 returns -3, so the index-2 list sorts first.
    return index - o.index;
  }
}
