// Adapter: org.bouncycastle.crypto.D_2 is an obfuscated name of bouncycastle's RawAgreement: init,
// g() = getAgreementSize, c(key, out) = calculateAgreement.
package org.bouncycastle.crypto;

public interface D_2 {
    void init(CipherParameters params);

    int g();

    void c(params.AgreementKey publicKey, byte[] output);
}
