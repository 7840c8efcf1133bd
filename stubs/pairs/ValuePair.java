// Adapter: pairs.ValuePair is a renamed copy of androidx.core's Pair.
package pairs;

import androidx.core.util.Pair;

public class ValuePair<F, S> extends Pair<F, S> {
    public ValuePair(F first, S second) {
        super(first, second);
    }
}
