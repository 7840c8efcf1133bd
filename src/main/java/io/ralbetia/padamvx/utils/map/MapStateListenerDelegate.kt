/*
 * Tells a listener through onMapReady that the map is ready.
 */
package io.ralbetia.padamvx.utils.map

interface MapStateListenerDelegate {

    fun onMapReady()
}
