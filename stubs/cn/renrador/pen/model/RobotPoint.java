// Replacement for the pen SDK's point (not served): one dot of the pen, in device units.
package cn.renrador.pen.model;

public class RobotPoint {
    private int x;
    private int y;
    private int pressure;
    private int state;

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getPressure() {
        return pressure;
    }

    public void setPressure(int pressure) {
        this.pressure = pressure;
    }

    /** 0x11 (17) while the tip is down, 0x10 while it hovers, 0 when it leaves the board. */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
