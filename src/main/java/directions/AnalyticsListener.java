package directions;

import java.lang.ref.Reference;

/**
 * The walking-directions service (ServiceProviders kind 7, Analytics.service): its calls are checked by
 * the call validator it references while one is set.
 */
public final class AnalyticsListener {
    public Reference validatorReference;
}
