package io.ralbetia.padamvx.navigation.nodes;

import androidx.appcompat.app.AppCompatActivity;

/**
 * An activity that shows fragment nodes in the view getFragmentFrameIdRes().
 */
public abstract class FragmentNavigableActivity extends AppCompatActivity {
    public abstract int getFragmentFrameIdRes();
}
