/*
 * Holds the object identifier under which the FRP256v1 curve is registered.
 */
package crypto.curves;

import identifiers.ObjectIdentifier;

public interface CurveOids {
    ObjectIdentifier frp256v1Oid = new ObjectIdentifier("1.2.250.1.223.101.256.1");
}
