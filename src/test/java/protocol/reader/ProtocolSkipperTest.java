package protocol.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import protocol.ProtocolException;
import protocol.transport.Transport;

/** A whole compact-encoded struct is skipped, nested values included, and the depth limit holds. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolSkipperTest {

    /** struct {1: i32 5, 2: list<string> ["a", "b"], 3: bool true, 4: map<i32, i32> {1: 2}}, then 0x7f */
    private static final byte[] STRUCT_THEN_MARKER = {
            0x15, 0x0a,
            0x19, 0x28, 0x01, 'a', 0x01, 'b',
            0x11,
            0x1b, 0x01, 0x55, 0x02, 0x04,
            0x00,
            0x7f};

    private static ProtocolReader reader(final byte[] data) {
        return new AbstractProtocolReader.Factory().create(new Transport() {
            int position;

            @Override
            public int read(byte[] buf, int off, int len) {
                if (position >= data.length) {
                    return -1;
                }
                int n = Math.min(len, data.length - position);
                System.arraycopy(data, position, buf, off, n);
                position += n;
                return n;
            }

            @Override
            public void write(byte[] buf, int off, int len) {
            }
        });
    }

    @Test
    public void skipsAStructWithNestedValues() throws Exception {
        ProtocolReader reader = reader(STRUCT_THEN_MARKER);
        ProtocolSkipper.skip(reader, (byte) 12);
        assertEquals(0x7f, reader.readByte());
    }

    @Test
    public void nestingDeeperThanTheLimitAndTruncatedDataFail() {
        try {
            ProtocolSkipper.skip(reader(STRUCT_THEN_MARKER), (byte) 12, 1);
            fail();
        } catch (ProtocolException e) {
            assertTrue(e.getMessage().contains("depth"));
        }
        try {
            ProtocolSkipper.skip(reader(new byte[]{0x15}), (byte) 12);
            fail();
        } catch (ProtocolException expected) {
        }
    }

    @Test
    public void compactDataSelectsTheCompactReader() {
        ReaderFactory fallback = new BitSetReader.BitSetReaderFactory();
        assertTrue(ProtocolSkipper.selectFactory(STRUCT_THEN_MARKER, fallback) instanceof AbstractProtocolReader.Factory);
        assertTrue(ProtocolSkipper.selectFactory(new byte[]{0x0c, 0x00}, fallback) == fallback);
    }
}
