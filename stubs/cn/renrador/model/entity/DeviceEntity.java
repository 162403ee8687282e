// Replacement for the pen SDK's scan result (not served): a pen found by a scan, with its name,
// MAC address and signal strength.
package cn.renrador.model.entity;

import android.bluetooth.BluetoothDevice;

import cn.renrador.pen.PenSimulator;

public class DeviceEntity {
    private final String name;
    private final String address;
    private int rssi;

    public DeviceEntity(BluetoothDevice device) {
        address = device.getAddress();
        String known = PenSimulator.get().nameOf(address);
        name = known != null ? known : device.getName();
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }
}
