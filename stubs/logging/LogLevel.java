// Stand-in for the Phrase SDK's log level (remote texts; the SDK is not served here).
package logging;

public enum LogLevel {
    Verbose(2), Debug(3), Info(4), Warn(5), Error(6), None(7);

    private final int value;

    LogLevel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
