/*
 * Holds two shared string constants: a delimiter and a dash.
 */
package caltetra.com.coinparty.common.base;

public class Constants {

    public static final String DELIMITER = "@#";
    public static final String LINE = "-";
}
