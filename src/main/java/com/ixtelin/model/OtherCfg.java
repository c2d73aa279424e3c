/*
 * Groups configuration switches and strings that are delivered together. They cover coupon and
 * payment switches, verification and recommendation links, price and renewal flags, button and
 * dialog toggles, message-list display flags, a sign-in text and two poster lists. Most switches
 * are raw ints read by callers; three message-list flags also have boolean helpers that are true
 * only for the exact value 1. Every field is 0 or null until set, so an unset flag reads as off in
 * those helpers.
 */
package com.ixtelin.model;

import java.io.Serializable;
import java.util.List;

// 其他配置项
public class OtherCfg implements Serializable {

	// 是否开启用优惠券request=1
	private int couponState;
	// 是否开启自定义支付 1:开启
	private int payFormFlag;
	// 广告url
	private String couponUrl;
	// qq认证链接
	private String verifyQQUrl;
	// 是否为牵线升级
	private int isUseNewPrice;
	/**
	 * Neither vipRenewFlag nor voicePriceDes has documented values here; both are passed through
	 * as set.
	 */
	private int vipRenewFlag;
	private String voicePriceDes;
	//后台开面聊按钮  1开,0关
	private int isEnterVideoComment;
	//后台打赏礼物按钮 1开,0关
	private int isShowGiveHF;
	// 心动摇一摇不显示，心动摇一摇消失  1不显示,0显示
	private int backAppFlag;
	//后台是否开启卡片  1开启,0不开启 
	private int showGiftDialogFlag;
	//列表真心话是否新增置顶        1是,0否
	private int msgListHeartTopFlag;
	//列表真心话是否包含消息        1是,0否
	private int msgListHeartFlag;
	//列表真心话是否包含消息描述    1是,0否
	private int msgListHeartbeatDescFlag;
	//列表最后真心消息的灰色描述    1是,0否
	private int msgListLastMessageFlag;
	//列表真心话及消息            1是,0否
	private int msgListHeartAndDescFlag;
	// 是否显示会员中心
	private int isShowMemberCenter;
	//签到成功提示
	private String signSuccessDesc;
	//vip推送的海报
	private List<PosterInfo> posterVipList;
	//点grabs时推送的海报
	private List<PosterInfo> posterDiamondList;
	//推荐按钮的链接
	private String recommendUrl;
	
	/**
	 * Fixed serial version; changing it breaks deserialization of configs serialized under the
	 * current value.
	 */
	private static final long serialVersionUID = -8090822078369273728L;

	/**
	 * Per its field comment, 1 means hide and 0 means show, the reverse sense of the other on/off
	 * flags, so an unset value of 0 means show.
	 */
	public int getBackAppFlag() {
		return backAppFlag;
	}

	public int getCouponState() {
		return couponState;
	}

	public String getCouponUrl() {
		return couponUrl;
	}

	public int getIsEnterVideoComment() {
		return isEnterVideoComment;
	}

	public int getIsShowGiveHF() {
		return isShowGiveHF;
	}

	public int getIsShowMemberCenter() {
		return isShowMemberCenter;
	}

	/**
	 * No values are documented for this flag; callers compare the raw int.
	 */
	public int getIsUseNewPrice() {
		return isUseNewPrice;
	}

	public int getMsgListHeartAndDescFlag() {
		return msgListHeartAndDescFlag;
	}

	public int getMsgListHeartFlag() {
		return msgListHeartFlag;
	}

	/**
	 * This flag and msgListLastMessageFlag have no boolean helper; callers must compare the raw
	 * int themselves.
	 */
	public int getMsgListHeartTopFlag() {
		return msgListHeartTopFlag;
	}

	public int getMsgListHeartbeatDescFlag() {
		return msgListHeartbeatDescFlag;
	}

	public int getMsgListLastMessageFlag() {
		return msgListLastMessageFlag;
	}

	/**
	 * Per its field comment, 1 turns custom payment on; an unset 0 leaves it off.
	 */
	public int getPayFormFlag() {
		return payFormFlag;
	}

	/**
	 * Both poster lists are returned as the stored reference and are null until set.
	 */
	public List<PosterInfo> getPosterDiamondList() {
		return posterDiamondList;
	}

	public List<PosterInfo> getPosterVipList() {
		return posterVipList;
	}

	public String getRecommendUrl() {
		return recommendUrl;
	}

	/**
	 * Per its field comment, 1 turns the card on and 0 leaves it off.
	 */
	public int getShowGiftDialogFlag() {
		return showGiftDialogFlag;
	}

	public String getSignSuccessDesc() {
		return signSuccessDesc;
	}

	public String getVerifyQQUrl() {
		return verifyQQUrl;
	}

	public int getVipRenewFlag() {
		return vipRenewFlag;
	}

	public String getVoicePriceDes() {
		return voicePriceDes;
	}

	/** 1显示,0不显示 */
	public boolean isMsgListHeartAndDescEnable() {
		// True only for the exact value 1; for example 1 gives true, while 0, 2 or an unset field
		// give false.
		return msgListHeartAndDescFlag == 1;
	}

	/** 1显示,0不显示 */
	public boolean isMsgListHeartEnable() {
		// Applies the same exact-1 test to msgListHeartFlag, so any value other than 1 reads as
		// not shown.
		return msgListHeartFlag == 1;
	}

	/** 1显示,0不显示 */
	public boolean isMsgListHeartbeatDescEnable() {
		// Applies the same exact-1 test to msgListHeartbeatDescFlag.
		return msgListHeartbeatDescFlag == 1;
	}

	/**
	 * The setters store values unchecked, so any int is accepted, including values other than 0
	 * and 1.
	 */
	public void setBackAppFlag(int backAppFlag) {
		this.backAppFlag = backAppFlag;
	}

	public void setCouponState(int couponState) {
		this.couponState = couponState;
	}

	public void setCouponUrl(String couponUrl) {
		this.couponUrl = couponUrl;
	}

	public void setIsEnterVideoComment(int isEnterVideoComment) {
		this.isEnterVideoComment = isEnterVideoComment;
	}

	public void setIsShowGiveHF(int isShowGiveHF) {
		this.isShowGiveHF = isShowGiveHF;
	}

	public void setIsShowMemberCenter(int isShowMemberCenter) {
		this.isShowMemberCenter = isShowMemberCenter;
	}

	public void setIsUseNewPrice(int isUseNewPrice) {
		this.isUseNewPrice = isUseNewPrice;
	}

	public void setMsgListHeartAndDescFlag(int msgListHeartAndDescFlag) {
		this.msgListHeartAndDescFlag = msgListHeartAndDescFlag;
	}

	public void setMsgListHeartFlag(int msgListHeartFlag) {
		this.msgListHeartFlag = msgListHeartFlag;
	}

	public void setMsgListHeartTopFlag(int msgListHeartTopFlag) {
		this.msgListHeartTopFlag = msgListHeartTopFlag;
	}

	public void setMsgListHeartbeatDescFlag(int msgListHeartbeatDescFlag) {
		this.msgListHeartbeatDescFlag = msgListHeartbeatDescFlag;
	}

	public void setMsgListLastMessageFlag(int msgListLastMessageFlag) {
		this.msgListLastMessageFlag = msgListLastMessageFlag;
	}

	public void setPayFormFlag(int payFormFlag) {
		this.payFormFlag = payFormFlag;
	}

	/**
	 * Stores the caller's list reference as is; later changes to that list show up in this config.
	 */
	public void setPosterDiamondList(List<PosterInfo> posterDiamondList) {
		this.posterDiamondList = posterDiamondList;
	}

	public void setPosterVipList(List<PosterInfo> posterVipList) {
		this.posterVipList = posterVipList;
	}

	public void setRecommendUrl(String recommendUrl) {
		this.recommendUrl = recommendUrl;
	}

	public void setShowGiftDialogFlag(int showGiftDialogFlag) {
		this.showGiftDialogFlag = showGiftDialogFlag;
	}

	public void setSignSuccessDesc(String signSuccessDesc) {
		this.signSuccessDesc = signSuccessDesc;
	}

	public void setVerifyQQUrl(String verifyQQUrl) {
		this.verifyQQUrl = verifyQQUrl;
	}


	public void setVipRenewFlag(int vipRenewFlag) {
		this.vipRenewFlag = vipRenewFlag;
	}

	public void setVoicePriceDes(String voicePriceDes) {
		this.voicePriceDes = voicePriceDes;
	}

}
