package caltetra.com.coinparty.main.home;

import caltetra.com.coinparty.main.bean.MainConfigBean;

/**
 * Holds the lobby's extra entry config (challenge tasks, collection button, effects) for the
 * rooms, and the type of the game the user played last.
 */
public class MainConfigUtils {
    private static MainConfigUtils sInstance;

    /**
     * Never null: an empty config until the lobby loaded one.
     */
    private MainConfigBean mMainConfigBean = new MainConfigBean();
    private int mPlayGame = -1;

    private MainConfigUtils() {
    }

    public static synchronized MainConfigUtils getInstance() {
        if (sInstance == null) {
            sInstance = new MainConfigUtils();
        }
        return sInstance;
    }

    public MainConfigBean getMainConfigBean() {
        return mMainConfigBean;
    }

    public void setMainConfigBean(MainConfigBean mainConfigBean) {
        if (mainConfigBean != null) {
            this.mMainConfigBean = mainConfigBean;
        }
    }

    /**
     * Records that a game of this type has started.
     */
    public void setPlayGame(int gameType) {
        this.mPlayGame = gameType;
    }

    public int getPlayGame() {
        return mPlayGame;
    }
}
