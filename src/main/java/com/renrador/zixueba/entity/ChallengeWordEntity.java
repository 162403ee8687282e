package com.renrador.zixueba.entity;

/**
 * One word of a challenge: its title, subject id, audio and time to answer in seconds.
 */
public class ChallengeWordEntity {
    private int sub_id;
    private String title;
    private String play;
    private int wait_time;

    public int getSub_id() {
        return sub_id;
    }

    public String getTitle() {
        return title;
    }

    public String getPlay() {
        return play;
    }

    public int getWait_time() {
        return wait_time;
    }
}
