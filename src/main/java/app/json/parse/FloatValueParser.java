/*
 * A single shared instance that passes the reader and float straight to p_2.b and returns its
 * result.
 */
package app.json.parse;

import app.json.parse.H_2;
import app.json.parse.p_2;

import b2.a_2;
import b2.c_2;

public final class FloatValueParser implements H_2 {
    public static final FloatValueParser instance = new FloatValueParser();

    @Override
    public final Object b(c_2 reader, float floatValue) throws a_2 {
        return p_2.b(reader, floatValue);
    }
}
