/*
 * Callback whose single method receives one String and returns nothing.
 */
package caltetra.com.coinparty.common.utils;

public interface StringReturnRunnable {
    void run(String keyWords);
}
