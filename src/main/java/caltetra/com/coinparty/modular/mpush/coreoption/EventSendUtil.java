package caltetra.com.coinparty.modular.mpush.coreoption;

import java.util.Date;

import caltetra.com.coinparty.common.utils.DateUtils;
import caltetra.com.coinparty.common.utils.FileUtil;
import caltetra.com.coinparty.common.utils.Log;

/**
 * Appends room events to the day's command log, next to the send/receive lines of the MPush
 * messages.
 */
public class EventSendUtil {

    public static void setLogRecord(String record) {
        FileUtil.input2File(DateUtils.formatYMDHMSSS.format(new Date(System.currentTimeMillis())) + " event: " + record,
                Log.getLogDirDay(null), Log.getLogFileName(false, false, null));
    }
}
