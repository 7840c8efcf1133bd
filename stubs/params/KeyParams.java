// Adapter: params.KeyParams is a renamed copy of bouncycastle's GOST3410KeyParameters, with its domain
// parameters as a field.
package params;

import org.bouncycastle.crypto.h_2;
import org.bouncycastle.crypto.params.GOST3410KeyParameters;

public class KeyParams extends GOST3410KeyParameters implements h_2 {
    public final DomainParams parameters;

    public KeyParams(boolean isPrivate, DomainParams parameters) {
        super(isPrivate, parameters);
        this.parameters = parameters;
    }
}
