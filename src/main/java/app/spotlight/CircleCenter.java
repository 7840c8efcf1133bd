/*
 * Mutable integer point with value equality, used as the computed center of a spotlighted view.
 */
package app.spotlight;

public final class CircleCenter {
    public int centerX = 0;
    public int centerY = 0;

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CircleCenter) {
                CircleCenter circleCenter = (CircleCenter) obj;
                if (this.centerX == circleCenter.centerX) {
                    if (this.centerY == circleCenter.centerY) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: x=2 and y=3 give 2*31+3 = 65. Because the fields are mutable, changing them
        // after the object is stored in a hash collection changes its hash.
        return (this.centerX * 31) + this.centerY;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("CircleCenter(x=");
        stringBuilder.append(this.centerX);
        stringBuilder.append(", y=");
        stringBuilder.append(this.centerY);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
