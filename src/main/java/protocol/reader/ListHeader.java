package protocol.reader;

/**
 * Header of a list: element type and number of elements.
 */
public class ListHeader {
    public final byte elemType;
    public final int size;

    public ListHeader(byte elemType, int size) {
        this.elemType = elemType;
        this.size = size;
    }
}
