package app.screens;

import io.ralbetia.padamvx.navigation.nodes.ActivityNodes;

/**
 * ScreenRegistry's name for an activity node (class first, then name).
 */
public class ActivityDescriptor extends ActivityNodes {
    public ActivityDescriptor(Class<?> activity, String name) {
        super(activity, name);
    }
}
