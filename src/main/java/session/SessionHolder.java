/*
 * resolve calls get on the holder's reference and discards the result.
 */
package session;

import refs.ReferenceHolder;

public final class SessionHolder {

    public final ReferenceHolder holder = new ReferenceHolder();

    public final void resolve() {
        holder.reference.get();
    }
}
