/*
 * Keeps one stroke as private snapshots of three float series, two integer series and a float
 * array, all taken in the constructor. The getters return those snapshots themselves, so a change
 * made through a getter changes the stored stroke.
 */
package com.renrador.zixueba.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One stored stroke of guided writing. It copies what it is given, because the caller clears its
 * lists right after.
 */
public class LianziFollowAIStateTrail {
    private final List<Float> xList;
    private final List<Float> yList;
    private final List<Float> tList;
    private final List<Integer> pList;
    private final List<Integer> sList;
    private final float[] mRect;

    public LianziFollowAIStateTrail(List<Float> xList, List<Float> yList, List<Float> tList,
                                    List<Integer> pList, List<Integer> sList, float[] mRect) {
        // A null list or a null array makes the constructor throw NullPointerException, because
        // the ArrayList copy constructor and clone both need a real argument.
        this.xList = new ArrayList<>(xList);
        this.yList = new ArrayList<>(yList);
        this.tList = new ArrayList<>(tList);
        this.pList = new ArrayList<>(pList);
        this.sList = new ArrayList<>(sList);
        // The array holds primitives, so clone gives a full copy that later writes to the caller's
        // array cannot reach.
        this.mRect = mRect.clone();
    }

    public List<Float> getxList() {
        return xList;
    }

    public List<Float> getyList() {
        return yList;
    }

    public List<Integer> getpList() {
        return pList;
    }

    public List<Integer> getsList() {
        return sList;
    }

    public float[] getmRect() {
        return mRect;
    }
}
