// Stand-in for nimbus-jose's provider-aware helper (copied inside the 3-D Secure SDK; not served here): the JCA
// provider to use, or null for the default lookup.
package security;

import java.security.Provider;

public class ProviderHolder {
    public Provider provider;
}
