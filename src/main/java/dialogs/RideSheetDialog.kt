package dialogs

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog

/** The bottom-sheet dialog of the upcoming-ride screen that holds the passengers card. */
class RideSheetDialog(context: Context) : BottomSheetDialog(context)
