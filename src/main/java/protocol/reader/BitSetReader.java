/*
 * Reads and writes java.util.BitSet values as big-endian byte arrays, using the inherited
 * single-byte reads and writes and reporting BitSetCodec as its codec.
 */
package protocol.reader;

import protocol.ProtocolException;
import protocol.codec.BitSetCodec;
import protocol.codec.Codec;
import protocol.transport.Transport;

import java.util.BitSet;

public final class BitSetReader extends AbstractProtocolReader {

    public static class BitSetReaderFactory implements ReaderFactory {
        @Override
        public ProtocolReader create(Transport transport) {
            return new BitSetReader(transport);
        }
    }

    public BitSetReader(Transport transport) {
        super(transport);
    }

    @Override
    public Class<? extends Codec> codecClass() {
        return BitSetCodec.class;
    }

    public void writeBits(BitSet bitSet, int bits) throws ProtocolException {
        for (byte b : toBytes(bitSet, bits)) {
            writeByte(b);
        }
    }

    public BitSet readBitSet(int bits) throws ProtocolException {
        // The byte count is bits rounded up to whole bytes, so 10 bits reads 2 bytes; 0 bits reads
        // none and returns an empty set.
        byte[] bytes = new byte[((int) Math.ceil(((double) bits) / 8.0d))];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = readByte();
        }
        return fromBytes(bytes);
    }

    // Bit 0 is the lowest bit of the last byte.
    public static BitSet fromBytes(byte[] bytes) {
        BitSet bitSet = new BitSet();
        for (int i = 0; i < bytes.length * 8; i++) {
            // Bit i sits in byte length-1-i/8 at position i%8, so with 2 bytes bit 9 is bit 1 of
            // bytes[0]. The sign-extended byte masked with 128 still gives a positive int, so bit
            // 7 passes the > 0 test.
            if ((bytes[(bytes.length - (i / 8)) - 1] & (1 << (i % 8))) > 0) {
                bitSet.set(i);
            }
        }
        return bitSet;
    }

    public static byte[] toBytes(BitSet bitSet, int bits) {
        byte[] bytes = new byte[((int) Math.ceil(((double) bits) / 8.0d))];
        // Every set bit must be below bits, since a higher one maps to a negative index and
        // throws.
        for (int i = 0; i < bitSet.length(); i++) {
            if (bitSet.get(i)) {
                int length = (bytes.length - (i / 8)) - 1;
                bytes[length] = (byte) (bytes[length] | (1 << (i % 8)));
            }
        }
        return bytes;
    }
}
