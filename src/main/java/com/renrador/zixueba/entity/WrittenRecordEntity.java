/*
 * Holds one written record, with ids, status, font, result text, area points, scores, dates, a
 * task id, nested details and a tts list, plus a custom selected flag, and serializes it to JSON
 * through Gson. toJsonString writes sixteen of the seventeen fields, leaving out selected.
 */
package com.renrador.zixueba.entity;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

public class WrittenRecordEntity {

    private int rwId;
    private String extId;
    private int userId;
    private int recordId;
    private String rwStatus;
    private int wordId;
    private int fontFamily;
    private String result;
    /**
     * areaPoints and result are kept as raw strings; no parsing happens here.
     */
    private String areaPoints;
    private double wordScore;
    private String createDate;
    private String recordsWordUrl;
    /**
     * A String here, while QuestionTask keeps taskId as an int, so values moved between the two
     * need conversion.
     */
    private String taskId;
    /**
     * Stored apart from wordScore; neither setter derives one from the other.
     */
    private double starLevel;
    private WrittenRecordDetailsEntity details;
    private List<WrittenRecordTtsEntity> tts;
    //自定义字段
    private boolean selected;

    //返回String
    public String toJsonString() {
        // Copies sixteen fields into a HashMap for a new Gson; selected is skipped, and key order
        // follows the HashMap, so it is not fixed.
        HashMap<String, Object> objectHashMap = new HashMap<>();
        objectHashMap.put("rwId", rwId);
        objectHashMap.put("extId", extId);
        objectHashMap.put("userId", userId);
        objectHashMap.put("recordId", recordId);
        objectHashMap.put("rwStatus", rwStatus);
        objectHashMap.put("wordId", wordId);
        objectHashMap.put("fontFamily", fontFamily);
        objectHashMap.put("result", result);
        objectHashMap.put("areaPoints", areaPoints);
        objectHashMap.put("wordScore", wordScore);
        objectHashMap.put("createDate", createDate);
        objectHashMap.put("recordsWordUrl", recordsWordUrl);
        objectHashMap.put("taskId", taskId);
        objectHashMap.put("starLevel", starLevel);
        // Gson writes details by reflection, not through its own toJsonString, so the nested
        // object is JSON rather than a quoted string; its keys are its field names, the same five
        // names its toJsonString uses.
        objectHashMap.put("details", details);
        // Null details or tts are dropped under Gson defaults, while int and double fields always
        // appear, as 0 or 0.0 when unset.
        objectHashMap.put("tts", tts);
        return new Gson().toJson(objectHashMap);
    }

    public int getRwId() {
        return rwId;
    }

    public void setRwId(int rwId) {
        this.rwId = rwId;
    }

    public String getExtId() {
        return extId;
    }

    public void setExtId(String extId) {
        this.extId = extId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public String getRwStatus() {
        return rwStatus;
    }

    public void setRwStatus(String rwStatus) {
        this.rwStatus = rwStatus;
    }

    public int getWordId() {
        return wordId;
    }

    public void setWordId(int wordId) {
        this.wordId = wordId;
    }

    public int getFontFamily() {
        return fontFamily;
    }

    public void setFontFamily(int fontFamily) {
        this.fontFamily = fontFamily;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getAreaPoints() {
        return areaPoints;
    }

    public void setAreaPoints(String areaPoints) {
        this.areaPoints = areaPoints;
    }

    public double getWordScore() {
        return wordScore;
    }

    public void setWordScore(double wordScore) {
        this.wordScore = wordScore;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getRecordsWordUrl() {
        return recordsWordUrl;
    }

    public void setRecordsWordUrl(String recordsWordUrl) {
        this.recordsWordUrl = recordsWordUrl;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public double getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(double starLevel) {
        this.starLevel = starLevel;
    }

    public WrittenRecordDetailsEntity getDetails() {
        return details;
    }

    public void setDetails(WrittenRecordDetailsEntity details) {
        this.details = details;
    }

    public List<WrittenRecordTtsEntity> getTts() {
        return tts;
    }

    public void setTts(List<WrittenRecordTtsEntity> tts) {
        this.tts = tts;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
