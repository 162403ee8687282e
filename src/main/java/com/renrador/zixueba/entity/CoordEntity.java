package com.renrador.zixueba.entity;

/**
 * One point of a scored stroke, in A4 units.
 */
public class CoordEntity {
    private final float x;
    private final float y;

    public CoordEntity(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
