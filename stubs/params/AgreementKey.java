// Adapter: params.AgreementKey is a renamed copy of bouncycastle's AsymmetricKeyParameter as a raw key
// agreement takes it.
package params;

import org.bouncycastle.crypto.h_2;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

public class AgreementKey extends AsymmetricKeyParameter implements h_2 {
    public AgreementKey(boolean isPrivate) {
        super(isPrivate);
    }
}
