// Stand-in for bouncycastle's JcaJceHelper as the renamed copy declares it (nine factories; the served interface
// declares more): the JCA objects a crypto helper creates by algorithm name.
package crypto

import java.security.AlgorithmParameters
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.Signature
import java.security.cert.CertificateFactory
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.SecretKeyFactory

interface JcaHelper {
    fun createMac(algorithm: String?): Mac
    fun createMessageDigest(algorithm: String?): MessageDigest
    fun createSignature(algorithm: String?): Signature
    fun createCipher(algorithm: String?): Cipher
    fun createAlgorithmParameters(algorithm: String?): AlgorithmParameters
    fun createSecretKeyFactory(algorithm: String?): SecretKeyFactory
    fun createSecureRandom(): SecureRandom
    fun createKeyFactory(algorithm: String?): KeyFactory
    fun createCertificateFactory(algorithm: String?): CertificateFactory
}
