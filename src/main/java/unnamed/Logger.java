/*
 * Forwards tagged messages to the library's debug log.
 */
package unnamed;

import com.seldaro.yxgllib.utils.WLog;

public class Logger {

    public static void log(String tag, String msg) {
        WLog.d(tag, msg);
    }
}
