/*
 * Extends the shared UserBase profile with fuller account and profile data: contact fields,
 * personal details, media lists, social counts and verification flags. Apart from the static
 * getSerialversionuid, each method only reads or writes one field without checks, and the
 * inherited fields live in UserBase. The object serializes together with its superclass state
 * under its own serialVersionUID. Every non-null object it references must itself be serializable,
 * or writing it throws NotSerializableException.
 */
package com.ixtelin.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Inherits the gender handling, isBoy and isGirl from UserBase, so the -1 unset default applies
 * here too.
 */
public class User extends UserBase {

	/**
	 * Separate from UserBase's own serialVersionUID; each class in the hierarchy is versioned by
	 * its own value.
	 */
	private static final long serialVersionUID = 9104163732945630532L;

	/**
	 * 注册使用的帐号
	 */
	private String account;

	/**
	 * 暗号
	 */
	private String password;

	/**
	 * 手机号码
	 */
	private String mobile;

	/**
	 * 身份证帐号
	 */
	private String cardNo;

	/**
	 * 生日
	 */
	private String birthday;

	/**
	 * 原籍
	 */
	private Area nativePlace;

	/**
	 * 血型
	 */
	private int bloodType;

	/**
	 * 工作单位
	 */
	private String work;

	/**
	 * 喜欢的类型
	 */
	private String iLikeType;

	/**
	 * 爱情保险开关
	 */
	private int isShowLoveInsurance;

	/**
	 * Int flags in this class have no range checks; a fresh object reports 0 until a setter runs.
	 */
	private int isBuyInsurance;
	
	private String yiDiLian;

	/**
	 * 用户所属信息等级，数字
	 */
	private int infoLevel;

	/**
	 * String texts such as this one default to null, not the empty string, when they are never
	 * set.
	 */
	private String infoText;

	/**
	 * 是否为红娘
	 */
	private int isMatchmakerUser;

	/**
	 * 我的红娘
	 */
	private String matcherText;

	/**
	 * A nested object reference that getMatcherInfo returns directly, so it stays null when it was
	 * never set.
	 */
	private MatcherInfo matcherInfo;

	/**
	 * 更多资料描述
	 */
	private String moreInfoText;

	/**
	 * Independent of the inherited nickName; setting one does not touch the other.
	 */
	private String name;

	private String nameState;

	/**
	 * 父母同住
	 */
	private String parentsLiveWith;

	/**
	 * 住房状态
	 */
	private String houseStatus;

	/**
	 * 有无孩子
	 */
	private String childStatus;

	/**
	 * 是否愿意婚前性行为
	 */
	private String premaritalSex;

	/**
	 * 我的爱好
	 */
	private List<String> listHobby;

	/**
	 * Lists are held by reference: setters store the caller's list and getters hand that same list
	 * back, so mutations on either side show through.
	 */
	private List<SeeMe> listSeeMe;

	/**
	 * 独白音频
	 */
	private String audioUrl;

	/**
	 * 独白音频时长
	 */
	private long audioTime;

	/**
	 * 是否设置查看我的条件
	 */
	private int isSetLabel;

	/**
	 * Typed List<Image>, while the label, disposition and hobby setters take ArrayList, so those
	 * three need an ArrayList argument.
	 */
	private List<Image> listImage;

	private ArrayList<String> listDisposition;

	/**
	 * Distinct from the inherited tags list and from the listLabel in Search and SeeMe; each is
	 * its own field.
	 */
	private ArrayList<String> listLable;

	private String role;

	/**
	 * Kept apart from listImage; the two image lists are set and read independently.
	 */
	private List<Image> privatePhotos;

	/**
	 * An int, whereas followNum below is a long; converting between them can lose values above the
	 * int range.
	 */
	private int followMeNum;

	private long followNum;

	private int isBlackList;

	/**
	 * Stored as a String, so ordering or comparing login times is left to whoever parses it.
	 */
	private String loginTime;

	/**
	 * Explicitly 0, which equals the int default, so a new User reports state 0 before any setter
	 * runs.
	 */
	private int monologueState = 0;
	
	private int beanCurrencyCount;
	
	private int matchQaNum;
	
	private int isVerifyMobile;
	
	private int isVerifyQQ;
	
	private int isVerifyIdentity;
	
	private int isVerifyServiceman;
	
	/**
	 * Stays null until setCareAbout is called; getCareAbout does no lazy creation.
	 */
	private CareAbout careAbout;
		
	private String charm;
	
	public int getBeanCurrencyCount() {
		return beanCurrencyCount;
	}

	public String getAccount() {
		return account;
	}

	public long getAudioTime() {
		return audioTime;
	}

	public String getAudioUrl() {
		return audioUrl;
	}

	public String getBirthday() {
		return birthday;
	}

	public int getBloodType() {
		return bloodType;
	}

	public String getCardNo() {
		return cardNo;
	}

	public CareAbout getCareAbout() {
		return careAbout;
	}

	public String getCharm() {
		return charm;
	}

	public String getChildStatus() {
		return childStatus;
	}

	public int getFollowMeNum() {
		return followMeNum;
	}

	public long getFollowNum() {
		return followNum;
	}

	public String getHouseStatus() {
		return houseStatus;
	}

	/**
	 * The accessor pair is spelled getiLikeType/setiLikeType to match the field iLikeType;
	 * renaming either side changes the property name that JavaBeans introspection derives from
	 * them.
	 */
	public String getiLikeType() {
		return iLikeType;
	}

	public int getInfoLevel() {
		return infoLevel;
	}

	public String getInfoText() {
		return infoText;
	}

	public int getIsBlackList() {
		return isBlackList;
	}

	public int getIsBuyInsurance() {
		return isBuyInsurance;
	}

	public int getIsMatchmakerUser() {
		return isMatchmakerUser;
	}

	public int getIsSetLabel() {
		return isSetLabel;
	}

	public int getIsShowLoveInsurance() {
		return isShowLoveInsurance;
	}

	public int getIsVerifyIdentity() {
		return isVerifyIdentity;
	}

	public int getIsVerifyMobile() {
		return isVerifyMobile;
	}

	public int getIsVerifyQQ() {
		return isVerifyQQ;
	}

	public int getIsVerifyServiceman() {
		return isVerifyServiceman;
	}

	public ArrayList<String> getListDisposition() {
		return listDisposition;
	}

	public List<String> getListHobby() {
		return listHobby;
	}

	public List<Image> getListImage() {
		return listImage;
	}

	public ArrayList<String> getListLable() {
		return listLable;
	}

	public List<SeeMe> getListSeeMe() {
		return listSeeMe;
	}

	public String getLoginTime() {
		return loginTime;
	}

	public int getMatchQaNum() {
		return matchQaNum;
	}

	public MatcherInfo getMatcherInfo() {
		return matcherInfo;
	}

	public String getMatcherText() {
		return matcherText;
	}

	public String getMobile() {
		return mobile;
	}

	public int getMonologueState() {
		return monologueState;
	}

	public String getMoreInfoText() {
		return moreInfoText;
	}

	public String getName() {
		return name;
	}

	public String getNameState() {
		return nameState;
	}

	public Area getNativePlace() {
		return nativePlace;
	}

	public String getParentsLiveWith() {
		return parentsLiveWith;
	}

	/**
	 * Returns the stored string exactly as set; this class applies no transformation.
	 */
	public String getPassword() {
		return password;
	}

	public String getPremaritalSex() {
		return premaritalSex;
	}

	public List<Image> getPrivatePhotos() {
		return privatePhotos;
	}

	public String getRole() {
		return role;
	}

	public String getWork() {
		return work;
	}

	public String getYiDiLian() {
		return yiDiLian;
	}

	/**
	 * Setters assign without validation, so null or empty values are stored as given.
	 */
	public void setAccount(String account) {
		this.account = account;
	}

	public void setAudioTime(long audioTime) {
		this.audioTime = audioTime;
	}

	public void setAudioUrl(String audioUrl) {
		this.audioUrl = audioUrl;
	}

	public void setBeanCurrencyCount(int beanCurrencyCount) {
		this.beanCurrencyCount = beanCurrencyCount;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setBloodType(int bloodType) {
		this.bloodType = bloodType;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setCareAbout(CareAbout careAbout) {
		this.careAbout = careAbout;
	}

	public void setCharm(String charm) {
		this.charm = charm;
	}

	public void setChildStatus(String childStatus) {
		this.childStatus = childStatus;
	}

	public void setFollowMeNum(int followMeNum) {
		this.followMeNum = followMeNum;
	}

	public void setFollowNum(long followNum) {
		this.followNum = followNum;
	}

	public void setHouseStatus(String houseStatus) {
		this.houseStatus = houseStatus;
	}

	public void setiLikeType(String iLikeType) {
		this.iLikeType = iLikeType;
	}

	public void setInfoLevel(int infoLevel) {
		this.infoLevel = infoLevel;
	}

	public void setInfoText(String infoText) {
		this.infoText = infoText;
	}

	public void setIsBlackList(int isBlackList) {
		this.isBlackList = isBlackList;
	}

	public void setIsBuyInsurance(int isBuyInsurance) {
		this.isBuyInsurance = isBuyInsurance;
	}

	public void setIsMatchmakerUser(int isMatchmakerUser) {
		this.isMatchmakerUser = isMatchmakerUser;
	}

	public void setIsSetLabel(int isSetLabel) {
		this.isSetLabel = isSetLabel;
	}

	public void setIsShowLoveInsurance(int isShowLoveInsurance) {
		this.isShowLoveInsurance = isShowLoveInsurance;
	}

	public void setIsVerifyIdentity(int isVerifyIdentity) {
		this.isVerifyIdentity = isVerifyIdentity;
	}

	public void setIsVerifyMobile(int isVerifyMobile) {
		this.isVerifyMobile = isVerifyMobile;
	}

	public void setIsVerifyQQ(int isVerifyQQ) {
		this.isVerifyQQ = isVerifyQQ;
	}

	public void setIsVerifyServiceman(int isVerifyServiceman) {
		this.isVerifyServiceman = isVerifyServiceman;
	}

	public void setListDisposition(ArrayList<String> listDisposition) {
		this.listDisposition = listDisposition;
	}

	/**
	 * Accepts only ArrayList although the field and getter use List, so a caller holding another
	 * List type must copy it into an ArrayList first.
	 */
	public void setListHobby(ArrayList<String> listHobby) {
		this.listHobby = listHobby;
	}

	public void setListImage(List<Image> listImage) {
		this.listImage = listImage;
	}

	public void setListLable(ArrayList<String> listLable) {
		this.listLable = listLable;
	}

	public void setListSeeMe(List<SeeMe> listSeeMe) {
		this.listSeeMe = listSeeMe;
	}

	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}

	public void setMatchQaNum(int matchQaNum) {
		this.matchQaNum = matchQaNum;
	}

	public void setMatcherInfo(MatcherInfo matcherInfo) {
		this.matcherInfo = matcherInfo;
	}

	public void setMatcherText(String matcherText) {
		this.matcherText = matcherText;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setMonologueState(int monologueState) {
		this.monologueState = monologueState;
	}

	public void setMoreInfoText(String moreInfoText) {
		this.moreInfoText = moreInfoText;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNameState(String nameState) {
		this.nameState = nameState;
	}

	public void setNativePlace(Area nativePlace) {
		this.nativePlace = nativePlace;
	}

	public void setParentsLiveWith(String parentsLiveWith) {
		this.parentsLiveWith = parentsLiveWith;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPremaritalSex(String premaritalSex) {
		this.premaritalSex = premaritalSex;
	}

	public void setPrivatePhotos(List<Image> privatePhotos) {
		this.privatePhotos = privatePhotos;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public void setWork(String work) {
		this.work = work;
	}

	public void setYiDiLian(String yiDiLian) {
		this.yiDiLian = yiDiLian;
	}

	/**
	 * Static accessor for this class's serialVersionUID; it reads this constant, never UserBase's.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
