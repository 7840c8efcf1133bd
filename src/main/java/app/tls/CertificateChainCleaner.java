/*
 * Rebuilds a certificate chain from the peer's list, starting at its first certificate and
 * stepping to each certificate's issuer. At each step the trustRootFinder is asked first;
 * otherwise the presented certificates are searched by issuer DN and signature. The walk ends at a
 * trusted self-signed certificate that verifies with its own key. It fails if no trusted
 * certificate is ever reached or if nine steps pass without an end. Two cleaners are equal exactly
 * when their trustRootFinders are equal, and hashCode follows the same field.
 */
package app.tls;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class CertificateChainCleaner extends u2.a_2 {

    public final TrustRootFinder trustRootFinder;

    public CertificateChainCleaner(TrustRootFinder trustRootFinder) {
        this.trustRootFinder = trustRootFinder;
    }

    public final boolean equals(Object obj) {
        boolean equal;
        if (obj == this) {
            equal = true;
        } else {
            equal = false;
            if (obj instanceof CertificateChainCleaner) {
                if (((CertificateChainCleaner) obj).trustRootFinder.equals(this.trustRootFinder)) {
                    equal = true;
                }
            }
        }
        return equal;
    }

    public final int hashCode() {
        return this.trustRootFinder.hashCode();
    }

    @Override
    public final List q(String str, List list) throws SSLPeerUnverifiedException {
        X509Certificate trustedCertificate;
        // The deque is a working copy, so used intermediates can be removed while the passed list
        // stays untouched. removeFirst throws when the list is empty.
        ArrayDeque arrayDeque = new ArrayDeque(list);
        ArrayList arrayList = new ArrayList();
        arrayList.add(arrayDeque.removeFirst());
        boolean foundTrusted = false;
        // Walk at most 9 links up the chain.
        nextLink:
        for (int i = 0; i < 9; i++) {
            X509Certificate toVerify = (X509Certificate) arrayList.get(arrayList.size() - 1);
            TrustRootFinder trustRootFinder = this.trustRootFinder;
            // A trusted issuer takes precedence over any certificate the peer presented.
            trustedCertificate = trustRootFinder.findTrustedIssuer(toVerify);
            if (trustedCertificate == null) {
                Iterator it = arrayDeque.iterator();
                while (it.hasNext()) {
                    X509Certificate signingCertificate = (X509Certificate) it.next();
                    // A DN match only makes a candidate; the signature check confirms it, and a
                    // failed check moves on to the next candidate.
                    if (toVerify.getIssuerDN().equals(signingCertificate.getSubjectDN())) {
                        try {
                            toVerify.verify(signingCertificate.getPublicKey());
                            it.remove();
                            arrayList.add(signingCertificate);
                            // Starts the next step with the newly appended certificate as the one
                            // to verify.
                            continue nextLink;
                        } catch (GeneralSecurityException unused) {
                        }
                    }
                }
                // Once a trusted certificate has been appended in an earlier step, running out of
                // issuers returns the chain as it stands; without one, the chain is rejected.
                if (!foundTrusted) {
                    throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify);
                }
                return arrayList;
            }
            // Keeps a leaf that is itself trusted from being added twice; such a chain stays at
            // one certificate.
            if (arrayList.size() > 1 || !toVerify.equals(trustedCertificate)) {
                arrayList.add(trustedCertificate);
            }
            // A self-signed trusted certificate that verifies with its own key ends the walk. If
            // that check fails, the walk goes on with foundTrusted set.
            if (trustedCertificate.getIssuerDN().equals(trustedCertificate.getSubjectDN())) {
                try {
                    trustedCertificate.verify(trustedCertificate.getPublicKey());
                    return arrayList;
                } catch (GeneralSecurityException unused2) {
                }
            }
            foundTrusted = true;
        }
        // Reached only after nine steps that neither returned nor threw.
        throw new SSLPeerUnverifiedException("Certificate chain too long: " + arrayList);
    }
}
