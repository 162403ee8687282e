/*
 * Holds one word item with image, ids, answer and right counts, phonetic and audio fields, and
 * custom fields for a right rate, a checked flag and a right-count text. Several fields have two
 * accessor pairs, a camel-case one and an underscore one, that read and write the same field, so a
 * value set through either is seen through both. There is no logic beyond storing values.
 */
package com.renrador.zixueba.entity;

import java.io.Serializable;

/**
 * Implements Serializable without a serialVersionUID, so the JVM derives one from the class shape
 * and adding or removing fields stops earlier serialized copies from reading back.
 */
public class WordEntity implements Serializable {

    private String img_url;
    private boolean is_complete;
    private int item_id;
    private int right;
    private int qid;
    private int sub_id;
    private int answer_id;
    private String title;
    private String updated_at;
    private String created_at;
    private String phonetic;
    private String phonetic_us;
    private String play;
    private String play_us;
    private String output;
    private int wait_time;

    //自定义字段
    private String rightPrecent; //正确率
    private boolean checked; //是否选中
    /**
     * Text form kept apart from the int right_count; setting one does not update the other.
     */
    private String rightCountStr;
    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }


    /**
     * Same field as is_complete() and setIs_complete below.
     */
    public boolean isComplete() {
        return is_complete;
    }

    public void setComplete(boolean is_complete) {
        this.is_complete = is_complete;
    }


    /**
     * item_id is also reachable through getItem_id and setItem_id.
     */
    public void setItemId(int item_id) {
        this.item_id = item_id;
    }

    public int getItemId() {
        return item_id;
    }


    /**
     * Plain int kept apart from right_count and rightCountStr; nothing here keeps them in step.
     */
    public void setRight(int right) {
        this.right = right;
    }

    public int getRight() {
        return right;
    }

    public void setQid(int qid) {
        this.qid = qid;
    }

    public int getQid() {
        return qid;
    }

    /**
     * Shares sub_id with getSub_id and setSub_id.
     */
    public void setSubId(int sub_id) {
        this.sub_id = sub_id;
    }

    public int getSubId() {
        return sub_id;
    }

    /**
     * Shares answer_id with getAnswer_id and setAnswer_id.
     */
    public void setAnswerId(int answer_id) {
        this.answer_id = answer_id;
    }

    public int getAnswerId() {
        return answer_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Shares updated_at with getUpdated_at and setUpdated_at; the same pairing holds for
     * created_at below.
     */
    public void setUpdatedAt(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getUpdatedAt() {
        return updated_at;
    }

    public void setCreatedAt(String created_at) {
        this.created_at = created_at;
    }

    public String getCreatedAt() {
        return created_at;
    }

    /**
     * Reads and writes phonetic, as getPhonetic and setPhonetic do; phonetic_us is a separate
     * field.
     */
    public void setPhoneTic(String phonetic) {
        this.phonetic = phonetic;
    }

    public String getPhoneTic() {
        return phonetic;
    }


    public String getPhonetic_us() {
        return phonetic_us;
    }

    public void setPhonetic_us(String phonetic_us) {
        this.phonetic_us = phonetic_us;
    }

    public void setPlay(String play) {
        this.play = play;
    }

    public String getPlay() {
        return play;
    }

    /**
     * Separate from play and play_us; none of the three setters fills the others.
     */
    private String custom_play;

    public String getCustom_play() {
        return custom_play;
    }

    public void setCustom_play(String custom_play) {
        this.custom_play = custom_play;
    }

    /**
     * Shares output with getOutput and setOutput, which differ only in letter case.
     */
    public void setOutPut(String output) {
        this.output = output;
    }

    public String getOutPut() {
        return output;
    }

    private int sub_count;

    public int getSub_count() {
        return sub_count;
    }

    public void setSub_count(int sub_count) {
        this.sub_count = sub_count;
    }

    private int right_count;

    public int getRight_count() {
        return right_count;
    }

    public void setRight_count(int right_count) {
        this.right_count = right_count;
    }

    private int ignore;

    public int getIgnore() {
        return ignore;
    }

    public void setIgnore(int ignore) {
        this.ignore = ignore;
    }

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public int getAnswer_id() {
        return answer_id;
    }

    public void setAnswer_id(int answer_id) {
        this.answer_id = answer_id;
    }

    public int getSub_id() {
        return sub_id;
    }

    public void setSub_id(int sub_id) {
        this.sub_id = sub_id;
    }

    public int getWait_time() {
        return wait_time;
    }

    public void setWait_time(int wait_time) {
        this.wait_time = wait_time;
    }

    public String getOutput() {
        return output;
    }

    public void setOutput(String output) {
        this.output = output;
    }

    public boolean is_complete() {
        return is_complete;
    }

    public void setIs_complete(boolean is_complete) {
        this.is_complete = is_complete;
    }

    public String getPhonetic() {
        return phonetic;
    }

    public void setPhonetic(String phonetic) {
        this.phonetic = phonetic;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getRightCountStr() {
        return rightCountStr;
    }

    public void setRightCountStr(String rightCountStr) {
        this.rightCountStr = rightCountStr;
    }

    public String getRightPrecent() {
        return rightPrecent;
    }

    public void setRightPrecent(String rightPrecent) {
        this.rightPrecent = rightPrecent;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getPlay_us() {
        return play_us;
    }

    public void setPlay_us(String play_us) {
        this.play_us = play_us;
    }
}
