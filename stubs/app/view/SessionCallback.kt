// Stand-in for androidx.browser's ICustomTabsCallback binder (not served here), which MultiHolder kind 0 (a custom
// tabs session) only keeps.
package app.view

interface SessionCallback
