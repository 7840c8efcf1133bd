// Stand-in for Compose's KeyboardActions (not served here), which ViewHelper's text-input kind holds.
package shared;

public final class KeyboardActionSet {
}
