/*
 * Reads an entire input stream into a byte buffer that grows as needed, and exposes that internal
 * array itself rather than a copy, so callers must read only its first size() bytes.
 */
package codec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A simple expanding byte stream writer.
 *
 */
final class ExpandingByteStream extends ByteArrayOutputStream {

    public ExpandingByteStream(int initialCapacity) {
        super(initialCapacity);
    }

    public byte[] getBuffer() {
        return this.buf;
    }

    public void readFully(InputStream in) throws IOException {
        while (true) {
            // Doubles the array whenever it is full so each read gets room, e.g. a capacity of 16
            // becomes 32.
            if (this.count == this.buf.length) {
                byte[] larger = new byte[this.buf.length * 2];
                System.arraycopy(this.buf, 0, larger, 0, this.buf.length);
                this.buf = larger;
            }
            int rem = this.buf.length - this.count;
            int bytesRead = in.read(this.buf, this.count, rem);
            if (bytesRead < 0) {
                return;
            }
            this.count += bytesRead;
        }
    }
}
