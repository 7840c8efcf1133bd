// Stand-in for Compose UI's measured layout node (not served here), which CategoryFetchLambda's kind 0 places
// through LayoutScope.place (ContentHost.kt).
package app.ui.functions

class LayoutNode
