/*
 * Holds Q&A popup settings: int switches for showing the Q&A and for intercepting, a question with
 * its answer text, and a voice URL. isShowQA is set to 0 explicitly, which matches Java's default,
 * so a fresh instance has both switches at 0 and all strings null.
 */
package com.ixtelin.model;

import java.io.Serializable;

public class QACfg implements Serializable{
    private static final long serialVersionUID = 8343039159517386852L;
    // 是否弹出
    private int isShowQA = 0;

    //是否拦截
    private int isShowIntercept;

    //问题
    private String question;
    /**
     * Pairs with question above; both are free text with no length or null checks.
     */
    private String answer;

    //语音路径
    private String voiceUrl;

    public String getAnswer() {
        return answer;
    }

    public int getIsShowIntercept() {
        return isShowIntercept;
    }

    public int getIsShowQA() {
        return isShowQA;
    }

    public String getQuestion() {
        return question;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setIsShowIntercept(int isShowIntercept) {
        this.isShowIntercept = isShowIntercept;
    }

    public void setIsShowQA(int isShowQA) {
        this.isShowQA = isShowQA;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }
}
