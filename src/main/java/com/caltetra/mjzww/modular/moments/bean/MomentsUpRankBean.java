/*
 * Holds six lists that share the same ranking row type, one per category as the field names give
 * them: recharge, gashapon, push coin, received gifts, giving and grab.
 */
package com.caltetra.mjzww.modular.moments.bean;

import com.caltetra.mjzww.modular.grabdoll.entity.RankingListEntity;

import java.util.List;

/**
 * 文件描述：飙升榜
 */
public class MomentsUpRankBean {
  public List<RankingListEntity.DataBean.RankingListModelListBean> rechargeRankModels;
  public List<RankingListEntity.DataBean.RankingListModelListBean> gashaponRankModels;
  public List<RankingListEntity.DataBean.RankingListModelListBean> pushCoinRankModels;
  public List<RankingListEntity.DataBean.RankingListModelListBean> receiveGiftRankModels;
  public List<RankingListEntity.DataBean.RankingListModelListBean> giveRankModels;
  public List<RankingListEntity.DataBean.RankingListModelListBean> grabRankModels;
}
