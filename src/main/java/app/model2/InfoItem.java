package app.model2;

/**
 * An information page of the service: its title, its URL and the analytics section it belongs to.
 */
public final class InfoItem {
    public final String title;
    public final String url;
    public final String section;

    public InfoItem(String title, String url, String section) {
        this.title = title;
        this.url = url;
        this.section = section;
    }
}
