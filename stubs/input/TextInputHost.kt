// Stand-in for Compose UI's text input service host (not served here): the view that input connections attach to.
package input

import android.view.View

class TextInputHost(@JvmField val view: View)
