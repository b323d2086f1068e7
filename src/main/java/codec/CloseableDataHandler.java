/*
 * Abstract DataHandler built on a DataSource whose subclasses must supply Closeable's close
 * method.
 */
package codec;

import java.io.Closeable;

import javax.activation.DataHandler;
import javax.activation.DataSource;

public abstract class CloseableDataHandler extends DataHandler implements Closeable {

    public CloseableDataHandler(DataSource ds) {
        super(ds);
    }
    
}
