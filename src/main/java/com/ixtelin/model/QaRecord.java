/*
 * Ties one question to its answer along with a creation time kept as a String; either part stays
 * null until its setter is called.
 */
package com.ixtelin.model;

/**
 * 问答记录
 */
public class QaRecord {
    private String createTime;
    private QaQuestion qaQuestion;
    //回复
    private QaAnswer answer;

    public QaAnswer getAnswer() {
        return answer;
    }

    public String getCreateTime() {
        return createTime;
    }

    public QaQuestion getQaQuestion() {
        return qaQuestion;
    }

    public void setAnswer(QaAnswer answer) {
        this.answer = answer;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setQaQuestion(QaQuestion qaQuestion) {
        this.qaQuestion = qaQuestion;
    }
}
