/*
 * Holds a list of QaInfo entries and a single qaQuestion string, each a plain field that stays
 * null until its setter runs.
 */
package com.ixtelin.model.response;

import com.ixtelin.model.QaInfo;

import java.util.ArrayList;

public class GetRegisterQAResponse
{
	private ArrayList<QaInfo> qaList;
	private String qaQuestion;
	
	public ArrayList<QaInfo> getQaList() {
		return qaList;
	}
	public String getQaQuestion() {
		return qaQuestion;
	}
	public void setQaList(ArrayList<QaInfo> qaList) {
		this.qaList = qaList;
	}
	public void setQaQuestion(String qaQuestion) {
		this.qaQuestion = qaQuestion;
	}
	
	
}
