/*
 * Pairs spotlight display properties with screen information; the properties must be non-null,
 * while the screen is stored without a check.
 */
package app.spotlight;

import runtime.Checks;

public final class SpotlightParams {
    public final SpotlightProperties androidProps;
    public final ScreenInfo screen;

    public SpotlightParams(SpotlightProperties androidProps, ScreenInfo screen) {
        Checks.checkArgument(androidProps, "androidProps");
        this.androidProps = androidProps;
        this.screen = screen;
    }
}
