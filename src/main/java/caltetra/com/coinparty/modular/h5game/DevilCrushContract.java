package caltetra.com.coinparty.modular.h5game;

import caltetra.com.coinparty.common.mvp.IBaseView;

/**
 * Start and exit of the H5 mini games (app/game/mini/into, app/game/mini/exit).
 */
public interface DevilCrushContract {

    interface IDevilCrush {
        void startGame(int source, int gameType);

        void exitGame(int gameType);
    }

    interface IDevilCrushView extends IBaseView {
        /**
         * @param parameters what the page gets with its address
         */
        void startGameSuccess(String parameters);

        void startGameFailed();

        void exitGameSuccess();
    }
}
