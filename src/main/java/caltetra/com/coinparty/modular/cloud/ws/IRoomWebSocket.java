/*
 * Room WebSocket client contract: connect, close, reconnect and message handling, plus requests
 * keyed by a room name or user id.
 */
package caltetra.com.coinparty.modular.cloud.ws;

public interface IRoomWebSocket {

    void connect(String wsUrl);

    void close();

    void handleMessage(String message);

    void reconnect();



    void customerIn(String userId);

    void bindUser(String roomName);

    void getPlayerUser(String userId);

    void quickGame(String roomName);

    void renewal(String roomName);

    void playAgain(String roomName);
}
