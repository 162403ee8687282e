// Replacement for the pen maker's device types (the pen SDK is not served): each type names a pen
// board, its version number as the pen reports it, and its writing area in device units.
package cn.renrador.model.symbol;

public enum DeviceType {
    C7(1, 14800, 21000),
    T9W_H(2, 21000, 29700);

    private final int value;
    private final int width;
    private final int height;

    DeviceType(int value, int width, int height) {
        this.value = value;
        this.width = width;
        this.height = height;
    }

    public int getValue() {
        return value;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The type whose value the pen reports; C7 for a value no type has. */
    public static DeviceType toDeviceType(int value) {
        for (DeviceType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return C7;
    }
}
