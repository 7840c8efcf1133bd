// Stand-ins for Compose UI's composition locals (androidx.compose.ui.platform, not served here): the keys under
// which a composer provides the density and the view configuration.
package androidx.compose.ui.platform

object LocalDensity

object LocalViewConfiguration
