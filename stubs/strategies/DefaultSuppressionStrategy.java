// Adapter: strategies.DefaultSuppressionStrategy is a renamed copy of the Kotlin stdlib's default platform random
// source; it draws from the served kotlin.random.Random.Default.
package strategies;

import kotlin.random.Random;

public final class DefaultSuppressionStrategy extends SuppressionStrategy {
    @Override
    public int nextBits(int bitCount) {
        return Random.Default.nextBits(bitCount);
    }
}
