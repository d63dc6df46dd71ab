/*
 * Reads and throws away one value of a given type code, recursing through structs, maps, lists and
 * sets, and picks a reader factory by looking at the first raw bytes. One static depth limit,
 * shared by all callers, bounds the recursion of the two-argument skip.
 */
package protocol.reader;

import protocol.ProtocolException;

public class ProtocolSkipper {
    /**
     * Effectively unlimited by default; setMaxSkipDepth changes it for every later two-argument
     * skip.
     */
    private static int maxSkipDepth = Integer.MAX_VALUE;

    public static void setMaxSkipDepth(int depth) {
        maxSkipDepth = depth;
    }

    public static void skip(ProtocolReader protocolReader, byte type) throws ProtocolException {
        skip(protocolReader, type, maxSkipDepth);
    }

    // Reads and discards one value of the given type, descending at most maxDepth levels into nested values.
    public static void skip(ProtocolReader protocolReader, byte type, int maxDepth) throws ProtocolException {
        int i;
        // Checked before the type, so even a scalar at depth 0 throws. Each container level passes
        // maxDepth-1, so a limit of 2 allows a struct of scalars but not a struct holding a
        // non-empty list.
        if (maxDepth <= 0) {
            throw new ProtocolException("Maximum skip depth exceeded");
        }
        switch (type) {
            case (byte) 2:
                protocolReader.readBool();
                return;
            case (byte) 3:
                protocolReader.readByte();
                return;
            case (byte) 4:
                protocolReader.readDouble();
                return;
            case (byte) 6:
                protocolReader.readI16();
                return;
            case (byte) 8:
                protocolReader.readI32();
                return;
            case (byte) 10:
                protocolReader.readI64();
                return;
            case (byte) 11:
                protocolReader.readString();
                return;
            case (byte) 12:
                protocolReader.readStructBegin();
                while (true) {
                    FieldHeader readFieldBegin = protocolReader.readFieldBegin();
                    // Type code 0 ends the field list, so the loop reads the struct end and
                    // returns.
                    if (readFieldBegin.type != (byte) 0) {
                        byte fieldType = readFieldBegin.type;
                        skip(protocolReader, fieldType, maxDepth - 1);
                        protocolReader.readFieldEnd();
                    } else {
                        protocolReader.readStructEnd();
                        return;
                    }
                }
            case (byte) 13:
                MapHeader readMapBegin = protocolReader.readMapBegin();
                for (i = 0; i < readMapBegin.size; i++) {
                    byte keyType = readMapBegin.keyType;
                    // A key and its value both go down exactly one level.
                    int depth = maxDepth - 1;
                    skip(protocolReader, keyType, depth);
                    skip(protocolReader, readMapBegin.valueType, depth);
                }
                protocolReader.readMapEnd();
                return;
            case (byte) 14:
                ListHeader readListBegin = protocolReader.readListBegin();
                for (i = 0; i < readListBegin.size; i++) {
                    skip(protocolReader, readListBegin.elemType, maxDepth - 1);
                }
                protocolReader.readListEnd();
                return;
            case (byte) 15:
                SetHeader readSetBegin = protocolReader.readSetBegin();
                for (i = 0; i < readSetBegin.size; i++) {
                    skip(protocolReader, readSetBegin.elemType, maxDepth - 1);
                }
                protocolReader.readSetEnd();
                return;
            // Unknown type codes read nothing and return quietly.
            default:
                return;
        }
    }

    public static ReaderFactory selectFactory(byte[] data, ReaderFactory readerFactory) {
        // data[0] is read without a length check, so the array must be non-empty. Bytes are
        // signed, so only 17 to 127 pass the first test; otherwise the top bit of the second byte
        // picks the base factory over the given one.
        if (data[0] > (byte) 16) {
            return new AbstractProtocolReader.Factory();
        }
        if (data.length <= 1 || (data[1] & 128) == 0) {
            return readerFactory;
        }
        return new AbstractProtocolReader.Factory();
    }
}
