/*
 * Mutable holder that pairs a task id with an optional upload status string; setters can replace
 * either field after construction.
 */
package com.renrador.zixueba.event;

public class UploadActivityEvent {
    private String taskId;
    private String uploadStatus;

    public UploadActivityEvent(String taskId, String uploadStatus){
        this.taskId = taskId;
        this.uploadStatus = uploadStatus;
    }

    /**
     * Leaves uploadStatus null until setUploadStatus is called.
     */
    public UploadActivityEvent(String taskId){
        this.taskId = taskId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(String uploadStatus) {
        this.uploadStatus = uploadStatus;
    }
}
