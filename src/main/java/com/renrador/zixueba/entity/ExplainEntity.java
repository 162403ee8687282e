package com.renrador.zixueba.entity;

/**
 * One meaning of a word with its part of speech.
 */
public class ExplainEntity {
    private String pos;
    private String explain;

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }
}
