/*
 * Filled once when the class loads: DEBUG maps to 1, TRAINING to 2, RELEASE to 3, and any other
 * slot stays 0.
 */
package app.environment;

// Ordinal lookup table used when switching over BuildEnvironment
public abstract class EnvironmentSwitchMap {
    public static final int[] $SwitchMap$app$environment$BuildEnvironment;

    static {
        int[] map = new int[BuildEnvironment.values().length];
        // Each entry is guarded on its own, so a constant missing at runtime only leaves its own
        // slot at 0.
        try {
            map[BuildEnvironment.DEBUG.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[BuildEnvironment.TRAINING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[BuildEnvironment.RELEASE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$environment$BuildEnvironment = map;
    }
}
