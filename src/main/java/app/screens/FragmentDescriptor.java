package app.screens;

import androidx.fragment.app.Fragment;

import io.ralbetia.padamvx.navigation.nodes.FragmentNodes;

/**
 * ScreenRegistry's name for a fragment node (class first, then name).
 */
public class FragmentDescriptor extends FragmentNodes {
    public FragmentDescriptor(Class<? extends Fragment> fragmentClass, String name) {
        super(fragmentClass, name);
    }
}
