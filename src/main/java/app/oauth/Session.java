/*
 * Mutable holder that groups account info, an API call validator, a token and its expiry, all
 * unset until assigned.
 */
package app.oauth;

import account.AccountInfo;

import app.api.check.ApiCallValidator;

public final class Session {
    public AccountInfo accountInfo;
    public ApiCallValidator settings;
    public String token;
    public Expiry expiry;
}
