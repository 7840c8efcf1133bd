package app.booking2;

/** What shows the marketing announcements of a screen (MarketingEventPresenter). */
public interface MarketingListener {
}
