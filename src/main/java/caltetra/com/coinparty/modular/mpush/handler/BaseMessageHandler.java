/*
 * Turns each incoming packet into a typed message and hands it to the subclass. The subclass
 * decode wraps the packet, decodeBody unpacks and parses its bytes, a timestamped receive line may
 * be appended to the daily log file, and the typed handle then consumes the message.
 */
package caltetra.com.coinparty.modular.mpush.handler;

import java.util.Date;

import com.caltetra.mjzww.ApplicationEntrance;
import caltetra.com.coinparty.common.utils.DateUtils;
import caltetra.com.coinparty.common.utils.FileUtil;
import caltetra.com.coinparty.common.utils.Log;
import caltetra.com.coinparty.common.utils.StringUtil;
import com.caltetra.mjzww.modular.mpush.api.Message;
import com.caltetra.mjzww.modular.mpush.api.MessageHandler;
import com.caltetra.mjzww.modular.mpush.api.connection.Connection;
import com.caltetra.mjzww.modular.mpush.api.protocol.Packet;
import caltetra.com.coinparty.modular.user.utils.UserUtils;

public abstract class BaseMessageHandler<T extends Message> implements MessageHandler {

    @Override
    public void handle(Packet packet, Connection connection) {
        T message = decode(packet, connection);
        // A null from decode drops the packet silently, so neither decodeBody nor the typed handle
        // runs.
        if (message != null) {
            message.decodeBody();
            // The receive line is written only while a user id is stored; otherwise the message is
            // still handled but not logged to file.
            if (!StringUtil.isEmpty(UserUtils.getUserId(ApplicationEntrance.getInstance()))) {
                FileUtil.input2File(DateUtils.formatYMDHMSSS.format(new Date(System.currentTimeMillis())) + " receive: " + message.toString() + "\n", Log.getLogDirDay(null), Log.getLogFileName(false, false, null));
            }
            handle(message);
        }

    }

    public abstract T decode(Packet packet, Connection connection);

    public abstract void handle(T message);

}
