/*
 * Holds a written result's score, message, stroke list, index map and model strokes, and can
 * render them as a JSON string through Gson.
 */
package com.renrador.zixueba.entity;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

public class WrittenRecordDetailsEntity {

    private double score;
    private String message;
    private List<WrittenRecordDetailsStrokesEntity> strokes;
    /**
     * Integers only; nothing here checks them against the strokes or modelStrokes lists.
     */
    private List<Integer> indexMap;
    private List<String> modelStrokes;

    //返回String
    public String toJsonString() {
        // Builds a HashMap of the five fields for a new Gson to serialize; score is a primitive
        // and always appears, 0.0 if unset, while null lists are dropped under Gson defaults and
        // each stroke entry is written by Gson reflection.
        HashMap<String, Object> objectHashMap = new HashMap<>();
        objectHashMap.put("score", score);
        objectHashMap.put("strokes", strokes);
        objectHashMap.put("message", message);
        objectHashMap.put("indexMap", indexMap);
        objectHashMap.put("modelStrokes", modelStrokes);
        return new Gson().toJson(objectHashMap);
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public List<WrittenRecordDetailsStrokesEntity> getStrokes() {
        return strokes;
    }

    public void setStrokes(List<WrittenRecordDetailsStrokesEntity> strokes) {
        this.strokes = strokes;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Integer> getIndexMap() {
        return indexMap;
    }

    public void setIndexMap(List<Integer> indexMap) {
        this.indexMap = indexMap;
    }

    public List<String> getModelStrokes() {
        return modelStrokes;
    }

    public void setModelStrokes(List<String> modelStrokes) {
        this.modelStrokes = modelStrokes;
    }

}
