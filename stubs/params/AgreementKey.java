// Adapter: params.AgreementKey is a renamed copy of bouncycastle's AsymmetricKeyParameter as a raw key
// agreement takes it.
package params;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.CipherParameters;

public class AgreementKey extends AsymmetricKeyParameter implements CipherParameters {
    public AgreementKey(boolean isPrivate) {
        super(isPrivate);
    }
}
