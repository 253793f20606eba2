package caltetra.com.coinparty.modular.collectcoin;

import android.view.View;

import caltetra.com.coinparty.common.mvp.IBaseView;

/**
 * How the collect-coin (saving port) info is asked for and shown.
 */
public class CollectionCoinParamsBean {
    /**
     * Where it is asked from: 0 lobby, 1 user centre, 2 push room, 3 claw room.
     */
    public int fromType;
    /** Show the dialog with the info (else only the callback gets it). */
    public boolean showDialog;
    /** Show the dialog in the middle of the screen. */
    public boolean showInCenter;
    /** Show the progress dialog of iBaseView during the request. */
    public boolean showLoading;
    public IBaseView iBaseView;
    /** The collect-coin icon that was tapped. */
    public View viewGif;
    public CollectCoinDialogUtils.CollectCoinInfoCallBack callBack;
    /** Runs on "go" when the coins can't be collected yet (e.g. the room's recharge dialog). */
    public Runnable clickGoCallBack;

    public CollectionCoinParamsBean(int fromType) {
        this.fromType = fromType;
    }
}
