/*
 * Pairs an activity class with a destination name. Each getIntent call builds a new explicit
 * intent for that class from the given context.
 */
package io.ralbetia.padamvx.navigation.nodes;

import android.content.Context;
import android.content.Intent;

/**
 * An activity destination: the activity class and its name.
 */
public class ActivityNodes implements ActivityNavigationNode {
    public final Class<?> activity;
    public final String name;

    public ActivityNodes(Class<?> activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Intent getIntent(Context context) {
        return new Intent(context, activity);
    }
}
