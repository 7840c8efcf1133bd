// Adapter: the renamed name of appcompat's support ActionMode (served, androidx.appcompat.view.ActionMode).
package actionmode;

public abstract class ActionModeWrapper extends androidx.appcompat.view.ActionMode {
}
