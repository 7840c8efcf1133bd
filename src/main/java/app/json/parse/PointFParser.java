/*
 * Reads a PointF scaled by a float. Array or object tokens go to p_2.b with the same scale. A
 * number token takes two reader.F() values as x and y, each times scale, so 3 and 4 at scale 2
 * give (6, 8). The loop then calls reader.N() while reader.D() holds. Any other token throws
 * IllegalArgumentException naming it.
 */
package app.json.parse;

import app.json.parse.H_2;
import app.json.parse.p_2;

import android.graphics.PointF;

import b2.a_2;
import b2.b_2;
import b2.c_2;

public final class PointFParser implements H_2 {
    public static final PointFParser instance = new PointFParser();

    @Override
    public final Object b(c_2 reader, float scale) throws a_2 {
        PointF scale2;
        b_2 next = reader.J();
        if (next == b_2.BEGIN_ARRAY || next == b_2.BEGIN_OBJECT) {
            scale2 = p_2.b(reader, scale);
        } else if (next == b_2.NUMBER) {
            scale2 = new PointF(((float) reader.F()) * scale, ((float) reader.F()) * scale);
            while (reader.D()) {
                reader.N();
            }
        } else {
            throw new IllegalArgumentException("Cannot convert json to point. Next token is " + next);
        }
        return scale2;
    }
}
