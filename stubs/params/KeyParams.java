// Adapter: params.KeyParams is a renamed copy of bouncycastle's GOST3410KeyParameters, with its domain
// parameters as a field.
package params;

import org.bouncycastle.crypto.params.GOST3410KeyParameters;
import org.bouncycastle.crypto.CipherParameters;

public class KeyParams extends GOST3410KeyParameters implements CipherParameters {
    public final DomainParams parameters;

    public KeyParams(boolean isPrivate, DomainParams parameters) {
        super(isPrivate, parameters);
        this.parameters = parameters;
    }
}
