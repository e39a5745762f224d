package com.melvinex.stubs;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.IOException;
import java.util.UUID;

/**
 * Stand-in for the host's missing call: Robolectric 4.18.1 shadows the secure RFCOMM socket call
 * but not the insecure one that ConnectThread makes. This shadow answers the insecure call with
 * the secure call's socket; robolectric.properties applies it to every run.
 */
@Implements(BluetoothDevice.class)
public class ShadowInsecureBluetoothDevice extends ShadowBluetoothDevice
{
    @Implementation
    protected BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) throws IOException
    {
        return createRfcommSocketToServiceRecord(uuid);
    }
}
