package caltetra.com.coinparty.modular.mpush.message.custom;

import java.nio.ByteBuffer;

import caltetra.com.coinparty.modular.mpush.api.connection.Connection;
import caltetra.com.coinparty.modular.mpush.api.protocol.Command;
import caltetra.com.coinparty.modular.mpush.api.protocol.Packet;
import caltetra.com.coinparty.modular.mpush.message.ByteBufMessage;
import caltetra.com.coinparty.modular.mpush.util.ByteBuf;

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

    @Override
    protected void decode(ByteBuffer body) {
    }

    @Override
    protected void encode(ByteBuf body) {
    }

    @Override
    public String toString() {
        return "RoomMessage{" +
                '}';
    }
}
