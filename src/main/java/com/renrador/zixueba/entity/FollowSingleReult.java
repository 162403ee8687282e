/*
 * Pairs a label with a box. Neither is assigned here, so both read null unless filled elsewhere.
 */
package com.renrador.zixueba.entity;

/**
 * One recognised character and its box.
 */
public class FollowSingleReult {
    private String label;
    private FollowBoundingBox boundingbox;

    public String getLabel() {
        return label;
    }

    public FollowBoundingBox getBoundingbox() {
        return boundingbox;
    }
}
