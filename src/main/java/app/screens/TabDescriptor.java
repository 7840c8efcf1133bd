package app.screens;

import androidx.fragment.app.Fragment;

import io.ralbetia.padamvx.navigation.nodes.MenuNodes;

/**
 * ScreenRegistry's name for a menu node; it takes the name first, then the icon, then the class.
 */
public class TabDescriptor extends MenuNodes {
    public TabDescriptor(String name, int icon, Class<? extends Fragment> fragmentClass) {
        super(fragmentClass, name, icon);
    }
}
