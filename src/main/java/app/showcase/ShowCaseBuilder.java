/*
 * Pairs an Activity with a ShowCaseProps and a SpotlightProperties that each builder creates for
 * itself; all three references are final once the constructor runs.
 */
package app.showcase;

import android.app.Activity;

import app.spotlight.ShowCaseProps;
import app.spotlight.SpotlightProperties;

public final class ShowCaseBuilder {
    public final Activity activity;
    public final ShowCaseProps props;
    public final SpotlightProperties helper;

    public ShowCaseBuilder(Activity activity) {
        this.activity = activity;
        this.props = new ShowCaseProps();
        this.helper = new SpotlightProperties();
    }
}
