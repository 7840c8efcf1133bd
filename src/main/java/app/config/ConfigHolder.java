/*
 * Builds, once when the class loads, an insertion-ordered set of the keys from CalendarFragment,
 * ControllerSlot and BookingManager. Duplicate keys keep their first position. Each instance gets
 * its own ConfigHelper.
 */
package app.config;

import helper.ConfigHelper;
import registry.BookingManager;
import registry.CalendarFragment;
import registry.ControllerSlot;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class ConfigHolder {
  public final ConfigHelper helper = new ConfigHelper();

  static {
    Set<Object> tmp = new LinkedHashSet<>();
    tmp.addAll(CalendarFragment.keys);
    tmp.addAll(ControllerSlot.keys);
    tmp.addAll(BookingManager.keys);

    Collections.unmodifiableSet(tmp);
  }
}
