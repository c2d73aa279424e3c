/*
 * Defines the profile data that Search and SeeMe embed and that User extends: identity,
 * appearance, media, verification and VIP flags, location and attribute maps. Gender is the only
 * field with logic: GENDER_BOY and GENDER_GIRL are the two values, -1 marks it unset, and isBoy
 * and isGirl both return false for -1. The other members are plain getters and setters. Because
 * the class is Serializable, every non-null referenced object, list element and map must be
 * serializable as well.
 */
package com.ixtelin.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class UserBase implements Serializable {

	/**
	 * Changing this value makes previously serialized UserBase data, and User data along with it,
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = -2288963821891498174L;

	/**
	 * Boy is 0, the int default, which is why gender starts at -1: without that initializer a
	 * fresh object would report isBoy() as true.
	 */
	public static final int GENDER_BOY = 0;
	public static final int GENDER_GIRL = 1;

	/**
	 * 头像URL
	 */
	private Image image;

	private String nickName;

	/**
	 * GENDER_BOY 或 GENDER_GIRL，未设置时为 -1
	 */
	private int gender = -1;

	/**
	 * 独白
	 */
	private String monologue;

	/**
	 * 是否认证
	 */
	private int isAuthentication;

	/**
	 * 身份证状态
	 */
	private int idCardStatus;

	/**
	 * 手机认证状态
	 */
	private int mobileStatus;

	/**
	 * 等级
	 */
	private int level;

	/**
	 * VIP and star flags are plain ints with no link to vipEndTime; setting one never updates the
	 * others.
	 */
	private int isVipUser;

	private int vipStatus;

	private int starStatus;

	/**
	 * The list reference is stored and returned directly, so callers share it rather than receive
	 * a copy.
	 */
	private List<String> tags;

	/**
	 * 宝石数
	 */
	private int diamondCount;

	/**
	 * 距离
	 */
	private String distance;

	/**
	 * Int flags such as this one read 0 on a fresh object, since only gender and onlineState have
	 * explicit initial values.
	 */
	private int isRead;

	/**
	 * 文字介绍
	 */
	private String textIntro;

	/**
	 * A single video kept next to the videoViews list below; setting one does not fill the other.
	 */
	private UserVideo videoView;

	/**
	 * 语音介绍
	 */
	private VoiceView voiceIntro;

	/**
	 * 身高
	 */
	private String height;

	/**
	 * 体重
	 */
	private String weight;

	/**
	 * 年龄
	 */
	private int age;

	/**
	 * A String id; no format is enforced when it is set.
	 */
	private String id;

	/**
	 * 微信ID
	 */
	private String wechatId;

	private int isWeiXin;

	private String talkRate;

	/**
	 * Stays null until setAnswerViews is called; the getters here never substitute an empty list.
	 */
	private List<MyQa> answerViews;

	private int isVideo;

	/**
	 * 是否关注
	 */
	private int isFollow;

	/**
	 * 动态数量
	 */
	private int dynamicCount;

	private int btnType;

	/**
	 * A single key/value map, while attrs below is a list of such maps; the two are set
	 * independently and neither is merged into the other.
	 */
	private Map<String, String> attributes;

	private List<Map<String, String>> attrs;

	/**
	 * Shared with User, which adds a separate nativePlace Area; the two locations are independent
	 * fields.
	 */
	private Area area;

	private List<Gift> listGift;

	/**
	 * 是否锁定
	 */
	private int isLock;

	/**
	 * A list of nested objects whose elements must also be serializable when this profile is
	 * serialized.
	 */
	private List<UserTheirInfo> theirInfoViews;

	/**
	 * Stored as text with no parsing, so comparing it with the current time is left to the caller.
	 */
	private String vipEndTime;

	/**
	 * qq号
	 */
	private String qqNo;

	/**
	 * 收入
	 */
	private String income;

	/**
	 * 学历
	 */
	private String diploma;

	/**
	 * 星座
	 */
	private String constellation;

	/**
	 * 婚姻状况
	 */
	private String maritalStatus;

	private List<UserVideo> videoViews;

	/**
	 * 语音评分
	 */
	private float voiceStar;

	/**
	 * 语音状态
	 */
	private int voiceStatus;

	/**
	 * A boolean, unlike the int isSayHello in Search and SeeMe; its accessors are isSayHello and
	 * setSayHello, not a get/set pair.
	 */
	private boolean isSayHello;

	private int signInState;

	/**
	 * The explicit 0 matches the int default, so an unset user reads as online state 0.
	 */
	private int onlineState = 0;

	public int getGender() {
		return gender;
	}

	/**
	 * No range check: any int is stored, including values other than the two constants and -1.
	 */
	public void setGender(int gender) {
		this.gender = gender;
	}

	/**
	 * Plain equality with the constant, so -1 or any other unrecognized value gives false here and
	 * in isGirl.
	 */
	public boolean isBoy() {
		return gender == GENDER_BOY;
	}

	/**
	 * Only exactly 1 matches; a gender of 2 would make both isBoy and isGirl false.
	 */
	public boolean isGirl() {
		return gender == GENDER_GIRL;
	}

	public int getVoiceStatus() {
		return voiceStatus;
	}

	public void setVoiceStatus(int voiceStatus) {
		this.voiceStatus = voiceStatus;
	}

	public List<UserVideo> getVideoViews() {
		return videoViews;
	}

	public void setVideoViews(List<UserVideo> videoViews) {
		this.videoViews = videoViews;
	}

	public String getMaritalStatus() {
		return maritalStatus;
	}

	public void setMaritalStatus(String maritalStatus) {
		this.maritalStatus = maritalStatus;
	}

	public String getConstellation() {
		return constellation;
	}

	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}

	public String getDiploma() {
		return diploma;
	}

	public void setDiploma(String diploma) {
		this.diploma = diploma;
	}

	public String getIncome() {
		return income;
	}

	public void setIncome(String income) {
		this.income = income;
	}

	public String getQqNo() {
		return qqNo;
	}

	public void setQqNo(String qqNo) {
		this.qqNo = qqNo;
	}

	public String getVipEndTime() {
		return vipEndTime;
	}

	public void setVipEndTime(String vipEndTime) {
		this.vipEndTime = vipEndTime;
	}

	public int getStarStatus() {
		return starStatus;
	}

	public void setStarStatus(int starStatus) {
		this.starStatus = starStatus;
	}

	public List<UserTheirInfo> getTheirInfoViews() {
		return theirInfoViews;
	}

	public void setTheirInfoViews(List<UserTheirInfo> theirInfoViews) {
		this.theirInfoViews = theirInfoViews;
	}

	public int getIsLock() {
		return isLock;
	}

	public void setIsLock(int isLock) {
		this.isLock = isLock;
	}

	public List<Gift> getListGift() {
		return listGift;
	}

	public void setListGift(List<Gift> listGift) {
		this.listGift = listGift;
	}

	public Area getArea() {
		return area;
	}

	public void setArea(Area area) {
		this.area = area;
	}

	public int getOnlineState() {
		return onlineState;
	}

	public void setOnlineState(int onlineState) {
		this.onlineState = onlineState;
	}

	public List<Map<String, String>> getAttrs() {
		return attrs;
	}

	public void setAttrs(List<Map<String, String>> attrs) {
		this.attrs = attrs;
	}

	/**
	 * Returns the stored map itself, so puts made through the result change this object's
	 * attributes.
	 */
	public Map<String, String> getAttributes() {
		return attributes;
	}

	public void setAttributes(Map<String, String> attributes) {
		this.attributes = attributes;
	}

	public int getBtnType() {
		return btnType;
	}

	public void setBtnType(int btnType) {
		this.btnType = btnType;
	}

	public int getDynamicCount() {
		return dynamicCount;
	}

	public void setDynamicCount(int dynamicCount) {
		this.dynamicCount = dynamicCount;
	}

	public int getSignInState() {
		return signInState;
	}

	public void setSignInState(int signInState) {
		this.signInState = signInState;
	}

	public int getIsVideo() {
		return isVideo;
	}

	public void setIsVideo(int isVideo) {
		this.isVideo = isVideo;
	}

	public int getIsVipUser() {
		return isVipUser;
	}

	public void setIsVipUser(int isVipUser) {
		this.isVipUser = isVipUser;
	}

	public int getIsWeiXin() {
		return isWeiXin;
	}

	public void setIsWeiXin(int isWeiXin) {
		this.isWeiXin = isWeiXin;
	}

	public String getTextIntro() {
		return textIntro;
	}

	public void setTextIntro(String textIntro) {
		this.textIntro = textIntro;
	}

	public UserVideo getVideoView() {
		return videoView;
	}

	public void setVideoView(UserVideo videoView) {
		this.videoView = videoView;
	}

	public VoiceView getVoiceIntro() {
		return voiceIntro;
	}

	public void setVoiceIntro(VoiceView voiceIntro) {
		this.voiceIntro = voiceIntro;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public List<MyQa> getAnswerViews() {
		return answerViews;
	}

	public void setAnswerViews(List<MyQa> answerViews) {
		this.answerViews = answerViews;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getDiamondCount() {
		return diamondCount;
	}

	public void setDiamondCount(int diamondCount) {
		this.diamondCount = diamondCount;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public Image getImage() {
		return image;
	}

	public void setImage(Image image) {
		this.image = image;
	}

	public String getMonologue() {
		return monologue;
	}

	public void setMonologue(String monologue) {
		this.monologue = monologue;
	}

	public int getVipStatus() {
		return vipStatus;
	}

	public void setVipStatus(int vipStatus) {
		this.vipStatus = vipStatus;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public List<String> getTags() {
		return tags;
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
	}

	public String getTalkRate() {
		return talkRate;
	}

	public void setTalkRate(String talkRate) {
		this.talkRate = talkRate;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public int getIsRead() {
		return isRead;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	public int getIsFollow() {
		return isFollow;
	}

	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}

	public boolean isSayHello() {
		return isSayHello;
	}

	public void setSayHello(boolean isSayHello) {
		this.isSayHello = isSayHello;
	}

	public int getIsAuthentication() {
		return isAuthentication;
	}

	public void setIsAuthentication(int isAuthentication) {
		this.isAuthentication = isAuthentication;
	}

	public int getIdCardStatus() {
		return idCardStatus;
	}

	public void setIdCardStatus(int idCardStatus) {
		this.idCardStatus = idCardStatus;
	}

	public int getMobileStatus() {
		return mobileStatus;
	}

	public void setMobileStatus(int mobileStatus) {
		this.mobileStatus = mobileStatus;
	}

	public String getWechatId() {
		return wechatId;
	}

	public void setWechatId(String wechatId) {
		this.wechatId = wechatId;
	}

	/**
	 * 语音评分
	 */
	public float getVoiceStar() {
		// A float, so a score with a fractional part is returned as stored, within float
		// precision.
		return voiceStar;
	}

	/**
	 * 语音评分
	 */
	public void setVoiceStar(float voiceStar) {
		this.voiceStar = voiceStar;
	}

}
