// Replacement for the pen SDK's coordinate helper (not served): it places a point given in device
// units in the pen's writing area (the window, turned to landscape when horizontal, as it is until a
// caller asks for portrait) and rotates it by a right angle for the boards that draw it.
package cn.renrador.model;

import cn.renrador.model.symbol.DeviceType;

public class DevicePoint {
    private DeviceType deviceType = DeviceType.C7;
    private boolean horizontal = true;
    private int degree;
    private float originalX;
    private float originalY;

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType == null ? DeviceType.C7 : deviceType;
    }

    public void setDeviceType(int value) {
        setDeviceType(DeviceType.toDeviceType(value));
    }

    public void setIsHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
    }

    public boolean getIsHorizontal() {
        return horizontal;
    }

    public void setDegree(int degree) {
        this.degree = ((degree % 360) + 360) % 360;
    }

    public void setOriginalX(float x) {
        originalX = x;
    }

    public void setOriginalY(float y) {
        originalY = y;
    }

    /** Width of the window in device units. */
    public float getWidth() {
        return horizontal ? deviceType.getHeight() : deviceType.getWidth();
    }

    /** Height of the window in device units. */
    public float getHeight() {
        return horizontal ? deviceType.getWidth() : deviceType.getHeight();
    }

    public float getWindowX() {
        return horizontal ? originalY : originalX;
    }

    public float getWindowY() {
        return horizontal ? deviceType.getWidth() - originalX : originalY;
    }

    public float getRotateX() {
        switch (degree) {
            case 90:
                return getHeight() - getWindowY();
            case 180:
                return getWidth() - getWindowX();
            case 270:
                return getWindowY();
            default:
                return getWindowX();
        }
    }

    public float getRotateY() {
        switch (degree) {
            case 90:
                return getWindowX();
            case 180:
                return getHeight() - getWindowY();
            case 270:
                return getWidth() - getWindowX();
            default:
                return getWindowY();
        }
    }
}
