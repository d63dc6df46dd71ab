package protocol;

/**
 * A value could not be read or written: the data ended early or holds an impossible header.
 */
public class ProtocolException extends Exception {

    public ProtocolException(String message) {
        super(message);
    }
}
