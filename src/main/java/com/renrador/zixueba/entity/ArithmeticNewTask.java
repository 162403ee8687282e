/*
 * Both fields have getters only, and no code here assigns them, so they default to 0 and null.
 */
package com.renrador.zixueba.entity;

import java.util.List;

/**
 * An arithmetic task and its questions.
 */
public class ArithmeticNewTask {
    private int taskId;
    private List<QuestionTask> taskQuesList;

    public int getTaskId() {
        return taskId;
    }

    public List<QuestionTask> getTaskQuesList() {
        return taskQuesList;
    }
}
