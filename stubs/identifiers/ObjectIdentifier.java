// Adapter: identifiers.ObjectIdentifier is a renamed copy of bouncycastle's ASN1ObjectIdentifier.
package identifiers;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public class ObjectIdentifier extends ASN1ObjectIdentifier {
    public ObjectIdentifier(String identifier) {
        super(identifier);
    }
}
