package services

/** The app world's service locator under the name the settings screens use: di.providers.Analytics. */
typealias ServiceLocator = di.providers.Analytics
