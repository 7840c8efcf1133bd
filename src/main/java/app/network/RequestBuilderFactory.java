/*
 * Builds request builders preloaded with JSON Accept and Content-Type headers, the target URL, and
 * optional Authorization and X-Pass-Authorization headers. The token comes from the Analytics
 * token map under the current account key, or else from a Session computed lazily once per
 * factory. The SessionConfig getters expose the Analytics instance and its call validator, both
 * captured at construction.
 */
package app.network;

import account.AccountInfo;

import app.compose.MultiLambda;
import app.oauth.Session;
import app.view.MultiHolder;

import di.providers.Analytics;

import kotlin.Lazy;

import kotlin.LazyKt;

import app.api.check.ApiCallValidator;

import headers.HeaderMap;

import auth.SessionConfig;

public final class RequestBuilderFactory implements SessionConfig {

  public final AccountInfo session;
  public final ApiCallValidator settings;
  public final Lazy fallbackSession$delegate;

  public RequestBuilderFactory() {
    Analytics analytics = Analytics.INSTANCE;
    ApiCallValidator settings = Analytics.apiCallValidator;
    this.session = analytics;
    this.settings = settings;
    // Computed at most once, on the first token-map miss in buildHeaders.
    this.fallbackSession$delegate = LazyKt.lazy(new MultiLambda(26, this));
  }

  public final MultiHolder buildHeaders(String url, boolean withAuth) {

    MultiHolder bd = new MultiHolder(14, 0);

    HeaderMap headers = (HeaderMap) bd.quaternary;
    HeaderMap.checkHeader("Accept", "application/json;version=2.0");
    headers.addHeader("Accept", "application/json;version=2.0");
    headers = (HeaderMap) bd.quaternary;
    HeaderMap.checkHeader("Content-Type", "application/json");
    headers.addHeader("Content-Type", "application/json");
    bd.setUrl(url);

    Analytics analytics = (Analytics) this.session;
    String token = (String) Analytics.getTokens().get(Analytics.accountKey());
    // The fallback session is consulted on any miss, even when withAuth is false, so the first
    // miss always triggers the lazy computation.
    if (token == null) {
      token = this.getFallbackSession().token;
    }

    if (withAuth && token != null) {
      // For example, the token "abc" becomes the header value "Token abc".
      String authorization = "Token ".concat(token);
      headers = (HeaderMap) bd.quaternary;
      HeaderMap.checkHeader("Authorization", authorization);
      headers.addHeader("Authorization", authorization);
    }

    // This header is added whenever a pass id is set, regardless of withAuth.
    String passId = Analytics.passId;
    if (passId != null) {
      headers = (HeaderMap) bd.quaternary;
      HeaderMap.checkHeader("X-Pass-Authorization", passId);
      headers.addHeader("X-Pass-Authorization", passId);
    }

    return bd;
  }

  @Override
  public AccountInfo getParameters() {
    return session;
  }

  @Override
  public ApiCallValidator getOptions() {
    return settings;
  }

  private Session getFallbackSession() {
    return (Session) fallbackSession$delegate.getValue();
  }

}
