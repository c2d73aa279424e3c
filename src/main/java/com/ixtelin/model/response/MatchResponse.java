/*
 * Bundles a success code and a message with one UserBase record. The setter keeps the given
 * reference, so changes made to that object later show through getVoiceUser.
 */
package com.ixtelin.model.response;

import com.ixtelin.model.UserBase;

public class MatchResponse {
    private int isSucceed;
    private String msg;
    /**
     * Null until setVoiceUser is called.
     */
    private UserBase voiceUser;

    public int getIsSucceed() {
        return isSucceed;
    }

    public String getMsg() {
        return msg;
    }

    public UserBase getVoiceUser() {
        return voiceUser;
    }

    public void setIsSucceed(int isSucceed) {
        this.isSucceed = isSucceed;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setVoiceUser(UserBase voiceUser) {
        this.voiceUser = voiceUser;
    }
}
