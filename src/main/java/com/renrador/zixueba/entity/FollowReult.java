package com.renrador.zixueba.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The recognised text of a part and its characters.
 */
public class FollowReult {
    private String label;
    private List<FollowSingleReult> chars = new ArrayList<>();

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<FollowSingleReult> getChars() {
        return chars;
    }
}
