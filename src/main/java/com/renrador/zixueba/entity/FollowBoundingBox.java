package com.renrador.zixueba.entity;

/**
 * The box of a recognised character, as the recognition service gives it.
 */
public class FollowBoundingBox {
    private double x;
    private double y;
    private double width;
    private double height;

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }
}
