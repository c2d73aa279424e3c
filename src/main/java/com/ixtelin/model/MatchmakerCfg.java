/*
 * Holds a matchmaker's public profile as free-text strings: name, work details, employer,
 * qualifications, results, service area, native place and character. Two int switches record paid
 * service and whether questionnaires are accepted. The class only stores and returns these values
 * and parses or validates none of them.
 */
package com.ixtelin.model;

import java.io.Serializable;

public class MatchmakerCfg implements Serializable {
    private static final long serialVersionUID = 3119365321749810409L;
    private String name;// 媒婆名称
    private String work;// 媒婆工作详细描述
    private String unit;// 媒婆工作单位
    private String quality;// 媒婆拥有资质情况
    private String serviceResult;// 媒婆服务成果
    /**
     * area is a plain String here, unlike the Area type that MatcherInfo uses, so any text is
     * stored as given.
     */
    private String area; // 媒婆服务区域
    private String nativePlace;// 媒婆籍贯
    private String character;// 媒婆性格
    /**
     * Both int switches start at 0 on a fresh instance, which reads as free service and
     * questionnaires closed until a setter or deserialization changes them.
     */
    private int serviceCondition;// 是否免费 0-免费， 1-付费
    private int isMatchmakerQa;// 媒婆开放接收问卷 1-开放 0-关闭

    public String getArea() {
        return area;
    }

    public String getCharacter() {
        return character;
    }

    public int getIsMatchmakerQa() {
        return isMatchmakerQa;
    }

    public String getName() {
        return name;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public String getQuality() {
        return quality;
    }

    public int getServiceCondition() {
        return serviceCondition;
    }

    public String getServiceResult() {
        return serviceResult;
    }

    public String getUnit() {
        return unit;
    }

    public String getWork() {
        return work;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public void setIsMatchmakerQa(int isMatchmakerQa) {
        this.isMatchmakerQa = isMatchmakerQa;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNativePlace(String nativePlace) {
        this.nativePlace = nativePlace;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setServiceCondition(int serviceCondition) {
        this.serviceCondition = serviceCondition;
    }

    public void setServiceResult(String serviceResult) {
        this.serviceResult = serviceResult;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setWork(String work) {
        this.work = work;
    }

}
