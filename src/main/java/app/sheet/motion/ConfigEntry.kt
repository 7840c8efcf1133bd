package app.sheet.motion

/**
 * One holder for the values that several screens keep together: a form field's text, and a search
 * panel's label, presenter, root view and context.
 */
class ConfigEntry {
    @JvmField var text: Any? = null
    @JvmField var label: Any? = null
    @JvmField var presenter: Any? = null
    @JvmField var rootView: Any? = null
    @JvmField var context: Any? = null
}
