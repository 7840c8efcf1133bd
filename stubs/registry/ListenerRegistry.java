// Stand-in for Play-services' listener list of a task (ViewHelper kind 20 takes a callback off it when done).
package registry;

import java.util.ArrayList;
import java.util.List;

public final class ListenerRegistry {
    public final List listeners = new ArrayList();
}
