// Adapter: the renamed name of androidx.core's SupportMenu (served, core 1.3.1).
package menu;

public interface Currency2 extends androidx.core.internal.view.SupportMenu {
}
