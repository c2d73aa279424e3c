/*
 * Holds the summary sent when a video chat ends: diamonds spent, success flag, message text, talk
 * time, a gift list and voice tags. It is Serializable, so Gift must also be Serializable for an
 * instance to serialize.
 */
package com.ixtelin.model.response;

import com.ixtelin.model.Gift;

import java.io.Serializable;
import java.util.List;

public class VideoChatEndResponse implements Serializable {


    /**
     * diamondCost : 12 gifts : [] isSucceed : 1 msg :  talkTime :
     */

    private int diamondCost;
    private int isSucceed;
    private String msg;
    /**
     * Kept as a String while diamondCost is an int, and the sample leaves it empty, so null-check
     * and parse before use.
     */
    private String talkTime;
    private List<Gift> gifts;
    private List<String> voiceTags;

    public int getDiamondCost() {
        return diamondCost;
    }

    public List<Gift> getGifts() {
        return gifts;
    }


    public int getIsSucceed() {
        return isSucceed;
    }

    public String getMsg() {
        return msg;
    }

    public String getTalkTime() {
        return talkTime;
    }

    /**
     * Not in the sample reply, so it stays null unless setVoiceTags runs; check before iterating.
     */
    public List<String> getVoiceTags() {
        return voiceTags;
    }


    public void setDiamondCost(int diamondCost) {
        this.diamondCost = diamondCost;
    }

    public void setGifts(List<Gift> gifts) {
        this.gifts = gifts;
    }


    public void setIsSucceed(int isSucceed) {
        this.isSucceed = isSucceed;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTalkTime(String talkTime) {
        this.talkTime = talkTime;
    }

    public void setVoiceTags(List<String> voiceTags) {
        this.voiceTags = voiceTags;
    }


}
