/*
 * Carries one evaluation's result as nested objects: the entity holds words, and each word holds
 * phones. These are filled through setters and turned into JSON by toString. Score and words are
 * public fields as well as having setters. Type, the word text and several phone values have
 * setters but no getters, so they can only be read back through the JSON.
 */
package com.renrador.zixueba.entity;

import com.google.gson.Gson;

import java.util.List;

/**
 * A spoken evaluation: the overall score, the recording and each word's phones with their scores.
 * Its text form is its JSON, which the card reads back.
 */
public class EvaluatingResultEntity {
    private String type;
    private String audio_url;
    public int score;
    public List<Word> words;

    public void setType(String type) {
        this.type = type;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setWords(List<Word> words) {
        this.words = words;
    }

    @Override
    public String toString() {
        // Gson reads private fields by reflection, so every field appears under its own name. By
        // default it leaves out null fields, such as an unset type, and a new Gson is built on
        // each call.
        return new Gson().toJson(this);
    }

    /**
     * The class is static, so words can be created and serialized without an outer entity
     * instance.
     */
    public static class Word {
        private String word;
        private int score;
        private int stressId;
        private int stressScore;
        private List<Phone> phones;

        public void setWord(String word) {
            this.word = word;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getStressId() {
            return stressId;
        }

        public void setStressId(int stressId) {
            this.stressId = stressId;
        }

        public int getStressScore() {
            return stressScore;
        }

        public void setStressScore(int stressScore) {
            this.stressScore = stressScore;
        }

        public List<Phone> getPhones() {
            return phones;
        }

        public void setPhones(List<Phone> phones) {
            this.phones = phones;
        }

        /**
         * Nested inside Word, so a Phone's JSON appears within its word's phones array.
         */
        public static class Phone {
            private String phoneId;
            private int score;
            private String phone;
            private String ph2alpha;

            public void setPhoneId(String phoneId) {
                this.phoneId = phoneId;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setPh2alpha(String ph2alpha) {
                this.ph2alpha = ph2alpha;
            }
        }
    }
}
