package com.renrador.zixueba.entity;

/**
 * A point handed to a canvas thread, with the vertical shift applied while drawing it.
 */
public class RobotPointEntity {
    private float x;
    private float y;
    private int offsetY;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }
}
