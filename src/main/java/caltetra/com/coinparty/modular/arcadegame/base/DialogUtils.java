/*
 * Empty utility class in the arcade game base package with no members.
 */
package caltetra.com.coinparty.modular.arcadegame.base;

public class DialogUtils {
}
