/*
 * Holds one piece of recognized text, read and replaced through a single getter and setter, and
 * null until it is set.
 */
package com.lansadex.agent.bean;

/**
 * 营业执照识别结果 words_result 中的一项
 */
public class LicenseBean {
    private String words;

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }
}
