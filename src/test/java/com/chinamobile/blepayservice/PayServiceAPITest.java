package com.chinamobile.blepayservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.chinamobile.bluetoothapi.IChannel;
import com.chinamobile.bluetoothapi.IReader;
import com.chinamobile.bluetoothapi.ISession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The band's secure element answers the CPLC query; the pay service keeps the CPLC data alone. */
@RunWith(RobolectricTestRunner.class)
public class PayServiceAPITest {

    /** A card whose channel answers every command with one fixed response. */
    private static class Card implements IReader, ISession, IChannel {
        final byte[] response;
        byte[] command;
        boolean sessionClosed;

        Card(byte[] response) {
            this.response = response;
        }

        @Override public ISession openSession() { return this; }
        @Override public IChannel openLogicalChannel(byte[] aid) { return this; }
        @Override public IChannel openLogicalChannelByYL(byte[] aid) { return this; }
        @Override public byte[] transmit(byte[] command) { this.command = command; return response; }
        @Override public byte[] getSelectResponse() { return response; }
        @Override public void close() { sessionClosed = true; }
    }

    @Test
    public void cplcIsTheAnswerWithoutTagLengthAndStatus() throws Exception {
        Card card = new Card(new byte[]{(byte) 0x9F, 0x7F, 0x03, 0x47, (byte) 0x90, 0x51, (byte) 0x90, 0x00});
        assertEquals("479051", new PayServiceAPI(null).getCPLCInfo(new IReader[]{card}));
        assertTrue(Arrays.equals(new byte[]{(byte) 0x80, (byte) 0xCA, (byte) 0x9F, 0x7F, 0x00}, card.command));
        assertTrue(card.sessionClosed);
    }

    @Test
    public void emptyOrShortAnswersGiveNoCplc() throws Exception {
        PayServiceAPI api = new PayServiceAPI(null);
        Card empty = new Card(new byte[0]);
        assertNull(api.getCPLCInfo(new IReader[]{empty}));
        assertTrue(empty.sessionClosed);
        assertNull(api.getCPLCInfo(new IReader[]{new Card(new byte[]{(byte) 0x9F, 0x7F, 0x00})}));
        assertNull(api.getCPLCInfo(new IReader[0]));
        assertNull(api.getBTCInfo());
    }
}
