/*
 * Carries a single flag, isClearSpeak, which the constructor sets.
 */
package caltetra.com.coinparty.modular.grabdoll.event;

public class GameSpeakEvent {
    public boolean isClearSpeak;

    public GameSpeakEvent(boolean isClearSpeak) {
        this.isClearSpeak = isClearSpeak;
    }
}
