/*
 * A serializable template of one question and a list of preset answer strings; getListAnswer
 * returns the stored list itself, not a copy.
 */
package com.ixtelin.model;

import java.io.Serializable;
import java.util.ArrayList;

public class QaTemplate implements Serializable{
    private static final long serialVersionUID = -1204406487326066852L;
    private String question;
    private ArrayList<String> listAnswer;

    public ArrayList<String> getListAnswer() {
        return listAnswer;
    }

    public String getQuestion() {
        return question;
    }

    public void setListAnswer(ArrayList<String> listAnswer) {
        this.listAnswer = listAnswer;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
