// Adapter: params.RandomParams is a renamed copy of bouncycastle's ParametersWithRandom.
package params;

import java.security.SecureRandom;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.CipherParameters;

public class RandomParams extends ParametersWithRandom implements CipherParameters {
    public final CipherParameters parameters;
    public final SecureRandom random;

    public RandomParams(CipherParameters parameters, SecureRandom random) {
        super(parameters, random);
        this.parameters = parameters;
        this.random = random;
    }
}
