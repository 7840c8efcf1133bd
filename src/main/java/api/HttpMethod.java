/*
 * Names the HTTP methods a request can use; RequestSwitchMaps gives each one a case number.
 */
package api;

public enum HttpMethod {
    GET,
    POST,
    PUT,
    PATCH,
    DELETE
}
