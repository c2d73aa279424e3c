/*
 * Holds one entry of a message-box list. The ORM annotations map it to table db_msg_box, with the
 * uid column as the identifying column. Each entry carries the chat partner and owner ids, last
 * message text and time, read state, audio and gift data, plus display flags and counters filled
 * in by whoever builds it. The constants form two code sets: source codes 1 to 3 for the source
 * field, and item codes 1, 2, 6, 11 and 12. Two predicates test the type field against item codes;
 * every other member is a plain accessor with no validation.
 */
package com.ixtelin.model;

import com.base.util.db.orm.annotation.Id;
import com.base.util.db.orm.annotation.Table;

import java.io.Serializable;

// 消息盒子信息
@Table(name = "db_msg_box")
public class MsgBox implements Serializable {

    /**
     * Fixed serial version; changing it makes previously serialized MsgBox objects fail to
     * deserialize.
     */
    private static final long serialVersionUID = 2722557602247940860L;

    /**
     * These three codes are the values documented on the source field: 1, 2 and 3.
     */
    public static final int MSG_SOURCE_SUPER_LIKE = 1; // 超级喜欢的消息列表id
    public static final int MSG_SOURCE_SUPER_LIGHT = 2; // 超级亮灯的消息列表id
    public static final int MSG_SOURCE_VIP = 3; // vip交谈会话id

    /**
     * Item codes; 2 is the default of itemType, while 11 and 12 are compared against the type
     * field, not itemType, by the two predicates further down.
     */
    public static final int RECEIVEE_CHAT_MESSAG_COUNT_ITEM = 1; // 礼物个数
    public static final int RECEIVE_CHAT_MESSAGE_ITEM = 2; // 普通聊天消息(文字消息)
    public static final int RECEIVE_MESSAGE_QA_ITEM = 6; // 问答消息item
    public static final int RECEIVE_MESSAGE_SEND_HANDWRITTING_LETTER = 11; // 发送手写情书红包和手写情书消息对方已读人数
    public static final int REDPACKET_AND_QA_VOICE_LETTRE = 12; // 有回复红包和问答语音回复情书介绍页的qb页面

    /**
     * Kept independently of userBase; this class never fills one from the other.
     */
    private String userJson;
    /**
     * Marks uid as the identifying column for the ORM; ownedUid is a separate plain field and is
     * not part of that key.
     */
    @Id(column = "uid")
    private String uid; // 聊天对象ID
    private String ownedUid; // 当前用户ID
    private String id; // 消息id
    private String msg; // 消息内容
    private String time; // 消息时间
    private int isRead; // 消息是否阅读过 1是 0没阅读
    private int type; // 消息类型
    private int msgType; // 消息类型1、图片 2、文本 3、动作
    private long audioTime; // 语音时间
    private String audioUrl; // 语音播放路径
    private String giftIconUrl; // 礼物图标Url
    private int diffProvinces;// 是否同一省份 0:是 1:否
    private int isFollow; // 是否关注 1已关注,0未关注
    private int source; // 消息来源 1:超级喜欢 2:超级亮灯 3:VIP聊天
    /**
     * Starts at 0, which is neither of the two states named in its comment.
     */
    private int isShowMsgGuide = 0;// 1已经显示过来,2显示过正版微信
    private int replyType; // 1:语音,2:文字
    private String heartbeatDesc;// 心动真心话
    private int myHeartBeat;// 用户是否真心话 1真 0假
    private int unReadCount; // 礼物个数之后的提示信息消息数量
    private int isBlackList; // 0普通，1黑名单
    private int msgIconFlag;// 小尾巴里的表情标识 	0为普通 ；1为小A
    private int fromIconFlag;// 小A标识 0普通 1为小A
    /**
     * Starts false, so the heartbeat text is hidden until a caller turns it on.
     */
    private boolean showHeart = false;//  是否显示真心话(true:显示,false:不显示)
    /**
     * Defaults to the plain chat message code 2, so a new entry is treated as an ordinary chat row
     * until setItemType changes it.
     */
    private int itemType = MsgBox.RECEIVE_CHAT_MESSAGE_ITEM;//额外的消息Item(如礼物个数)
    private UserBase userBase;//用户信息二级结构

    /**
     * These counters start at 0 and matchInfo at null; nothing in this class derives them from
     * other fields.
     */
    private int sayHelloMsgCount=0;//打招呼消息数量
    private int newThingMsgCount=0;//新的事数量
    private String matchInfo=null;//牵线搭桥匹配信息

    // 问答
    private int QAMsgCount;
    
    //是否有年龄资格拉黑
    private int noConformAge;
    //是否有身份验证资格拉黑
    private int noVerifyIdentity;
    //是否有本人无头像拉黑
    private int noHeadImg;
    
    public String getGiftIconUrl() {
        return giftIconUrl;
    }

    public void setGiftIconUrl(String giftIconUrl) {
        this.giftIconUrl = giftIconUrl;
    }

    public long getAudioTime() {
        return audioTime;
    }

    public void setAudioTime(long audioTime) {
        this.audioTime = audioTime;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getOwnedUid() {
        return ownedUid;
    }

    public void setOwnedUid(String ownedUid) {
        this.ownedUid = ownedUid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getDiffProvinces() {
        return diffProvinces;
    }

    public void setDiffProvinces(int diffProvinces) {
        this.diffProvinces = diffProvinces;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getHeartbeatDesc() {
        return heartbeatDesc;
    }

    /**
     * Returns 2 for any entry whose item type was never set.
     */
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setHeartbeatDesc(String heartbeatDesc) {
        this.heartbeatDesc = heartbeatDesc;
    }

    /**
     * Reads 0 until set; the setter accepts any int without checking it against the values in the
     * field comment.
     */
    public int getIsShowMsgGuide() {
        return isShowMsgGuide;
    }

    public void setIsShowMsgGuide(int isShowMsgGuide) {
        this.isShowMsgGuide = isShowMsgGuide;
    }

    public int getReplyType() {
        return replyType;
    }

    public void setReplyType(int replyType) {
        this.replyType = replyType;
    }

    public int getMyHeartBeat() {
        return myHeartBeat;
    }

    public void setMyHeartBeat(int myHeartBeat) {
        this.myHeartBeat = myHeartBeat;
    }


    /**
     * 获取消息提示个数
     *
     * @return the unReadCount
     */
    public int getUnReadCount() {
        return unReadCount;
    }


    /**
     * 设置消息提示个数
     *
     * @param unReadCount the unReadCount to set
     */
    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }


    /**
     * 是否显示真心话
     *
     * @return the showHeart
     */
    public boolean isShowHeart() {
        return showHeart;
    }


    /**
     * 设置是否显示真心话
     *
     * @param showHeart the showHeart to set
     */
    public void setShowHeart(boolean showHeart) {
        this.showHeart = showHeart;
    }


    public int getFromIconFlag() {
        return fromIconFlag;
    }


    public void setFromIconFlag(int fromIconFlag) {
        this.fromIconFlag = fromIconFlag;
    }

    public int getMsgIconFlag() {
        return msgIconFlag;
    }


    public void setMsgIconFlag(int msgIconFlag) {
        this.msgIconFlag = msgIconFlag;
    }

    public int getIsBlackList() {
        return isBlackList;
    }

    public void setIsBlackList(int isBlackList) {
        this.isBlackList = isBlackList;
    }

    public String getUserJson() {
        return userJson;
    }

    public void setUserJson(String userJson) {
        this.userJson = userJson;
    }


    public UserBase getUserBase() {
        return userBase;
    }


    public void setUserBase(UserBase userBase) {
        this.userBase = userBase;
    }


    /**
     * The field name starts with capitals, so the setter parameter qAMsgCount differs from it and
     * the assignment needs no this qualifier.
     */
    public int getQAMsgCount() {
        return QAMsgCount;
    }


    public void setQAMsgCount(int qAMsgCount) {
        QAMsgCount = qAMsgCount;
    }

    // 是否发送手写情书红包和手写情书消息
    public boolean isSendHandWritingLetter() {
        // True only when type equals 11; for example type 11 gives true, while itemType 11 with
        // type 2 gives false.
        return (this.type == MsgBox.RECEIVE_MESSAGE_SEND_HANDWRITTING_LETTER);
    }
    // 是否有回复红包和问答语音回复情书介绍页的qb页面
    public boolean isRedPacketOrQaVoiceLetter() {
        // True only when type equals 12; itemType is not consulted.
        return (this.type == MsgBox.REDPACKET_AND_QA_VOICE_LETTRE);
    }

    public int getSayHelloMsgCount() {
        return sayHelloMsgCount;
    }


    public void setSayHelloMsgCount(int sayHelloMsgCount) {
        this.sayHelloMsgCount = sayHelloMsgCount;
    }


    public int getNewThingMsgCount() {
        return newThingMsgCount;
    }


    public void setNewThingMsgCount(int newThingMsgCount) {
        this.newThingMsgCount = newThingMsgCount;
    }


	public String getMatchInfo() {
		return matchInfo;
	}


	public void setMatchInfo(String matchInfo) {
		this.matchInfo = matchInfo;
	}

	//是否有年龄资格拉黑
	public int getNoConformAge() {
		// Stays 0 unless set; no value meanings for these three restriction fields are defined in
		// this class.
		return noConformAge;
	}

	public void setNoConformAge(int noConformAge) {
		this.noConformAge = noConformAge;
	}

	//是否有身份验证资格拉黑
	public int getNoVerifyIdentity() {
		return noVerifyIdentity;
	}


	public void setNoVerifyIdentity(int noVerifyIdentity) {
		this.noVerifyIdentity = noVerifyIdentity;
	}

	// 是否有本人无头像拉黑
	public int getNoHeadImg() {
		return noHeadImg;
	}


	public void setNoHeadImg(int noHeadImg) {
		this.noHeadImg = noHeadImg;
	}

}
