// Adapter: org.bouncycastle.crypto.H_2 is an obfuscated name of bouncycastle's Wrapper: init,
// getAlgorithmName, d = wrap, h = unwrap.
package org.bouncycastle.crypto;

public interface H_2 {
    void init(boolean forWrapping, CipherParameters params);

    String getAlgorithmName();

    byte[] d(byte[] input, int length);

    byte[] h(byte[] input, int length);
}
