/*
 * Click action for one of two option views on DebugSettingsActivity: it sets payRideEnabled, marks
 * the clicked view selected and clears the other option, then refreshes the tunnel type views and
 * shows the restart dialog.
 */
package debug.settings

import android.view.View
import io.ralbetia.ralbetia_android_design_system_module.puitextview.PUITextviewSelectable
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.debug_settings.DebugSettingsActivity

// Index 0 turns the option off, any other index turns it on
class DebugSettingsToggle(private val activity:DebugSettingsActivity,
                          private val view:View,
                          private val index:Int) :()->Unit{
        override fun invoke(){
            // Both branches run the same steps, differing only in the flag value and which cached
            // view, pui_payrIDE or pui_freerIDE, is cleared.
            when(index){
                0->{
                    activity.payRideEnabled = false;
                    view.isSelected = true;
                    (activity.findCachedView(R.id.pui_payrIDE) as PUITextviewSelectable).isSelected =
                            false;
                    activity.updateTunnelTypeViews();
                    DebugSettingsActivity.showRestartDialog(activity);
                }else->{
                activity.payRideEnabled = true;
                view.isSelected = true;
                (activity.findCachedView(R.id.pui_freerIDE) as PUITextviewSelectable).isSelected =
                        false;
                activity.updateTunnelTypeViews();
                DebugSettingsActivity.showRestartDialog(activity);}
            }
        }
}
