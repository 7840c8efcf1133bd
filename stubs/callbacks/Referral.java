// Stand-in for the Maps SDK's info-window click listener that ViewHelper kind 25 registers.
package callbacks;

public interface Referral {
    void onInfoWindowClick(Object marker);
}
