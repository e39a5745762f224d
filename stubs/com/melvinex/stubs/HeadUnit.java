package com.melvinex.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the head unit, a device that can't be had here. It pairs itself with Robolectric's
 * shadow Bluetooth adapter, reads the app's frames from the shared RFCOMM socket, checks each CRC
 * and answers each request with the classic-link reply frame built from the state below. Frames:
 * 0xF8, len, payload (len - 1 bytes), CRC-8 (Dallas/Maxim) over all before it, 0xFF.
 */
public class HeadUnit extends Thread
{
    public String name;
    /** 0x50 data[1]: 0 off, 1 tuner, 2 weather, 3/4 media, 5 SiriusXM, 6/7 input, 8 Bluetooth. */
    public int status = 1;
    /** 0x50 data[2]: 7 muted, 18 asks for the source mask. */
    public int mute;
    /** Bit n: the speaker of zone n. */
    public int speakers = 0x0F;
    public int volume = 24, sub = 10, bass = 3, midrange, treble = -2, balance = -3, fade = 2;
    public boolean loudness = true;
    public int maxVolume = 40, maxSub = 40, maxBass = 7, maxMidrange = 7, maxTreble = 7, maxBalance = 12, maxFade = 12;
    /** Zone A..D maxima, main then sub for each. */
    public int[] zoneMax = {40, 40, 40, 40, 40, 40, 40, 40};
    /** 0/2 AM, 1/3 FM, 4 weather, 5 SiriusXM. */
    public int band = 1;
    /** 0x53 data[16] play state and data[17] mode. */
    public int playState, mediaMode = 1;
    /** 0x54 data[1]: 0/6 AUX1, 1 AUX2, 3 USB1, 4 USB2. */
    public int input = 3;
    /** 0x5e data[2]: 1 play, 2 pause. */
    public int bluetoothPlay = 1;
    public int sourceMask = 0x41A9;
    public boolean[] zonesOn = {true, true, true, false};
    public int[] zoneVolume = {20, 15, 10, 0};
    public int[] zoneSub = {8, 6, 4, 0};
    public int zoneMute;
    /** 0x5f data[18]: 0x01 loudness, 0x02 fade, 0x04 balance, 0x08 sub. */
    public int eq = 0x0F;

    /** Payloads of the well-formed request frames read, in order. */
    public final List<int[]> requests = new CopyOnWriteArrayList<int[]>();
    /** Frames dropped for a bad CRC or trailer. */
    public volatile int badFrames;

    private final InputStream fromApp;
    private final OutputStream toApp;

    private HeadUnit(String name, BluetoothSocket socket) throws IOException
    {
        this.name = name;
        fromApp = shadowOf(socket).getOutputStreamSink();
        toApp = shadowOf(socket).getInputStreamFeeder();
        setDaemon(true);
    }

    /**
     * Pairs a unit under name with the default adapter and starts it listening.
     */
    public static HeadUnit pair(String name) throws IOException
    {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(device).setName(name);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(device));
        HeadUnit unit = new HeadUnit(name, device.createRfcommSocketToServiceRecord(UUID.randomUUID()));
        unit.start();
        return unit;
    }

    public static int crc8(int[] bytes, int count)
    {
        int crc = 0;
        for (int i = 0; i < count; i++)
        {
            crc ^= bytes[i] & 0xff;
            for (int bit = 0; bit < 8; bit++)
            {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0x8C : crc >>> 1;
            }
        }
        return crc;
    }

    @Override
    public void run()
    {
        try
        {
            while (true)
            {
                if (next() != 0xF8)
                {
                    continue;
                }
                int len = next();
                int[] frame = new int[len + 3];
                frame[0] = 0xF8;
                frame[1] = len;
                for (int i = 2; i < frame.length; i++)
                {
                    frame[i] = next();
                }
                if (frame[len + 2] != 0xFF || frame[len + 1] != crc8(frame, len + 1))
                {
                    badFrames++;
                    continue;
                }
                int[] payload = new int[len - 1];
                System.arraycopy(frame, 2, payload, 0, len - 1);
                requests.add(payload);
                answer(payload[0]);
            }
        }
        catch (IOException e)
        {
            // Interrupted or the app's end closed: the unit stops listening.
        }
    }

    private int next() throws IOException
    {
        int b = fromApp.read();
        if (b < 0)
        {
            throw new EOFException();
        }
        return b;
    }

    private void answer(int code) throws IOException
    {
        switch (code)
        {
            case 0x11:
                int[] nameFrame = new int[57];
                nameFrame[0] = 0x11;
                byte[] text = name.getBytes("UTF-8");
                for (int i = 0; i < text.length && i < 16; i++)
                {
                    nameFrame[41 + i] = text[i] & 0xff;
                }
                send(nameFrame);
                break;
            case 0x13:
                send(0x13, 0);
                break;
            case 0x50:
                send(0x50, status, mute, 0, 0, speakers);
                break;
            case 0x51:
                send(0x51, volume, bass, treble, balance, fade, loudness ? 1 : 0, midrange);
                break;
            case 0x52:
                send(0x52, band);
                break;
            case 0x53:
                int[] media = new int[26];
                media[0] = 0x53;
                media[16] = playState;
                media[17] = mediaMode;
                send(media);
                break;
            case 0x54:
            case 0x58:
                send(0x58, sourceMask >>> 24, sourceMask >>> 16, sourceMask >>> 8, sourceMask);
                // Asked for its input, a unit playing an input names it too.
                if (code == 0x54 && (status == 6 || status == 7))
                {
                    send(0x54, input);
                }
                break;
            case 0x55:
                send(0x55, 0, zonesOn[0] ? 1 : 0, zonesOn[1] ? 1 : 0, zonesOn[2] ? 1 : 0, zonesOn[3] ? 1 : 0);
                break;
            case 0x5c:
                send(0x5c, maxVolume, maxSub, zoneMax[0], zoneMax[1], zoneMax[2], zoneMax[3], zoneMax[4], zoneMax[5],
                        zoneMax[6], zoneMax[7], -maxBass, maxBass, -maxMidrange, maxMidrange, -maxTreble, maxTreble,
                        -maxBalance, maxBalance, -maxFade, maxFade);
                break;
            case 0x5d:
                send(0x5d, 0, band);
                break;
            case 0x5e:
                send(0x5e, 0, bluetoothPlay);
                break;
            case 0x5f:
                int zoneBits = 0;
                for (int i = 0; i < 4; i++)
                {
                    zoneBits |= zonesOn[i] ? 1 << i : 0;
                }
                send(0x5f, volume, sub, zoneVolume[0], zoneSub[0], zoneVolume[1], zoneSub[1], zoneVolume[2], zoneSub[2],
                        zoneVolume[3], zoneSub[3], bass, midrange, treble, balance, fade, zoneMute, zoneBits, eq, 0, 0);
                break;
            default:
                // A request with no reply frame, such as 0x60 and 0x61, is acknowledged.
                send(0xFF);
                break;
        }
    }

    /**
     * The frame that carries this payload; values are taken as bytes.
     */
    public static byte[] frame(int... payload)
    {
        int[] frame = new int[payload.length + 4];
        frame[0] = 0xF8;
        frame[1] = payload.length + 1;
        for (int i = 0; i < payload.length; i++)
        {
            frame[i + 2] = payload[i] & 0xff;
        }
        frame[frame.length - 2] = crc8(frame, frame.length - 2);
        frame[frame.length - 1] = 0xFF;
        byte[] bytes = new byte[frame.length];
        for (int i = 0; i < frame.length; i++)
        {
            bytes[i] = (byte) frame[i];
        }
        return bytes;
    }

    /**
     * Sends one frame with this payload, unasked or as a reply.
     */
    public synchronized void send(int... payload) throws IOException
    {
        toApp.write(frame(payload));
        toApp.flush();
    }

    /**
     * Closes the unit's end: the app reads the end of the stream.
     */
    public void closeLink() throws IOException
    {
        toApp.close();
    }
}
