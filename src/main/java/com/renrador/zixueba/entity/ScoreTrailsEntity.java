package com.renrador.zixueba.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One character sent for scoring: the character, its strokes and the box it was written in.
 */
public class ScoreTrailsEntity {
    private String word;
    private final List<List<CoordEntity>> lines = new ArrayList<>();
    private float[] areaPoints;

    public void setWord(String word) {
        this.word = word;
    }

    public List<List<CoordEntity>> getLines() {
        return lines;
    }

    public void setAreaPoints(float[] areaPoints) {
        this.areaPoints = areaPoints;
    }
}
