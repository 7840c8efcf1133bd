/*
 * Pairs a fragment class with a destination name, and each getFragment call creates a new instance
 * by reflection.
 */
package io.ralbetia.padamvx.navigation.nodes;

import androidx.fragment.app.Fragment;

/**
 * A fragment destination: the fragment class (with a no-argument constructor) and its name.
 */
public class FragmentNodes implements FragmentNavigationNode {
    public final Class<? extends Fragment> fragmentClass;
    public final String name;

    public FragmentNodes(Class<? extends Fragment> fragmentClass, String name) {
        this.fragmentClass = fragmentClass;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Fragment getFragment() {
        try {
            // If the constructor is missing, cannot be accessed or throws, the result is an
            // IllegalStateException naming the class, with the reflective error as its cause.
            return fragmentClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + fragmentClass.getName(), e);
        }
    }
}
