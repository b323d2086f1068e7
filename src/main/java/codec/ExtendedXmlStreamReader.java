package codec;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * Extensions to the XMLStreamReader facility.
 *
 */
public interface ExtendedXmlStreamReader extends XMLStreamReader {

    /**
     * Gets the character sequence associated with the current event.
     *
     * @return the character sequence
     * @throws javax.xml.stream.XMLStreamException if the operation fails
     */
    CharSequence getTextCharSequence() throws XMLStreamException;

}
