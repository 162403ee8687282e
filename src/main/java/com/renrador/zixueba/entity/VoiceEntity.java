/*
 * Holds two strings, phonetic and play, with plain setters and getters and no validation or
 * defaults, so both start null.
 */
package com.renrador.zixueba.entity;

public class VoiceEntity {

    private String phonetic;
    private String play;

    public void setPhonetic(String phonetic) {
        this.phonetic = phonetic;
    }

    public String getPhonetic() {
        return phonetic;
    }

    public void setPlay(String play) {
        this.play = play;
    }

    public String getPlay() {
        return play;
    }
}
