// Stand-in for the Phrase SDK's logger (remote texts; the SDK is not served here): logs at or above its level to
// the platform log.
package logging;

import android.util.Log;

public final class Logger {
    public static LogLevel level = LogLevel.Info;

    private Logger() {
    }

    public static void log(LogLevel messageLevel, String message, Throwable error) {
        if (messageLevel.getValue() < level.getValue()) {
            return;
        }
        Log.println(messageLevel.getValue(), "Phrase", error == null ? message : message + "\n" + Log.getStackTraceString(error));
    }
}
