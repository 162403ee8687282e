package com.renrador.zixueba.entity;

/**
 * The record of a scored character: its star level.
 */
public class ScoreResultRecord {
    private double starLevel;

    public double getStarLevel() {
        return starLevel;
    }
}
