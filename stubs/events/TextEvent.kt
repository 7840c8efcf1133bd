// Stand-in for a Compose text-input event carrying the committed text (not served here).
package events

class TextEvent(@JvmField val text: String)
