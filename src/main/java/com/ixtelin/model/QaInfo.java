/*
 * Describes a Q&A entry for display: the asker's age, avatar URL, name, tag and uid, the question
 * text and a list of answers. Age is held as a String, not as a number.
 */
package com.ixtelin.model;

import java.util.ArrayList;

public class QaInfo {
	// 年龄
	private String age;
	// 头像
	private String headUrl;
	//回答集合
	private ArrayList<Answer> listAnswer;
	//姓名
	private String name;
	//问题
	private String question;
	//标签
	private String tag;
	//uid
	private String uid;
	public String getAge() {
		return age;
	}
	public String getHeadUrl() {
		return headUrl;
	}
	/**
	 * Returns the stored ArrayList itself, so changes the caller makes show up in this object.
	 */
	public ArrayList<Answer> getListAnswer() {
		return listAnswer;
	}
	public String getName() {
		return name;
	}
	public String getQuestion() {
		return question;
	}
	public String getTag() {
		return tag;
	}
	public String getUid() {
		return uid;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}
	public void setListAnswer(ArrayList<Answer> listAnswer) {
		this.listAnswer = listAnswer;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setQuestion(String question) {
		this.question = question;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
}
