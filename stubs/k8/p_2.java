// Adapter: k8.p_2 is an obfuscated name of bouncycastle's ASN1ObjectIdentifier; (branch, parent) is
// parent.branch(branch).
package k8;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public class p_2 extends ASN1ObjectIdentifier {
    public p_2(String identifier) {
        super(identifier);
    }

    public p_2(String branch, p_2 parent) {
        super(parent.getId() + "." + branch);
    }
}
