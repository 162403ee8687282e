// Replacement for the pen SDK's device record (not served): what the connected pen reports of
// itself.
package cn.renrador.pen.model;

public class RobotDevice {
    /** Battery level code: 1 to 7 steps, 254 charging, 255 full. */
    public static class Battery {
        public final int value;

        public Battery(int value) {
            this.value = value;
        }
    }

    private final String name;
    private final String address;
    private final int deviceVersion;
    private final int battery;
    private final int offlineNoteNum;

    public RobotDevice(String name, String address, int deviceVersion, int battery, int offlineNoteNum) {
        this.name = name;
        this.address = address;
        this.deviceVersion = deviceVersion;
        this.battery = battery;
        this.offlineNoteNum = offlineNoteNum;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public int getDeviceVersion() {
        return deviceVersion;
    }

    public Battery getBatteryEm() {
        return new Battery(battery);
    }

    public int getOfflineNoteNum() {
        return offlineNoteNum;
    }

    public String getMcuFirmwareVerStr() {
        return "1.2";
    }

    public String getBleFirmwareVerStr() {
        return "3";
    }

    public String getJediVerStr() {
        return "128";
    }
}
