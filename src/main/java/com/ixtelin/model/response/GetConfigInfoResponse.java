/*
 * Bundles the client configuration into one Serializable object: fourteen separate config objects,
 * a list of VoiceDiamond and a list of strings, each behind a plain getter and setter. The fields
 * do not depend on each other, and any of them may be null when never set. For Java serialization
 * to succeed, the runtime type of each non-null field must also be serializable; otherwise writing
 * the object throws NotSerializableException.
 */
package com.ixtelin.model.response;

import com.ixtelin.model.AboutCfg;
import com.ixtelin.model.ButlerCfg;
import com.ixtelin.model.DisturbCfg;
import com.ixtelin.model.MatchmakerCfg;
import com.ixtelin.model.MemberCenterCfg;
import com.ixtelin.model.OtherCfg;
import com.ixtelin.model.PayMaleCfg;
import com.ixtelin.model.PayUrlCfg;
import com.ixtelin.model.PopupCfg;
import com.ixtelin.model.PushCfg;
import com.ixtelin.model.QACfg;
import com.ixtelin.model.ReplyCfg;
import com.ixtelin.model.SayHelloCfg;
import com.ixtelin.model.VoiceDiamond;

import java.io.Serializable;
import java.util.List;

public class GetConfigInfoResponse implements Serializable {
    /**
     * The fixed serialVersionUID keeps earlier serialized instances readable while the fields stay
     * compatible; changing it breaks deserialization of stored copies.
     */
    private static final long serialVersionUID = -1651888948885560367L;
    private AboutCfg aboutCfg;
    /**
     * The field is named sayHelloButlerCfg, but its accessors are getButlerCfg and setButlerCfg.
     * Tools that read properties through accessors use the name butlerCfg, while tools that read
     * fields directly use sayHelloButlerCfg.
     */
    private ButlerCfg sayHelloButlerCfg;
    private List<VoiceDiamond> diamondConfig;
    private DisturbCfg disturbCfg;
    private MatchmakerCfg matchmakerCfg;
    private MemberCenterCfg memberCenterCfg;
    private OtherCfg otherCfg;
    private PayMaleCfg payMaleCfg;
    /**
     * Null until set; the setter keeps the caller's list reference, so changes to that list show
     * through here.
     */
    private List<String> payShuffList;
    private PayUrlCfg payUrlCfg;
    private PopupCfg popupCfg;
    private PushCfg pushCfg;
    private QACfg qaCfg;
    private ReplyCfg replyCfg;
    private SayHelloCfg sayHelloCfg;

    public AboutCfg getAboutCfg() {
        return aboutCfg;
    }

    /**
     * Returns the sayHelloButlerCfg field, so renaming either the field or this accessor changes
     * which name bean-based and field-based mappers expect.
     */
    public ButlerCfg getButlerCfg() {
        return sayHelloButlerCfg;
    }

    public List<VoiceDiamond> getDiamondConfig() {
        return diamondConfig;
    }

    public DisturbCfg getDisturbCfg() {
        return disturbCfg;
    }

    public MatchmakerCfg getMatchmakerCfg() {
        return matchmakerCfg;
    }

    public MemberCenterCfg getMemberCenterCfg() {
        return memberCenterCfg;
    }

    public OtherCfg getOtherCfg() {
        return otherCfg;
    }

    public PayMaleCfg getPayMaleCfg() {
        return payMaleCfg;
    }

    public List<String> getPayShuffList() {
        return payShuffList;
    }

    public PayUrlCfg getPayUrlCfg() {
        return payUrlCfg;
    }

    public PopupCfg getPopupCfg() {
        return popupCfg;
    }

    public PushCfg getPushCfg() {
        return pushCfg;
    }

    public QACfg getQaCfg() {
        return qaCfg;
    }

    public ReplyCfg getReplyCfg() {
        return replyCfg;
    }

    public SayHelloCfg getSayHelloCfg() {
        return sayHelloCfg;
    }

    public void setAboutCfg(AboutCfg aboutCfg) {
        this.aboutCfg = aboutCfg;
    }

    public void setButlerCfg(ButlerCfg butlerCfg) {
        this.sayHelloButlerCfg = butlerCfg;
    }

    public void setDiamondConfig(List<VoiceDiamond> diamondConfig) {
        this.diamondConfig = diamondConfig;
    }

    public void setDisturbCfg(DisturbCfg disturbCfg) {
        this.disturbCfg = disturbCfg;
    }

    public void setMatchmakerCfg(MatchmakerCfg matchmakerCfg) {
        this.matchmakerCfg = matchmakerCfg;
    }

    public void setMemberCenterCfg(MemberCenterCfg memberCenterCfg) {
        this.memberCenterCfg = memberCenterCfg;
    }

    public void setOtherCfg(OtherCfg otherCfg) {
        this.otherCfg = otherCfg;
    }

    public void setPayMaleCfg(PayMaleCfg payMaleCfg) {
        this.payMaleCfg = payMaleCfg;
    }

    public void setPayShuffList(List<String> payShuffList) {
        this.payShuffList = payShuffList;
    }

    public void setPayUrlCfg(PayUrlCfg payUrlCfg) {
        this.payUrlCfg = payUrlCfg;
    }

    public void setPopupCfg(PopupCfg popupCfg) {
        this.popupCfg = popupCfg;
    }

    public void setPushCfg(PushCfg pushCfg) {
        this.pushCfg = pushCfg;
    }

    public void setQaCfg(QACfg qaCfg) {
        this.qaCfg = qaCfg;
    }

    public void setReplyCfg(ReplyCfg replyCfg) {
        this.replyCfg = replyCfg;
    }

    public void setSayHelloCfg(SayHelloCfg sayHelloCfg) {
        this.sayHelloCfg = sayHelloCfg;
    }
}
