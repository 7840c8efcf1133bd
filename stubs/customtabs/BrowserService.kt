// Stand-in for androidx.browser's ICustomTabsService binder (not served here), which MultiHolder kind 0 (a custom
// tabs session) only keeps.
package customtabs

interface BrowserService
