// Stand-in for Compose UI's HitPathTracker (not served here), under the name ViewHelper's pointer kind creates.
package pointer;

public class PointerTracker extends input.HitPathRoot {
}
