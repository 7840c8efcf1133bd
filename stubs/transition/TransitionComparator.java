// Adapter: transition.TransitionComparator is a renamed copy of zxing's datamatrix detector
// ResultPointsAndTransitionsComparator: fewer transitions first.
package transition;

import java.io.Serializable;
import java.util.Comparator;

public final class TransitionComparator implements Comparator<Transition>, Serializable {
    @Override
    public int compare(Transition first, Transition second) {
        return first.transitions - second.transitions;
    }
}
