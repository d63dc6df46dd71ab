package protocol.reader;

/**
 * Header of a struct field: its type (0 ends the struct) and its id.
 */
public class FieldHeader {
    public final byte type;
    public final short id;

    public FieldHeader(byte type, short id) {
        this.type = type;
        this.id = id;
    }
}
