/*
 * Holds the data for one character, such as its id, text, stroke count and order, pinyin,
 * radicals, star level, explanation, resources and stroke models, through plain getters and
 * setters with no logic or checks between the fields.
 */
package com.renrador.zixueba.entity;

import java.util.List;

public class HanziInfo {

    private int wordId;
    private String word;
    /**
     * Stroke count is stored apart from strokeOrder and is not derived from it.
     */
    private int strokes;
    private String strokeOrder;
    private String pinyin;
    private String radicals;
    /**
     * A double, so fractional values are kept as given; nothing here limits its range.
     */
    private double starLevel;
    private String explanation;
    private String customResources;
    /**
     * Model ids as a list of integers; getModels returns the stored list itself, so a caller that
     * edits it changes this object.
     */
    private List<Integer> models;

    /**
     * Kept as a separate string field; neither setter updates models or strokeModels from the
     * other, so callers set both.
     */
    private String strokeModels;

    private String wordUrl;

    public String getStrokeModels() {
        return strokeModels;
    }

    public void setStrokeModels(String strokeModels) {
        this.strokeModels = strokeModels;
    }

    public String getWordUrl() {
        return wordUrl;
    }

    public void setWordUrl(String wordUrl) {
        this.wordUrl = wordUrl;
    }

    public List<Integer> getModels() {
        return models;
    }

    public void setModels(List<Integer> models) {
        this.models = models;
    }

    public int getStrokes() {
        return strokes;
    }

    public void setStrokes(int strokes) {
        this.strokes = strokes;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getRadicals() {
        return radicals;
    }

    public void setRadicals(String radicals) {
        this.radicals = radicals;
    }

    public String getStrokeOrder() {
        return strokeOrder;
    }

    public void setStrokeOrder(String strokeOrder) {
        this.strokeOrder = strokeOrder;
    }

    public int getWordId() {
        return wordId;
    }

    public void setWordId(int wordId) {
        this.wordId = wordId;
    }

    public double getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(double starLevel) {
        this.starLevel = starLevel;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public String getCustomResources() {
        return customResources;
    }

    public void setCustomResources(String customResources) {
        this.customResources = customResources;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

}
