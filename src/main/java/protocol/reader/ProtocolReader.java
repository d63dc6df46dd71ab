package protocol.reader;

import protocol.ProtocolException;
import protocol.codec.Codec;

/**
 * Reads the values of one encoding. Types: 0 stop, 2 bool, 3 byte, 4 double, 6 i16, 8 i32,
 * 10 i64, 11 string, 12 struct, 13 map, 14 list, 15 set.
 */
public interface ProtocolReader {

    Class<? extends Codec> codecClass();

    boolean readBool() throws ProtocolException;

    byte readByte() throws ProtocolException;

    void writeByte(byte b) throws ProtocolException;

    short readI16() throws ProtocolException;

    int readI32() throws ProtocolException;

    long readI64() throws ProtocolException;

    double readDouble() throws ProtocolException;

    String readString() throws ProtocolException;

    void readStructBegin() throws ProtocolException;

    void readStructEnd() throws ProtocolException;

    FieldHeader readFieldBegin() throws ProtocolException;

    void readFieldEnd() throws ProtocolException;

    MapHeader readMapBegin() throws ProtocolException;

    void readMapEnd() throws ProtocolException;

    ListHeader readListBegin() throws ProtocolException;

    void readListEnd() throws ProtocolException;

    SetHeader readSetBegin() throws ProtocolException;

    void readSetEnd() throws ProtocolException;
}
