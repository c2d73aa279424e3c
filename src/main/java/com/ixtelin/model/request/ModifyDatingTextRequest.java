/*
 * Carries seven profile text fields for an edit request: character type, character, name, native
 * place, residence, occupation and work unit. The constructor stores each one as given, and every
 * field has a plain getter and setter. These are the text fields of MatchmakerQaRequest without
 * height and question id.
 */
package com.ixtelin.model.request;

public class ModifyDatingTextRequest {
	private String character;// 性格类型
	private String quality;// 性格
	private String name;// 姓名
	private String nativePlace;// 籍贯
	private String area;// 居住地
	private String work;// 职业
	private String unit;// 工作单位

	/**
	 * Arguments go straight into the fields in declaration order, and null or empty strings are
	 * kept as they are.
	 */
	public ModifyDatingTextRequest(String character, String quality, String name, String nativePlace, String area, String work,
			String unit) {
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

	public String getName() {
		return name;
	}

	public String getNativePlace() {
		return nativePlace;
	}

	public String getQuality() {
		return quality;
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

	public void setName(String name) {
		this.name = name;
	}

	public void setNativePlace(String nativePlace) {
		this.nativePlace = nativePlace;
	}

	public void setQuality(String quality) {
		this.quality = quality;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setWork(String work) {
		this.work = work;
	}

}
