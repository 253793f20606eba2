/*
 * Wraps a ROOM_IO packet without reading or writing any body fields: decode and encode are empty,
 * and toString shows no fields. The Connection-only constructor builds an outgoing ROOM_IO packet.
 */
package caltetra.com.coinparty.modular.mpush.message.custom;

import java.nio.ByteBuffer;

import com.caltetra.mjzww.modular.mpush.api.connection.Connection;
import com.caltetra.mjzww.modular.mpush.api.protocol.Command;
import com.caltetra.mjzww.modular.mpush.api.protocol.Packet;
import com.caltetra.mjzww.modular.mpush.message.ByteBufMessage;
import com.caltetra.mjzww.modular.mpush.util.ByteBuf;

/**
 * Room message whose body is read by the class it is handed to (see DevilIORoomMessage.fromMessage).
 */
public class RoomMessage extends ByteBufMessage {

    public RoomMessage(Packet packet, Connection connection) {
        super(packet, connection);
    }

    public RoomMessage(Connection connection) {
        super(new Packet(Command.ROOM_IO), connection);
    }

    /**
     * Reads nothing, so this class takes no bytes from the body and leaves its contents for other
     * code to interpret.
     */
    @Override
    protected void decode(ByteBuffer body) {
    }

    /**
     * Writes nothing, so a message sent through this class has an empty body.
     */
    @Override
    protected void encode(ByteBuf body) {
    }

    @Override
    public String toString() {
        return "RoomMessage{" +
                '}';
    }
}
