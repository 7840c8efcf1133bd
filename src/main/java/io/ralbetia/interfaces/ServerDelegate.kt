/*
 * Holds the active server and a default server; neither may be null.
 */
package io.ralbetia.interfaces

import io.ralbetia.models.frontend.server.PServer

interface ServerDelegate {
    var server: PServer
    var defaultServer: PServer
}
