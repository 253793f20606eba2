/*
 * Listener contract for room signaling: socket open, failure and reconnect notices, remote time
 * updates, per-user operation results with a CloudGameUserBean, and five no-argument room action
 * callbacks.
 */
package caltetra.com.coinparty.modular.cloud.ws;

import caltetra.com.coinparty.modular.cloud.bean.CloudGameUserBean;

public interface IRoomSignalingEvents {

    void onOptResult(String userId, int optType, CloudGameUserBean data);

    void onWebSocketOpen();

    void onWebSocketOpenFailed(String errorMsg);

    void onReconnect();

    void onUpdateRemoteTime(Long remoteTime);


    void customerIn();

    void bindUser();

    void getPlayerUser();

    void quickGame();

    void renew();
}
