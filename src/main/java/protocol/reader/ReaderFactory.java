package protocol.reader;

import protocol.transport.Transport;

/**
 * Makes the reader of one encoding over a transport.
 */
public interface ReaderFactory {
    ProtocolReader create(Transport transport);
}
