/*
 * Collects many independent values for one relationship check: text fields for a button, content
 * and a dialog, a list of strings, and a set of int flags and counts. Each field has a plain
 * getter and setter that store the value unchanged, with no cross-field rules. Most ints start at
 * 0, but writeCardCount and dialogShow start at -1, so a caller can tell those two apart from an
 * explicit zero.
 */
package com.ixtelin.model.response;

import java.util.List;

public class CheckUserRelationshipResponse {
    private String btnText;
    private String content;
    private String dialogMsg;
    /**
     * The setter keeps the caller's list reference, so later changes to that list show through
     * getGiftShuffList; it is null until set.
     */
    private List<String> giftShuffList;
    private int isFollow;
    private int isLookMap;
    private int isShowQa;
    private int isTyping;
    private String payUrl;
    private int replyType;
    private int showGiftBtn;
    private int showVoiceBtn;
    /**
     * The explicit 0 matches the int default, so it behaves like the other implicitly zero flags.
     */
    private int userInfoBtnType = 0;
    /**
     * Starts at -1, so a read of -1 means either setWriteCardCount was never called or it was
     * passed -1; 0 is a real value.
     */
    private int writeCardCount = -1;
    /**
     * Starts at -1 like writeCardCount, so a fresh instance returns -1 from getDialogShow rather
     * than 0.
     */
    private int dialogShow = -1;

    public String getBtnText() {
        return btnText;
    }

    public String getContent() {
        return content;
    }

    public String getDialogMsg() {
        return dialogMsg;
    }

    public int getDialogShow() {
        return dialogShow;
    }

    public List<String> getGiftShuffList() {
        return giftShuffList;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public int getIsLookMap() {
        return isLookMap;
    }

    public int getIsShowQa() {
        return isShowQa;
    }

    public int getIsTyping() {
        return isTyping;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public int getReplyType() {
        return replyType;
    }

    public int getShowGiftBtn() {
        return showGiftBtn;
    }

    public int getShowVoiceBtn() {
        return showVoiceBtn;
    }

    public int getUserInfoBtnType() {
        return userInfoBtnType;
    }

    public int getWriteCardCount() {
        return writeCardCount;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDialogMsg(String dialogMsg) {
        this.dialogMsg = dialogMsg;
    }

    public void setDialogShow(int dialogShow) {
        this.dialogShow = dialogShow;
    }

    public void setGiftShuffList(List<String> giftShuffList) {
        this.giftShuffList = giftShuffList;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public void setIsLookMap(int isLookMap) {
        this.isLookMap = isLookMap;
    }

    public void setIsShowQa(int isShowQa) {
        this.isShowQa = isShowQa;
    }

    public void setIsTyping(int isTyping) {
        this.isTyping = isTyping;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public void setReplyType(int replyType) {
        this.replyType = replyType;
    }

    public void setShowGiftBtn(int showGiftBtn) {
        this.showGiftBtn = showGiftBtn;
    }

    public void setShowVoiceBtn(int showVoiceBtn) {
        this.showVoiceBtn = showVoiceBtn;
    }

    public void setUserInfoBtnType(int userInfoBtnType) {
        this.userInfoBtnType = userInfoBtnType;
    }

    public void setWriteCardCount(int writeCardCount) {
        this.writeCardCount = writeCardCount;
    }
}
