package io.ralbetia.padamvx.navigation.nodes;

import androidx.fragment.app.Fragment;

/**
 * A side-menu destination: a fragment node with its menu icon.
 */
public class MenuNodes extends FragmentNodes implements MenuNavigationNode {
    public final int icon;

    public MenuNodes(Class<? extends Fragment> fragmentClass, String name, int icon) {
        super(fragmentClass, name);
        this.icon = icon;
    }

    @Override
    public int getIcon() {
        return icon;
    }
}
