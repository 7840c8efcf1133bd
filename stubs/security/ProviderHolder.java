// Adapter: security.ProviderHolder is a renamed copy of nimbus-jose-jwt's JCAContext: the JCA provider to
// use, null for the default one.
package security;

import java.security.Provider;

public class ProviderHolder {
    public Provider provider;
}
