// Stand-in for the Phrase SDK's internal translation data (remote texts; the SDK is not served here): the texts
// of one locale by resource name, as MultiHolder kind 7 caches them per locale.
package com.phrase.android.sdk.repo

class PhraseData(@JvmField val strings: Map<String, String>)
