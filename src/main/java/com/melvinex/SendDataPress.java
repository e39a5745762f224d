package com.melvinex;

import com.melvinex.activity.ui.MainControlActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Frames requests to the unit and writes them through the link. A request frame is 0xF8, 0x02,
 * the request code, the CRC and 0xFF.
 */
public class SendDataPress
{
    /**
     * CRC-8 table for the Dallas/Maxim polynomial (x^8 + x^5 + x^4 + 1, reflected 0x8C), used from
     * 0 over header, length and payload.
     */
    public static final int[] crc_array = new int[256];

    static
    {
        for (int i = 0; i < 256; i++)
        {
            int crc = i;
            for (int bit = 0; bit < 8; bit++)
            {
                crc = (crc & 0x01) != 0 ? (crc >>> 1) ^ 0x8C : crc >>> 1;
            }
            crc_array[i] = crc;
        }
    }

    private ConnectThread connectThread;
    /**
     * Requests still awaiting their reply while blelink_flag is set.
     */
    private List<Integer> sfrCommList = new ArrayList<Integer>();

    public SendDataPress(ConnectThread connectThread)
    {
        this.connectThread = connectThread;
    }

    public void SendRequest(int code)
    {
        byte[] send = new byte[] {(byte) 0xF8, 0x02, (byte) code, 0, (byte) 0xFF};
        int crc = 0;
        for (int i = 0; i < 3; i++)
        {
            crc = crc_array[(crc ^ send[i]) & 0xff];
        }
        send[3] = (byte) crc;
        if (MainControlActivity.blelink_flag)
        {
            sfrCommList.add(code);
        }
        // Before a link exists the request is dropped, as ConnectThread.sendData drops data.
        if (connectThread != null)
        {
            connectThread.sendData(send);
        }
    }

    public void SFRComm_SearchDelete(int code)
    {
        sfrCommList.remove(Integer.valueOf(code));
    }
}
