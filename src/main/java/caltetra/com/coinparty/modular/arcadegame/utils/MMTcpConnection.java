/*
 * Holds only a nested callback that reports whether a reconnection attempt succeeded.
 */
package caltetra.com.coinparty.modular.arcadegame.utils;

public class MMTcpConnection {

    public interface OnReconnectionResultListener {

        /**
         * 处理重连成功监听
         *
         * @param result true 重连成功标识
         */
        void onReconnectionResult(boolean result);
    }
}
