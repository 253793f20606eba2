/*
 * Holds one room notice. All five fields are private, set once by the constructor and exposed only
 * through getters, so the values never change after construction.
 */
package caltetra.com.coinparty.modular.grabdoll.entity;

/**
 * A room notice pushed over MPush: its type (the handlers switch on it), room, machine mac and
 * message text.
 */
public class RoomNotifyEntity {
    private byte type;
    private int roomId;
    private int roomType;
    private String mac;
    private String message;

    public RoomNotifyEntity(byte type, int roomId, int roomType, String mac, String message) {
        this.type = type;
        this.roomId = roomId;
        this.roomType = roomType;
        this.mac = mac;
        this.message = message;
    }

    public byte getType() {
        return type;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getRoomType() {
        return roomType;
    }

    public String getMac() {
        return mac;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // Lists every field for logging; a null mac or message prints as the word null inside the
        // quotes.
        return "RoomNotifyEntity{type=" + type + ", roomId=" + roomId + ", roomType=" + roomType
                + ", mac='" + mac + "', message='" + message + "'}";
    }
}
