/*
 * Holds a token and an expired flag that is fixed at construction by comparing a fresh clock
 * reading against creation time plus lifetimeMillis.
 */
package app.oauth;

import java.util.Date;

public final class Expiry {
    public final String token;
    public final boolean expired;

    public Expiry(long lifetimeMillis, String token, String tokenType) {
        this.token = token;
        Date date = new Date();
        date = new Date(date.getTime() + lifetimeMillis);
        this.expired = new Date().after(date);
    }
}
