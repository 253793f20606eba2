package caltetra.com.coinparty.main.game.levelroom;

import com.caltetra.mjzww.modular.grabdoll.bean.BannerBean;

/**
 * Prize pool of the push-coin levels: pool sum, links to the pool and ranking pages, and the
 * week's winner (rankModel). As a banner, filterType 4 is the pool and 2 the week's winner.
 */
public class PushPoolBannerBean extends BannerBean {
    public long poolAmount;
    public String jump2PoolLinkUrl;
    public String jump2RankingLinkUrl;
    public RankModelBean rankModel;

    public static class RankModelBean implements java.io.Serializable {
        public String userId;
        public String nickName;
        public String portrait;
        public int level;
        public long number;
    }
}
