/*
 * Makes two Robolectric checks on design-system views. The first inflates a layout under an
 * AppCompat theme and reads the start icons and icon padding that its text views set up from their
 * attributes. The second builds a toggle from an attribute set and reads the drawable it uses when
 * checked.
 */
package io.ralbetia.ralbetia_android_design_system_module;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import io.ralbetia.padamvx.R;
import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonToggle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

/** The design-system views inflate from the app's layouts and set themselves up from their attributes. */
@RunWith(RobolectricTestRunner.class)
public class DesignSystemViewTest {
    @Test
    public void rideParamsGetTheIconOfTheirFilterType() {
        // The wrapper gives the inflated views an AppCompat theme to resolve their attributes
        // from.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AppCompat_Light);
        View view = LayoutInflater.from(context).inflate(R.layout.view_search_ready, null);
        TextView calendar = view.findViewById(R.id.tv_calendar);
        TextView seats = view.findViewById(R.id.tv_seats);

        int padding = context.getResources().getDimensionPixelOffset(2131099813);
        // Index 0 of getCompoundDrawables is the left drawable, so both views must carry an icon
        // on that side.
        assertNotNull(calendar.getCompoundDrawables()[0]);
        assertNotNull(seats.getCompoundDrawables()[0]);
        assertEquals(padding, calendar.getCompoundDrawablePadding());
        assertEquals(padding, seats.getCompoundDrawablePadding());
        // Different constant states show that the two views got different icons rather than one
        // shared drawable.
        assertNotSame(calendar.getCompoundDrawables()[0].getConstantState(), seats.getCompoundDrawables()[0].getConstantState());
    }

    @Test
    public void toggleWithACheckedTintStaysOpaque() {
        PUIButtonToggle toggle = new PUIButtonToggle(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.puiCheckedDrawable, "@drawable/eye")
                .addAttribute(R.attr.puiCheckedTint, "@color/ralbetia_primary_red").build());
        // 255 is full opacity, so applying the checked tint must not leave the drawable
        // translucent.
        assertEquals(255, toggle.getCheckedDrawable().getAlpha());
    }
}
