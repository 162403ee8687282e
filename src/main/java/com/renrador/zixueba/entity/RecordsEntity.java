package com.renrador.zixueba.entity;

/**
 * The answer of records/create: the task of the new practice page.
 */
public class RecordsEntity {
    private RecordsData data;

    public RecordsData getData() {
        return data;
    }

    public static class RecordsData {
        private String taskId;

        public String getTaskId() {
            return taskId;
        }
    }
}
