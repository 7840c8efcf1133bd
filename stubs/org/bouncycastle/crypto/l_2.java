// Adapter: org.bouncycastle.crypto.l_2 is an obfuscated name of bouncycastle's CryptoServicesRegistrar;
// a() is getSecureRandom().
package org.bouncycastle.crypto;

import java.security.SecureRandom;

public final class l_2 {
    private l_2() {
    }

    public static SecureRandom a() {
        return CryptoServicesRegistrar.getSecureRandom();
    }
}
