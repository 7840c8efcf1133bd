/*
 * Holds a font's family and style strings as given to the constructor.
 */
package animation.model;

public final class FontData {
    public final String family;
    public final String style;

    public FontData(String family, String name, String style) {
        this.family = family;
        this.style = style;
    }
}
