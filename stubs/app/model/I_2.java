// Stand-in for the list item that UiCallback's default kind compares by its key c (an obfuscated library item
// type; nothing in the app builds one).
package app.model;

public class I_2 {
    public Object c;
}
