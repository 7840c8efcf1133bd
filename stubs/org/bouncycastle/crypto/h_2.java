// Adapter: org.bouncycastle.crypto.h_2 is an obfuscated name of bouncycastle's CipherParameters.
package org.bouncycastle.crypto;

public interface h_2 extends CipherParameters {
}
