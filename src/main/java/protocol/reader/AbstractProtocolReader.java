package protocol.reader;

import protocol.ProtocolException;
import protocol.codec.Codec;
import protocol.transport.Transport;

import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Reader of the compact encoding: integers as zigzag varints, a field header as one byte holding
 * the id delta (high nibble) and the type (low nibble), booleans of fields folded into that type,
 * short list and set sizes in the header byte. Subclasses name their codec and add their own
 * values on top of readByte / writeByte.
 */
public abstract class AbstractProtocolReader implements ProtocolReader {

    /** Makes the plain compact reader (ProtocolSkipper.selectFactory picks it for compact data). */
    public static class Factory implements ReaderFactory {
        @Override
        public ProtocolReader create(Transport transport) {
            return new AbstractProtocolReader(transport) {
                @Override
                public Class<? extends Codec> codecClass() {
                    return Codec.class;
                }
            };
        }
    }

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    // compact type ids
    private static final byte BOOLEAN_TRUE = 1;
    private static final byte BOOLEAN_FALSE = 2;

    /** reader type of each compact type id (index), -1 for none */
    private static final byte[] TYPES = {0, 2, 2, 3, 6, 8, 10, 4, 11, 14, 15, 13, 12};

    protected final Transport transport;
    private final byte[] buffer = new byte[8];
    private final Deque<Short> lastFieldIds = new ArrayDeque<Short>();
    private short lastFieldId = 0;
    /** the value of a bool field, read with its header */
    private Boolean fieldBool;

    public AbstractProtocolReader(Transport transport) {
        this.transport = transport;
    }

    private void readFully(byte[] buf, int len) throws ProtocolException {
        int off = 0;
        while (off < len) {
            int n = transport.read(buf, off, len - off);
            if (n < 0) {
                throw new ProtocolException("Unexpected end of data");
            }
            off += n;
        }
    }

    private static byte toType(int compactType) throws ProtocolException {
        if (compactType < 0 || compactType >= TYPES.length) {
            throw new ProtocolException("Unknown type " + compactType);
        }
        return TYPES[compactType];
    }

    private long readVarint() throws ProtocolException {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            byte b = readByte();
            result |= (long) (b & 0x7f) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new ProtocolException("Varint too long");
    }

    private int readSize() throws ProtocolException {
        long size = readVarint();
        if (size < 0 || size > Integer.MAX_VALUE) {
            throw new ProtocolException("Negative size " + size);
        }
        return (int) size;
    }

    private static long zigzag(long n) {
        return (n >>> 1) ^ -(n & 1);
    }

    @Override
    public byte readByte() throws ProtocolException {
        readFully(buffer, 1);
        return buffer[0];
    }

    @Override
    public void writeByte(byte b) throws ProtocolException {
        transport.write(new byte[]{b}, 0, 1);
    }

    @Override
    public boolean readBool() throws ProtocolException {
        if (fieldBool != null) {
            boolean value = fieldBool;
            fieldBool = null;
            return value;
        }
        return readByte() == BOOLEAN_TRUE;
    }

    @Override
    public short readI16() throws ProtocolException {
        return (short) zigzag(readVarint());
    }

    @Override
    public int readI32() throws ProtocolException {
        return (int) zigzag(readVarint());
    }

    @Override
    public long readI64() throws ProtocolException {
        return zigzag(readVarint());
    }

    @Override
    public double readDouble() throws ProtocolException {
        readFully(buffer, 8);
        long bits = 0;
        for (int i = 7; i >= 0; i--) {
            bits = (bits << 8) | (buffer[i] & 0xff);
        }
        return Double.longBitsToDouble(bits);
    }

    @Override
    public String readString() throws ProtocolException {
        byte[] bytes = new byte[readSize()];
        readFully(bytes, bytes.length);
        return new String(bytes, UTF_8);
    }

    @Override
    public void readStructBegin() throws ProtocolException {
        lastFieldIds.push(lastFieldId);
        lastFieldId = 0;
    }

    @Override
    public void readStructEnd() throws ProtocolException {
        lastFieldId = lastFieldIds.isEmpty() ? 0 : lastFieldIds.pop();
    }

    @Override
    public FieldHeader readFieldBegin() throws ProtocolException {
        byte header = readByte();
        int compactType = header & 0x0f;
        if (compactType == 0) {
            return new FieldHeader((byte) 0, (short) 0);
        }
        int delta = (header & 0xf0) >>> 4;
        short id = delta == 0 ? readI16() : (short) (lastFieldId + delta);
        if (compactType == BOOLEAN_TRUE || compactType == BOOLEAN_FALSE) {
            fieldBool = compactType == BOOLEAN_TRUE;
        }
        lastFieldId = id;
        return new FieldHeader(toType(compactType), id);
    }

    @Override
    public void readFieldEnd() throws ProtocolException {
    }

    @Override
    public MapHeader readMapBegin() throws ProtocolException {
        int size = readSize();
        int types = size == 0 ? 0 : readByte() & 0xff;
        return new MapHeader(toType(types >>> 4), toType(types & 0x0f), size);
    }

    @Override
    public void readMapEnd() throws ProtocolException {
    }

    private int[] readCollectionHeader() throws ProtocolException {
        int header = readByte() & 0xff;
        int size = header >>> 4;
        if (size == 15) {
            size = readSize();
        }
        return new int[]{toType(header & 0x0f), size};
    }

    @Override
    public ListHeader readListBegin() throws ProtocolException {
        int[] header = readCollectionHeader();
        return new ListHeader((byte) header[0], header[1]);
    }

    @Override
    public void readListEnd() throws ProtocolException {
    }

    @Override
    public SetHeader readSetBegin() throws ProtocolException {
        int[] header = readCollectionHeader();
        return new SetHeader((byte) header[0], header[1]);
    }

    @Override
    public void readSetEnd() throws ProtocolException {
    }
}
