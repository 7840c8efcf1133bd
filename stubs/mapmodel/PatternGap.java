// Stand-in for the Maps SDK's Gap pattern element.
package mapmodel;

public final class PatternGap extends LinePattern {
    public PatternGap() {
        super(2, null);
    }
}
