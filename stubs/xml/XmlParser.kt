// Stand-in for the Phrase SDK's internal XML translation parser (remote texts; the SDK is not served here): reads a
// cached translation file in Android's <resources><string name="..">..</string></resources> form.
package xml

import com.phrase.android.sdk.repo.PhraseData
import java.io.File
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

class XmlParser @Throws(XmlPullParserException::class) constructor(kind: Int) {
    private val factory: XmlPullParserFactory = XmlPullParserFactory.newInstance()

    @Throws(XmlPullParserException::class)
    fun parse(file: File): PhraseData {
        val strings = LinkedHashMap<String, String>()
        file.inputStream().use { input ->
            val parser = factory.newPullParser()
            parser.setInput(input, "UTF-8")
            var name: String? = null
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                when (parser.eventType) {
                    XmlPullParser.START_TAG -> name = if (parser.name == "string") parser.getAttributeValue(null, "name") else null
                    XmlPullParser.TEXT -> if (name != null) strings[name] = (strings[name] ?: "") + parser.text
                    XmlPullParser.END_TAG -> name = null
                }
            }
        }
        return PhraseData(strings)
    }
}
