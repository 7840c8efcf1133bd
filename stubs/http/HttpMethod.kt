// Adapter: the renamed name of okhttp's HttpMethod rules (served, okhttp3.internal.http.HttpMethod).
package http

typealias HttpMethod = okhttp3.internal.http.HttpMethod
