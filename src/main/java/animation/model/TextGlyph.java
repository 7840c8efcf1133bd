/*
 * Stores one glyph's character, size and width; the constructor takes size before width, unlike
 * the field order.
 */
package animation.model;

/**
 * Internal class model for Text glyphs.
 */
public final class TextGlyph {
    public final String character;
    public final float width;
    public final float size;

    public TextGlyph(String character, float size, float width) {
        this.character = character;
        this.width = width;
        this.size = size;
    }
}
