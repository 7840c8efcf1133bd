// Stand-in for one end of a Compose animation range (ViewHelper kind 27 keeps a start and an end).
package ranges;

public class Bound {
}
