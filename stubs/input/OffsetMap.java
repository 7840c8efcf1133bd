// Stand-in for Compose text's OffsetMapping (not served here) between the field's text and its shown text.
package input;

public interface OffsetMap {
}
