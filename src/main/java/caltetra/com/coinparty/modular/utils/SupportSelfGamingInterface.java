/*
 * A single boolean query, isSelfGaming, that implementing classes answer.
 */
package caltetra.com.coinparty.modular.utils;

public interface SupportSelfGamingInterface {
    boolean isSelfGaming();
}
