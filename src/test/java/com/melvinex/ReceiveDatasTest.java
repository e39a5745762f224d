/*
 * Feeds raw bytes to a ReceiveDatas reader through a Robolectric shadow RFCOMM socket and records
 * what it posts to MainControlActivity.mHandler. The handler is replaced so each message is copied
 * into a thread-safe list instead of reaching a screen, and awaitPosted waits up to five seconds
 * for a given count. The tests cover the CRC table, rebuilding a frame across split reads,
 * dropping bad frames and reporting the end of the stream.
 */
package com.melvinex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.melvinex.stubs.HeadUnit.frame;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.melvinex.activity.ui.MainControlActivity;
import com.melvinex.stubs.StartApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ReceiveDatasTest
{
    private final List<Message> posted = new CopyOnWriteArrayList<Message>();
    private OutputStream unit;

    @Before
    public void setUp() throws Exception
    {
        Screen.reset();
        MainControlActivity.mHandler = new Handler(Looper.getMainLooper())
        {
            @Override
            public void handleMessage(Message msg)
            {
                // The looper recycles a message after handling it, so a copy keeps what and obj
                // readable.
                posted.add(Message.obtain(msg));
            }
        };
        BluetoothSocket socket = ShadowBluetoothDevice.newInstance("00:11:22:33:44:66")
                .createRfcommSocketToServiceRecord(UUID.randomUUID());
        // Bytes written here come out of the socket input stream that the reader reads.
        unit = shadowOf(socket).getInputStreamFeeder();
        new ReceiveDatas(socket).start();
    }

    private void awaitPosted(int count) throws Exception
    {
        assertTrue(StartApp.pump(() -> posted.size() >= count, 5000));
    }

    @Test
    public void crcTableIsDallasMaxim()
    {
        // "123456789" is the standard CRC check input; starting from 0, CRC-8/MAXIM gives the
        // well-known result 0xA1 for it.
        int crc = 0;
        for (byte b : "123456789".getBytes(StandardCharsets.US_ASCII))
        {
            crc = SendDataPress.crc_array[(crc ^ b) & 0xff];
        }
        assertEquals(0xA1, crc);
    }

    @Test
    public void rebuildsFramesAcrossReadsAndPostsAcknowledgements() throws Exception
    {
        byte[] audio = frame(0x51, 20, 0xFD);
        unit.write(audio, 0, 3);
        unit.flush();
        // The pause lets the reader take the first three bytes on their own, so the frame has to
        // be joined across two reads.
        Thread.sleep(100);
        unit.write(audio, 3, audio.length - 3);
        unit.write(frame(0xFF));
        unit.flush();

        awaitPosted(2);
        assertEquals(Constant.REFLASH_UI_ACTION, posted.get(0).what);
        // The posted payload has the framing removed and the bytes unsigned, so 0xFD stays 253.
        assertArrayEquals(new int[] {0x51, 20, 0xFD}, (int[]) posted.get(0).obj);
        assertEquals(Constant.REC_ACK, posted.get(1).what);
    }

    @Test
    public void dropsBadTrailersAndCrcsThenReportsEndOfStream() throws Exception
    {
        byte[] badTrailer = frame(0x52, 1);
        badTrailer[badTrailer.length - 1] = 0x00;
        byte[] badCrc = frame(0x52, 2);
        // The byte before the trailer holds the CRC, as in the frames SendDataPress builds.
        badCrc[badCrc.length - 2] ^= 0x01;
        unit.write(badTrailer);
        unit.write(badCrc);
        unit.write(frame(0x52, 3));
        unit.flush();

        awaitPosted(1);
        unit.close();
        awaitPosted(2);
        assertArrayEquals(new int[] {0x52, 3}, (int[]) posted.get(0).obj);
        // Only the good frame and the end-of-stream 51 are posted; the two bad frames leave
        // nothing.
        assertEquals(51, posted.get(1).what);
        assertEquals(2, posted.size());
    }
}
