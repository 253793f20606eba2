/*
 * Callbacks for the connection lifecycle: success, reconnect, failure with a message, remote time
 * updates, and per-user operation results.
 */
package caltetra.com.coinparty.modular.cloud.ws;

import caltetra.com.coinparty.modular.cloud.bean.CloudGameUserBean;

public interface IConnectEvent {

    void onSuccess();

    void onReconnect();

    void onFailed(String errorMsg);

    void onUpdateRemoteTime(Long remoteTime);


    void onOptResult(String userId, int optType, CloudGameUserBean data);
}
