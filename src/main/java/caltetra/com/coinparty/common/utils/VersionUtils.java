package caltetra.com.coinparty.common.utils;
import com.caltetra.mjzww.common.utils.NumberUtils;


/**
 * 版本号比较
 */
public class VersionUtils {

    /**
     * Compares dotted versions part by part as numbers ("2.10.0" > "2.9.1"); missing parts count
     * as 0. Returns 1 when version1 is higher, -1 when lower, 0 when equal. An empty version is
     * the lowest.
     */
    public static int compareVersion(String version1, String version2) {
        if (StringUtil.isEmpty(version1) || StringUtil.isEmpty(version2)) {
            if (StringUtil.isEmpty(version1) && StringUtil.isEmpty(version2)) {
                return 0;
            }
            return StringUtil.isEmpty(version1) ? -1 : 1;
        }
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");
        int length = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < length; i++) {
            int v1 = i < parts1.length ? NumberUtils.getIntValue(parts1[i].trim(), 0) : 0;
            int v2 = i < parts2.length ? NumberUtils.getIntValue(parts2[i].trim(), 0) : 0;
            if (v1 != v2) {
                return v1 > v2 ? 1 : -1;
            }
        }
        return 0;
    }
}
