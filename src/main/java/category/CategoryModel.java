package category;

/**
 * The screen behind a territory thumbnail (ScreenHolder kind 11): when one is given, tapping the
 * thumbnail leaves it for territory selection (SettingsClickListener kind 7); without one the
 * thumbnail only shows the territory.
 */
public interface CategoryModel {
}
