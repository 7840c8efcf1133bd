/*
 * Fills three static lookup tables once, when the class loads, all built around the FRP256v1
 * object identifier: name to identifier, identifier to plain name, and identifier to a parameters
 * holder.
 */
package crypto.curves;

import S9.l_2;

import java.util.Hashtable;

import identifiers.ObjectIdentifier;

public abstract class CurveRegistry {
    public static final Hashtable curvesByName;
    public static final Hashtable paramsByCurve;
    public static final Hashtable namesByCurve;

    static {
        CurveParametersHolder holder = new CurveParametersHolder(0);
        curvesByName = new Hashtable();
        paramsByCurve = new Hashtable();
        namesByCurve = new Hashtable();
        ObjectIdentifier oid = CurveOids.frp256v1Oid;
        // The key here is whatever l_2.d returns, not the literal name stored in namesByCurve
        // below.
        curvesByName.put(l_2.d("FRP256v1"), oid);
        namesByCurve.put(oid, "FRP256v1");
        paramsByCurve.put(oid, holder);
    }
}
