// Stand-in for Play-services' availability check (ViewHelper kind 23 caches its answers per version).
package availability;

import android.content.Context;

public interface AvailabilityChecker {
    int checkAvailability(Context context, int minVersion);
}
