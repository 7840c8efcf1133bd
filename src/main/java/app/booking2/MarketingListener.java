package app.booking2;

/** What the map's marketing announcements are handed to (MarketingEventPresenter shows them). */
public interface MarketingListener {
}
