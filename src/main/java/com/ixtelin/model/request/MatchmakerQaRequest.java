/*
 * Collects a question id and eight profile text fields (height, character type, character, name,
 * native place, residence, occupation and work unit) for a question-and-answer step. An empty
 * constructor allows filling by setters, and the full constructor stores every argument as given.
 */
package com.ixtelin.model.request;

public class MatchmakerQaRequest {
	private String height;// 身高
	/**
	 * Read and written through getQuestion and setQuestion, so the accessor names differ from the
	 * field name.
	 */
	private int questionId;
	private String character;// 性格类型
	private String quality;// 性格
	private String name;// 姓名
	private String nativePlace;// 籍贯
	private String area;// 居住地
	private String work;// 职业
	private String unit;// 工作单位

	/**
	 * Leaves every String null and questionId 0 until the setters run.
	 */
	public MatchmakerQaRequest() {
	}

	/**
	 * The int parameter question lands in questionId, and all other values are stored unchanged,
	 * nulls included.
	 */
	public MatchmakerQaRequest(String height, int question, String character, String quality, String name,
			String nativePlace, String area, String work, String unit) {
		this.height = height;
		this.questionId = question;
		this.character = character;
		this.quality = quality;
		this.name = name;
		this.nativePlace = nativePlace;
		this.area = area;
		this.work = work;
		this.unit = unit;
	}

	public String getArea() {
		return area;
	}

	public String getCharacter() {
		return character;
	}

	public String getHeight() {
		return height;
	}

	public String getName() {
		return name;
	}

	public String getNativePlace() {
		return nativePlace;
	}

	public String getQuality() {
		return quality;
	}

	public int getQuestion() {
		return questionId;
	}

	public String getUnit() {
		return unit;
	}

	public String getWork() {
		return work;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setCharacter(String character) {
		this.character = character;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNativePlace(String nativePlace) {
		this.nativePlace = nativePlace;
	}

	public void setQuality(String quality) {
		this.quality = quality;
	}

	public void setQuestion(int question) {
		this.questionId = question;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setWork(String work) {
		this.work = work;
	}

}
