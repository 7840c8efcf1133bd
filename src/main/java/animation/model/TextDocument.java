/*
 * Describes a text layer: a glyph list, a character, a font size, a font family and the text
 * itself, with a hash built from the character, text and family.
 */
package animation.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Internal class model for Text layers.
 */
public final class TextDocument {
    public final List glyphs;
    public final char character;
    public final double fontSize;
    public final String fontFamily;
    public final String text;

    public TextDocument(ArrayList glyphs, char character, double fontSize, String fontFamily, String text) {
        this.glyphs = glyphs;
        this.character = character;
        this.fontSize = fontSize;
        this.fontFamily = fontFamily;
        this.text = text;
    }

    /**
     * Starts from 0 and folds in each value by multiplying by 31 and adding it; both strings must
     * be non-null, since hashCode is called on each.
     */
    public static int hashOf(char character, String fontName, String fontFamily) {
        int result = 0;
        result = 31 * result + character;
        result = 31 * result + fontName.hashCode();
        result = 31 * result + fontFamily.hashCode();
        return result;
    }

    @Override
    public int hashCode() {
        return hashOf(character, text, fontFamily);
    }
}
