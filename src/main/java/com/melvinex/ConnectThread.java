/*
 * Connects to a Bluetooth device over an insecure RFCOMM socket on its own thread and reports the
 * outcome to the caller's Handler as BLUETOOTH_CONNECTED or BLUETOOTH_DISCONNECTED. The
 * constructor creates the socket, and run connects it and, on success, starts a ReceiveDatas
 * thread that owns the streams. sendData forwards bytes through that reader. cancel closes the
 * socket from another thread, which makes a blocked connect fail into the disconnect path.
 */
package com.melvinex;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.UUID;

public class ConnectThread extends Thread {
    /**
     * UUID passed to socket creation to select the remote service record.
     */
    private static final UUID MY_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    Handler flushHandler = new Handler();
    byte[] msgBufferX = new byte[16];
    byte[] msgBufferY = new byte[1024];
    Handler handler;
    public boolean isConnect = false;
    private BluetoothAdapter mAdapter;
    private ReceiveDatas receiveDatas;
    private BluetoothSocket mySocket = null;
    private Message message;

    /**
     * A socket creation failure is only printed, so mySocket stays null and run reports it as a
     * disconnect.
     */
    public ConnectThread(BluetoothDevice device, Context context, BluetoothAdapter mAdapter, Handler handler) {
        super();
        this.mAdapter = mAdapter;
        this.handler = handler;

        try
        {
            mySocket = device.createInsecureRfcommSocketToServiceRecord(MY_UUID);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        // An ongoing device scan slows the connect, so discovery is stopped first.
        mAdapter.cancelDiscovery();
        // cancel() may null mySocket while connect() blocks, so this run keeps its own reference.
        BluetoothSocket socket = mySocket;

        try
        {
            if (socket == null)
            {
                // Creating the socket failed, which reports as a failed connect.
                throw new IOException("no socket");
            }
            socket.connect();
            // receiveDatas is set only after connect returns, so sendData drops data until then.
            receiveDatas = new ReceiveDatas(socket);
            receiveDatas.start();
            message = new Message();
            message.what = Constant.BLUETOOTH_CONNECTED;
            handler.sendMessage(message);
        }
        catch (IOException connectException)
        {
            try
            {
                if (socket != null)
                {
                    socket.close();
                }
                // Clearing the field makes a later cancel do nothing.
                mySocket = null;
                message = new Message();
                message.what = Constant.BLUETOOTH_DISCONNECTED;
                handler.sendMessage(message);
            }
            catch (IOException closeException)
            {
                closeException.printStackTrace();
            }
        }
    }

    public void sendData(byte[] send)
    {
        if (receiveDatas != null)
        {
            receiveDatas.writeData(send);
        }
    }

    public void cancel()
    {
        try
        {
            if (mySocket != null)
            {
                mySocket.close();
                mySocket = null;

            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
}
