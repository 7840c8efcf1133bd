// Adapter: org.bouncycastle.crypto.m_2 is an obfuscated name of bouncycastle's DSAExt: init,
// b = generateSignature, e(r, s, message) = verifySignature, getOrder.
package org.bouncycastle.crypto;

import java.math.BigInteger;

public interface m_2 {
    void init(boolean forSigning, CipherParameters params);

    BigInteger[] b(byte[] message);

    boolean e(BigInteger r, BigInteger s, byte[] message);

    BigInteger getOrder();
}
