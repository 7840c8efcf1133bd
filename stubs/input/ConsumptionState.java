// Stand-in for Compose UI's ConsumedData (not served here).
package input;

public final class ConsumptionState {
    public boolean isConsumed;

    public ConsumptionState(boolean isConsumed, int unused) {
        this.isConsumed = isConsumed;
    }
}
