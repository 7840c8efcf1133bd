// Adapter: params.RandomizedParameters is a renamed copy of bouncycastle's ParametersWithRandom.
package params;

import java.security.SecureRandom;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;

public class RandomizedParameters extends ParametersWithRandom {
    public final CipherParameters parameters;
    public final SecureRandom random;

    public RandomizedParameters(CipherParameters parameters, SecureRandom random) {
        super(parameters, random);
        this.parameters = parameters;
        this.random = random;
    }
}
