// Stand-in for the Maps SDK's Dash pattern element.
package mapmodel;

public final class PatternDash extends LinePattern {
    public PatternDash(int type, Float length) {
        super(type, length);
    }
}
