/*
 * A point with position, width, speed and a long time value. Nothing here assigns them, so each
 * getter returns zero unless filled elsewhere.
 */
package com.renrador.zixueba.entity;

/**
 * One point of a stored trail.
 */
public class GsonPointEntity {
    private double x;
    private double y;
    private double width;
    private double speed;
    private long time;

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return width;
    }

    public double getSpeed() {
        return speed;
    }

    public long getTime() {
        return time;
    }
}
