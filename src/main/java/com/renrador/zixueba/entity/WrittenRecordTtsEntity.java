package com.renrador.zixueba.entity;

import java.util.List;

/**
 * One spoken comment and the strokes it talks about.
 */
public class WrittenRecordTtsEntity {
    private String url;
    private List<Integer> indexs;

    public String getUrl() {
        return url;
    }

    public List<Integer> getIndexs() {
        return indexs;
    }
}
