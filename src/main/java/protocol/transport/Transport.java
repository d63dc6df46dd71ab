package protocol.transport;

import protocol.ProtocolException;

/**
 * The bytes a reader reads from and writes to.
 */
public interface Transport {

    /**
     * Reads up to len bytes into buf at off.
     *
     * @return the number of bytes read, -1 at the end of the data
     */
    int read(byte[] buf, int off, int len) throws ProtocolException;

    void write(byte[] buf, int off, int len) throws ProtocolException;
}
