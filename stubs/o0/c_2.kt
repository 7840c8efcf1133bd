// Stand-in for Compose text's layout intrinsics holder (androidx.compose.ui.text.android.LayoutIntrinsics, not served
// here): the boring-layout metrics of a text, once measured.
package o0

import android.text.BoringLayout
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class c_2 {
    @JvmField
    val a: MutableState<BoringLayout.Metrics?> = mutableStateOf(null)
}
