package com.caltetra.mjzww.modular.mpush.api.protocol;

/**
 * Command byte of a packet. The body layout of each command is written down in the message class
 * that reads or writes it.
 */
public final class Command {
    public static final byte HEARTBEAT = 1;
    public static final byte HANDSHAKE = 2;
    public static final byte BIND = 5;
    public static final byte UNBIND = 6;
    public static final byte ERROR = 10;
    public static final byte OK = 11;
    public static final byte KICK = 13;
    public static final byte PUSH = 15;
    public static final byte ACK = 23;
    // claw machine and coin pusher rooms
    public static final byte ROOM_IO = 50;
    public static final byte ROOM_OPTION = 51;
    public static final byte ROOM_NOTIFY = 52;
    public static final byte ROOM_EXTEND = 53;
    public static final byte PERSON_EXTEND = 54;
    public static final byte ROOM_BARRAGE = 55;
    public static final byte PUSH_COIN_IO_ROOM = 56;
    public static final byte PUSH_COIN_OPTION = 57;
    public static final byte PUSH_COIN_BARRAGE = 58;
    // unified games
    public static final byte MM_GAME_ROOM_IO_ROOM = 60;
    public static final byte MM_GAME_ROOM_OPTION = 61;
    public static final byte MM_GAME_ROOM_NOTIFY = 62;
    // gem game
    public static final byte GEM_GAME_IO_ROOM = 63;
    public static final byte GEM_GAME_OPTION = 64;
    public static final byte GEM_GAME_NOTIFY = 65;
    // magic ball
    public static final byte MAGIC_BALL_IO_ROOM = 66;
    public static final byte MAGIC_BALL_OPTION = 67;
    public static final byte MAGIC_BALL_NOTIFY = 68;
    // devil castle
    public static final byte DEVIL_GAME_IO_ROOM = 69;
    public static final byte DEVIL_GAME_OPTION = 70;
    public static final byte DEVIL_GAME_NOTIFY = 71;
    // coin cow
    public static final byte COIN_COW_IO_ROOM = 72;
    public static final byte COIN_COW_OPTION = 73;
    public static final byte COIN_COW_NOTIFY = 74;
    // egg rooms
    public static final byte EGG_BARRAGE = 75;
    public static final byte EGG_IO_ROOM = 76;
    public static final byte EGG_OPTION = 77;
    // run meeting (race) rooms
    public static final byte RUN_MEETING_IO_ROOM = 78;
    public static final byte RUN_MEETING_OPTION = 79;
    public static final byte RUN_MEETING_NOTIFY = 80;

    private Command() {
    }
}
