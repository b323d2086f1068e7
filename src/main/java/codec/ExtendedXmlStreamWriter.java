package codec;

import javax.activation.DataHandler;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * Extensions to the XMLStreamWriter facility.
 *
 */
public interface ExtendedXmlStreamWriter extends XMLStreamWriter {

    /**
     * Writes a wrapped bag of binary data: typically binary encoded content.
     *
     * @param object the data handler to be written
     * @throws XMLStreamException if the operation fails
     */
    public void writeDataHandler(DataHandler object) throws XMLStreamException;

}
