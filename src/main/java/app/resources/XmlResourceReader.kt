/*
 * Adapts a plain XmlPullParser to XmlResourceParser by delegation: pull methods go to the parser,
 * and AttributeSet methods go to a set made from it by Xml.asAttributeSet. The attribute methods
 * that both interfaces declare are overridden to read the parser directly. close() closes only
 * inputStream, if one was set, and not the parser.
 */
package app.resources

import android.content.res.XmlResourceParser
import android.util.AttributeSet
import android.util.Xml
import org.xmlpull.v1.XmlPullParser
import java.io.InputStream

/** An XmlResourceParser over an xml file: parser reads inputStream, which close() closes. */
class XmlResourceReader @JvmOverloads constructor(
    @JvmField val parser: XmlPullParser = Xml.newPullParser(),
    private val attributes: AttributeSet = Xml.asAttributeSet(parser)
) : XmlResourceParser, XmlPullParser by parser, AttributeSet by attributes {

    @JvmField var inputStream: InputStream? = null
    @JvmField var source: Any? = null

    override fun getAttributeCount(): Int = parser.attributeCount
    override fun getAttributeName(index: Int): String = parser.getAttributeName(index)
    override fun getAttributeValue(index: Int): String = parser.getAttributeValue(index)
    override fun getAttributeValue(namespace: String?, name: String?): String? = parser.getAttributeValue(namespace, name)
    override fun getAttributeNamespace(index: Int): String = parser.getAttributeNamespace(index)
    override fun getPositionDescription(): String = parser.positionDescription

    override fun close() {
        inputStream?.close()
    }
}
