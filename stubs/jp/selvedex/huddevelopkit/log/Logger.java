// Stand-in for the HUD development kit's logger: writes the kit's messages to the Android log
// under "HUD/<tag>" when their level reaches the threshold (Android levels: 3 debug .. 6 error).
package jp.selvedex.huddevelopkit.log;

import android.util.Log;

public class Logger {
    private static final Logger instance = new Logger();

    private final int minLevel = Log.DEBUG;

    public static synchronized Logger getInstance() {
        return instance;
    }

    private Logger() {}

    public boolean isLoggable(int level, String category) {
        return level >= minLevel;
    }

    public void log(int level, String tag, String category, String message) {
        if (!isLoggable(level, category)) return;
        Log.println(level, "HUD/" + tag, "[" + category + "] " + message);
    }
}
