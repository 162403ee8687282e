/*
 * Holds one question of a task, with ids, stem, answer and a mark that starts as "0", and turns it
 * into a JSON string through Gson.
 */
package com.renrador.zixueba.entity;

import com.google.gson.Gson;

import java.util.HashMap;

public class QuestionTask {

    private long quesId;
    private int taskQuesId;
    private String stem;
    private String answer;
    private int taskId;
    private String mark = "0";

    public long getQuesId() {
        return quesId;
    }

    public void setQuesId(long quesId) {
        this.quesId = quesId;
    }

    public int getTaskQuesId() {
        return taskQuesId;
    }

    public void setTaskQuesId(int taskQuesId) {
        this.taskQuesId = taskQuesId;
    }

    public String getStem() {
        return stem;
    }

    public void setStem(String stem) {
        this.stem = stem;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }


    /**
     * Copies the six fields into a HashMap and serializes it with a new Gson; map order is not
     * fixed, so key order in the output can vary, and under Gson defaults a null stem or answer is
     * left out rather than written as null.
     */
    public String toJsonString() {
        HashMap<String, Object> objectHashMap = new HashMap<>();
        objectHashMap.put("quesId", quesId);
        objectHashMap.put("taskQuesId", taskQuesId);
        objectHashMap.put("stem", stem);
        objectHashMap.put("answer", answer);
        objectHashMap.put("taskId", taskId);
        objectHashMap.put("mark", mark);
        Gson gson = new Gson();
        return gson.toJson(objectHashMap);
    }
}
