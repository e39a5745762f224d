/*
 * Reads a Bluetooth socket's input on its own thread and reassembles the bytes into frames. It
 * checks each frame's trailer and CRC and posts valid payloads to MainControlActivity.mHandler,
 * while writeData sends bytes out through the same socket. ConnectThread builds it with a
 * connected socket and starts it, and ConnectThread.sendData calls writeData from other threads.
 * The loop ends when Constant.STOPREC is false, the stream ends or a read throws.
 */
package com.melvinex;

import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.melvinex.activity.ui.MainControlActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ReceiveDatas extends Thread
{
    private BluetoothSocket mmSocket = null;
    private InputStream mmInStream = null;
    private OutputStream mmOutStream = null;
    private Message messageGet;

    public ReceiveDatas()
    {
        super();
    }

    public ReceiveDatas(Handler handler)
    {
        super();
    }

    /**
     * Only this constructor stores a socket and streams. The others leave them null, so writeData
     * returns at once for them.
     */
    public ReceiveDatas(BluetoothSocket socket)
    {
        mmSocket = socket;

        try
        {
            mmInStream = socket.getInputStream();
            mmOutStream = socket.getOutputStream();
        }
        catch (IOException e)
        {
        }
    }

    @Override
    public void run()
    {
        int bytes; // Continue to listen for messages
        // Bytes pile up in this list across reads, so a frame split over several reads is
        // completed by later ones.
        List<Integer> anaList = new ArrayList<Integer>();
        byte[] buffer = new byte[1024];

        while (Constant.STOPREC)
        {
            try
            {
                int f;
                // read blocks until data arrives. It returns -1 at end of stream, which takes the
                // else branch below.
                bytes = mmInStream.read(buffer);
                if (bytes > 0)
                {
                    for (int j = 0; j < bytes; j++)
                    {
                        // Masking stores each byte as 0 to 255, so 0xF8 and 0xFF compare as
                        // positive ints.
                        anaList.add(buffer[j] & 0xff);
                    }
                    // Frame layout: 0xF8, len, payload (len - 1 bytes), CRC, 0xFF
                    while (anaList.size() > 3)
                    {
                        f = anaList.size();
                        int count = 0;
                        // Scans for the first 0xF8 from the front. count ends at its index, or at
                        // the list size when there is none, and f ends at the number of bytes
                        // after it.
                        while (f > 0)
                        {
                            f--;
                            if ((anaList.get(count) & 0xff) != 0xf8)
                            {
                                count++;
                            }
                            else
                            {
                                break;
                            }
                        }
                        if (f == 0)
                        {
                            // No header, or one only at the end: the bytes before it start no frame
                            anaList.subList(0, count).clear();
                            break;
                        }
                        f = count + 1;
                        if (f >= anaList.size())
                        {
                            break;
                        }
                        int len = anaList.get(f);
                        // Wait for the rest of the frame
                        if (count + len + 2 >= anaList.size())
                        {
                            break;
                        }
                        if ((anaList.get(count + len + 2) & 0xff) != 0xff)
                        {
                            // Bad trailer: drop the header and look for the next frame
                            anaList.subList(0, count + 1).clear();
                            // Only the header goes, so an 0xF8 further in can start the next
                            // frame.
                            continue;
                        }

                        // Table-driven 8-bit CRC starting at 0 over the header, the length byte
                        // and the payload, that is len + 1 bytes. The byte after them must equal
                        // the result.
                        int temp = 0;
                        for (int i = 0; i < len + 1; i++)
                        {
                            temp = SendDataPress.crc_array[(temp ^ anaList.get(count + i)) & 0xff] & 0xff;
                        }
                        int crc = anaList.get(count + len + 1) & 0xff;
                        // A frame needs at least one payload byte
                        if (crc == temp && len > 1)
                        {
                            // ack signal
                            int tempAck[] = new int[len - 1];
                            for (int i = 0; i < len - 1; i++)
                            {
                                tempAck[i] = anaList.get(count + 2 + i);
                            }
                            // A one-byte payload of 0xFF is posted as REC_ACK. Any other payload
                            // counts up rec_ack_flag and goes out as REFLASH_UI_ACTION.
                            if (
                                ((tempAck[0] & 0xff) == 0xff)
                             && (len - 1) == 1
                            )
                            {
                                messageGet = new Message();
                                messageGet.obj = tempAck;
                                messageGet.what = Constant.REC_ACK;
                                MainControlActivity.mHandler.sendMessage(messageGet);
                            }
                            else
                            {
                                MainControlActivity.rec_ack_flag++;
                                messageGet = new Message();
                                messageGet.obj = tempAck;
                                messageGet.what = Constant.REFLASH_UI_ACTION;
                                MainControlActivity.mHandler.sendMessage(messageGet);
                            }
                        }
                        // The whole frame and any bytes before its header are removed whether or
                        // not the CRC matched, so a frame with a bad CRC is dropped without
                        // notice. For example, F8 02 10 c FF has len 2 and one payload byte, and
                        // clears five entries.
                        anaList.subList(0, count + len + 3).clear();
                    }
                }
                else
                {
                    // End of stream posts what 51 with the text "no data" and leaves the loop.
                    messageGet = new Message();
                    messageGet.obj = "no data";
                    messageGet.what = 51;
                    MainControlActivity.mHandler.sendMessage(messageGet);
                    break;
                }
            }
            catch (IOException e)
            {
                // A read error closes the input and ends the thread, for example when
                // ConnectThread.cancel closes the socket during a blocked read.
                try
                {
                    if (mmInStream != null)
                    {
                        mmInStream.close();
                    }
                }
                catch (IOException e1)
                {
                    e1.printStackTrace();
                }
                break;
            }

            try
            {
                // An interrupt is only printed and never ends the loop.
                sleep(1);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }

        if (mmInStream != null)
        {
            try
            {
                mmInStream.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    // Write data
    public void writeData(byte[] writeBuff)
    {
        if (mmSocket == null)
        {
            return;
        }
        try
        {
            // Each outgoing buffer is logged as hex before writing. Write and flush errors are
            // printed, not thrown, and flush still runs after a failed write.
            Log.i("info", "W=" + toHex(writeBuff));
            if (mmOutStream != null)
            {
                mmOutStream.write(writeBuff);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                if (mmOutStream != null)
                {
                    mmOutStream.flush(); // 清除写缓存
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    // Converts a byte array to an uppercase hex string
    public static String toHex(byte[] data)
    {
        // Each byte gives two digits, high nibble first. For example, {0x0A, (byte) 0xF8} gives
        // "0AF8".
        StringBuffer strBuff = new StringBuffer(data.length * 2);
        for (int i = 0; i < data.length; i++)
        {
            strBuff.append(Character.forDigit((data[i] & 0xf0) >> 4, 16));
            strBuff.append(Character.forDigit(data[i] & 0x0f, 16));
        }
        return strBuff.toString().toUpperCase();
    }

    // Converts the low byte of each int to an uppercase hex string
    public static String intStrToHex(int[] data)
    {
        // Only the low 8 bits of each int are shown, so 0x1F3 gives "F3".
        StringBuffer strBuff = new StringBuffer(data.length * 2);
        for (int i = 0; i < data.length; i++)
        {
            strBuff.append(Character.forDigit((data[i] & 0xf0) >> 4, 16));
            strBuff.append(Character.forDigit(data[i] & 0x0f, 16));
        }
        return strBuff.toString().toUpperCase();
    }
}
