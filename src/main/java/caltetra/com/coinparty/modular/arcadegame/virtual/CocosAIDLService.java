package caltetra.com.coinparty.modular.arcadegame.virtual;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.arcade.game.ICocosAidlInterface;

import caltetra.com.coinparty.main.home.HomeDialogUtils;
import caltetra.com.coinparty.modular.grabdoll.utils.CommUtils;
import caltetra.com.coinparty.utils.GameAppUtils;

/**
 * Runs in the app's main process and hands the lobby state to the Unity/Cocos game screens,
 * which run in a process of their own (BaseUnityPlayerGameActivity binds to it): the main page
 * info, the user info (both as JSON) and the shown game types.
 */
public class CocosAIDLService extends Service {

    private final ICocosAidlInterface.Stub mBinder = new ICocosAidlInterface.Stub() {
        @Override
        public String getMainPageBean() {
            return GameAppUtils.getGson().toJson(GameAppUtils.getMainPageBean());
        }

        @Override
        public String getUserInfoEntityBean() {
            return GameAppUtils.getGson().toJson(HomeDialogUtils.getsUserInfoEntity());
        }

        @Override
        public String getShowGameTypeStr() {
            return CommUtils.showGameTypeStr;
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
}
