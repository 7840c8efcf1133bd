package io.ralbetia.padamvx;

/**
 * The build's constants, as the Android build writes them for the debug build of the demo flavor
 * (whose BRAND and HOST_NAME are also in res/raw/flavors).
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "io.ralbetia.padamvx";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "demo";
  public static final int VERSION_CODE = 69;
  public static final String VERSION_NAME = "2.9.6.69";
  // Fields from the flavor
  public static final String BRAND = "Demo Transit";
  public static final String HOST_NAME = "demo-transit.example";
  // Fields from the default config: the side menu's entries after Home_MAP
  public static final String[] NODE_NAMES = {"Menu_WALLET", "Menu_RIDES", "Menu_CONTACT"};
}
