/*
 * Models a response with a numeric code, a message and a data block, where the data block carries
 * an id, language, timer, creation time, a list of ChallengeWordEntity items and a WinnerEntity
 * target; everything is plain getters and setters.
 */
package com.renrador.zixueba.entity;

import java.util.List;

public class StartChallengeEntity {

    private int code;
    private String msg;
    private StartChallengeData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public StartChallengeData getData() {
        return data;
    }

    public void setData(StartChallengeData data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an outer StartChallengeEntity; created_at
     * keeps its snake-case name, so a mapper that matches field names binds it as written, and
     * timer and language are plain ints with no range check.
     */
    public static class StartChallengeData {

        private int qid;
        private int language;
        private int timer;
        private String created_at;
        private List<ChallengeWordEntity> items;
        private WinnerEntity target;

        public int getQid() {
            return qid;
        }

        public void setQid(int qid) {
            this.qid = qid;
        }

        public int getLanguage() {
            return language;
        }

        public void setLanguage(int language) {
            this.language = language;
        }

        public int getTimer() {
            return timer;
        }

        public void setTimer(int timer) {
            this.timer = timer;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public List<ChallengeWordEntity> getItems() {
            return items;
        }

        public void setItems(List<ChallengeWordEntity> items) {
            this.items = items;
        }

        public WinnerEntity getTarget() {
            return target;
        }

        public void setTarget(WinnerEntity target) {
            this.target = target;
        }

    }
}
