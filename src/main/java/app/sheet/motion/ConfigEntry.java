package app.sheet.motion;

/**
 * A form entry's values as its users read them: the text it shows, its label, the presenter and
 * context it belongs to and its root view.
 */
public class ConfigEntry {
    public Object text;
    public Object label;
    public Object presenter;
    public Object context;
    public Object rootView;
}
