/*
 * Collects the profile fields a user edits: place, body data, status codes given as Integer ids,
 * nickname, role, tag-id lists, a monologue, and nested CareAbout and MatcherInfo objects. With
 * only the default constructor, every field starts null and is filled solely through its setter,
 * so any field never set stays null.
 */
package com.ixtelin.model.request;

import com.ixtelin.model.Area;
import com.ixtelin.model.CareAbout;
import com.ixtelin.model.MatcherInfo;

import java.util.ArrayList;

public class UploadMyInfoRequest {

	/**
	 * area and nativePlace share the Area type, so one object shape describes both the district
	 * and the native place.
	 */
	private Area area;	// 城区
	/**
	 * birthday, height and weight are kept as strings, so no number or date format is checked
	 * here.
	 */
	private String birthday; // 生日
	private String height; // 身高
	private String weight; // 体重
	/**
	 * The status fields below are boxed Integer, so each can hold null, which stays distinct from
	 * a code of 0.
	 */
	private Integer diploma; // 学历ID
	private Integer bloodType; // 血型
	private Integer constellationId; // 星座id
	private Integer houseStatus; // 房屋情况
	private Integer maritalStatus; // 婚姻状况
	private Integer childStatus; // 子女情况
	private Integer work; // 从事工作ID
	private Integer premaritalSex; // 婚前性行为
	private Integer parentsLiveWith; // 与父母生活
	private Integer iLikeType; // 倔强与温顺
	private Integer yiDiLian;	// 异地恋
	private Integer charm;	 // 缺点
	private Integer income; // 个人年收入区间
	private Area nativePlace; // 籍贯信息
	private String nickName; // 昵称
	private Integer role; // 角色类型
	
	private CareAbout careAbout; // 在意的事
	/**
	 * Both tag lists are stored by reference. The caller's ArrayList is kept as is, so adding to
	 * it after setListDisposition or setListHobby changes this request too.
	 */
	private ArrayList<Integer> listDisposition; // 性格标签Id
	private ArrayList<Integer> listHobby;	// 爱好标签Id
	private String monologue;	// 独白
	private MatcherInfo matcherInfo;
	
	public Area getArea() {
		return area;
	}
	public String getBirthday() {
		return birthday;
	}
	public Integer getBloodType() {
		return bloodType;
	}
	public CareAbout getCareAbout() {
		return careAbout;
	}
	public Integer getCharm() {
		return charm;
	}
	public Integer getChildStatus() {
		return childStatus;
	}
	public Integer getConstellationId() {
		return constellationId;
	}
	public Integer getDiploma() {
		return diploma;
	}
	public String getHeight() {
		return height;
	}
	public Integer getHouseStatus() {
		return houseStatus;
	}
	public Integer getIncome() {
		return income;
	}
	/**
	 * The lowercase i after get and set matches the field name iLikeType.
	 */
	public Integer getiLikeType() {
		return iLikeType;
	}
	public ArrayList<Integer> getListDisposition() {
		return listDisposition;
	}
	public ArrayList<Integer> getListHobby() {
		return listHobby;
	}
	public Integer getMaritalStatus() {
		return maritalStatus;
	}
	public MatcherInfo getMatcherInfo() {
		return matcherInfo;
	}
	public String getMonologue() {
		return monologue;
	}
	public Area getNativePlace() {
		return nativePlace;
	}
	public String getNickName() {
		return nickName;
	}
	public Integer getParentsLiveWith() {
		return parentsLiveWith;
	}
	public Integer getPremaritalSex() {
		return premaritalSex;
	}
	public Integer getRole() {
		return role;
	}
	public String getWeight() {
		return weight;
	}
	public Integer getWork() {
		return work;
	}

	public Integer getYiDiLian() {
		return yiDiLian;
	}

	public void setArea(Area area) {
		this.area = area;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setBloodType(Integer bloodType) {
		this.bloodType = bloodType;
	}

	/**
	 * careAbout and matcherInfo are nested objects stored by reference without copying, so edits
	 * made to them through other references show in this request.
	 */
	public void setCareAbout(CareAbout careAbout) {
		this.careAbout = careAbout;
	}

	public void setCharm(Integer charm) {
		this.charm = charm;
	}

	public void setChildStatus(Integer childStatus) {
		this.childStatus = childStatus;
	}

	/**
	 * Takes a primitive int that is autoboxed into the Integer field, so constellationId cannot be
	 * reset to null through this setter, unlike the other Integer setters.
	 */
	public void setConstellationId(int constellationId) {
		this.constellationId = constellationId;
	}

	public void setDiploma(Integer diploma) {
		this.diploma = diploma;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setHouseStatus(Integer houseStatus) {
		this.houseStatus = houseStatus;
	}

	public void setIncome(Integer income) {
		this.income = income;
	}

	public void setiLikeType(Integer iLikeType) {
		this.iLikeType = iLikeType;
	}

	public void setListDisposition(ArrayList<Integer> listDisposition) {
		this.listDisposition = listDisposition;
	}

	public void setListHobby(ArrayList<Integer> listHobby) {
		this.listHobby = listHobby;
	}

	public void setMaritalStatus(Integer maritalStatus) {
		this.maritalStatus = maritalStatus;
	}

	public void setMatcherInfo(MatcherInfo matchInfo) {
		this.matcherInfo = matchInfo;
	}

	public void setMonologue(String monologue) {
		this.monologue = monologue;
	}

	public void setNativePlace(Area nativePlace) {
		this.nativePlace = nativePlace;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setParentsLiveWith(Integer parentsLiveWith) {
		this.parentsLiveWith = parentsLiveWith;
	}

	public void setPremaritalSex(Integer premaritalSex) {
		this.premaritalSex = premaritalSex;
	}

	public void setRole(Integer role) {
		this.role = role;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public void setWork(Integer work) {
		this.work = work;
	}
	public void setYiDiLian(Integer yiDiLian) {
		this.yiDiLian = yiDiLian;
	}
	

}
