/*
 * Pairs one ScoreResultRecord with one ScoreResultDetail; both start null and are set
 * independently, with no check linking them.
 */
package com.renrador.zixueba.entity;

public class ScoreResult {
    private ScoreResultRecord  record;
    private ScoreResultDetail  detail;

    public ScoreResultRecord getRecord() {
        return record;
    }

    public void setRecord(ScoreResultRecord record) {
        this.record = record;
    }

    public ScoreResultDetail getDetail() {
        return detail;
    }

    public void setDetail(ScoreResultDetail detail) {
        this.detail = detail;
    }
}
