/*
 * Push-message fetch parameters: a message type and a push type, a known push id, a tag string,
 * and sender and receiver ids, all set by one constructor.
 */
package com.ixtelin.model.request;

public class GetPushMsgRequest {
	
	/** 
	 * 接口作用;1、拉取单个推送时使用，已知推送的id和推送类型,msgType,推送类型，1：用户推送 2：群组推送

	2、拉取某一个坐席过去1w条推送时使用，已知推送的时间戳type和推送对方的id tag

	3、如果不知道拉取1或2的时候，会获取男会员最新的<=1条推送

	4、自己推送给好友情况，先按照拉取1的方式拉取，再按照拉取2的方式拉取

	getMsg 与 getAllMsg 的差别为getAllMsg多传2个字段*/
	
	private int msgType;
	
	/** 推送类型 */
	private int type;
	
	/** 已知的推送的 pushMsgId */
	private String pushMsgId;
	
	/** 针对type=0的情况下,传的是想获取 这个客服发的消息,sendUserId 等于本端 userBase的 Id
		tag = 1,代表获取发给这个客服的消息，receiUserId 等于本端 userBase的 Id*/
	private String tag;
	
	/**发送方id*/
	private String sendUserId;
	
	/**接收方id*/
	private String receiUserId;
	
	/**
	 * Arguments start with the sender and receiver ids, then msgType, type, pushMsgId and tag, an
	 * order different from the fields. With four strings and two ints, a swap compiles silently,
	 * and nothing stops an unused field from being passed as null.
	 */
	public GetPushMsgRequest(String sendUserId, String receiUserId,
			int msgType, int type, String pushMsgId, String tag) {
		this.msgType = msgType;
		this.type = type;
		this.pushMsgId = pushMsgId;
		this.tag = tag; 
		this.sendUserId = sendUserId;
		this.receiUserId = receiUserId;
	}

	public int getMsgType() {
		return msgType;
	}

	public String getPushMsgId() {
		return pushMsgId;
	}

	public String getReceiUserId() {
		return receiUserId;
	}

	public String getSendUserId() {
		return sendUserId;
	}

	public String getTag() {
		return tag;
	}

	public int getType() {
		return type;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public void setPushMsgId(String pushMsgId) {
		this.pushMsgId = pushMsgId;
	}

	public void setReceiUserId(String receiUserId) {
		this.receiUserId = receiUserId;
	}

	public void setSendUserId(String sendUserId) {
		this.sendUserId = sendUserId;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setType(int type) {
		this.type = type;
	}

	
}
