// Stand-in for a Compose UI receiver scope (not served here) that UnitReceiverBlock kind 0 expects.
package app.ui.geometry

interface ComposeViewScope
