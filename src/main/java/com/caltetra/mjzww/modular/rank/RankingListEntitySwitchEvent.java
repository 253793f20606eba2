package com.caltetra.mjzww.modular.rank;

import com.caltetra.mjzww.modular.grabdoll.entity.RankingListEntity;

/**
 * Posted after each parsed rank response and again on resume. mType lets subscribers tell which
 * tab produced it.
 */
public class RankingListEntitySwitchEvent {
    public RankingListEntity mRankingListEntity;
    public int mType; //0:大神 1:豪气 2:人气 3:幸运 4:战果 5:送礼 6:收礼 7:小丑 8:街机

    public RankingListEntitySwitchEvent(RankingListEntity rankingListEntity, int type) {
        mRankingListEntity = rankingListEntity;
        mType = type;
    }
}
