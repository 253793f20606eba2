// Stand-in for the ChinaUMS SDK's ID card utility (not served): checks a mainland resident ID number
// (18 digits with its check character, or the old 15-digit form) and reads its birth date.
package com.chinaums.pppay.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class IdcardUtils {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    public static boolean validateCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        String card = idCard.trim().toUpperCase(Locale.ROOT);
        if (card.length() == 15) {
            return card.matches("\\d{15}") && isDate(getBirthByIdCard(card));
        }
        if (card.length() != 18 || !card.matches("\\d{17}[\\dX]") || !isDate(getBirthByIdCard(card))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (card.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES.charAt(sum % 11) == card.charAt(17);
    }

    /** The birth date as yyyyMMdd, or null when the number has neither length. */
    public static String getBirthByIdCard(String idCard) {
        if (idCard == null) {
            return null;
        }
        String card = idCard.trim();
        if (card.length() == 15) {
            return "19" + card.substring(6, 12);
        }
        if (card.length() == 18) {
            return card.substring(6, 14);
        }
        return null;
    }

    private static boolean isDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            return date.getTime() <= System.currentTimeMillis();
        } catch (ParseException e) {
            return false;
        }
    }
}
