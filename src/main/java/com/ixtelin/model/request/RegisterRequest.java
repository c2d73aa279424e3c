/*
 * Builds a registration request from age, gender, a location and an advertising id. It also adds
 * two values gathered on the device when the object is made: the local phone number from AppUtils
 * and install attribution from the Adjust SDK. Attribution is copied field by field into a new
 * InstallSourceInfo, with blank values replaced by empty strings, the same way LoginFbRequest does
 * it.
 */
package com.ixtelin.model.request;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.base.util.AppUtils;
import com.base.text.InputUtils;
import com.ixtelin.model.InstallSourceInfo;
import com.ixtelin.model.LocationInfo;

public class RegisterRequest {

    private int age;
    private int gender;
    private String centerNumber;

    private LocationInfo locationInfo;

    private InstallSourceInfo channelSource;

    private String adverAaid;

    public RegisterRequest(int age, int gender, LocationInfo locationInfo, String adverAaid) {
        this.age = age;
        this.gender = gender;
        // Read once here, so a later change to the device number is not seen unless
        // setCenterNumber is called.
        this.centerNumber = AppUtils.getLocalPhoneNumber();
        this.locationInfo = locationInfo;
        this.adverAaid = adverAaid;

        // When Adjust has no attribution to return, channelSource stays null.
        AdjustAttribution attribution = Adjust.getAttribution();
        if (attribution != null) {
            try {
                // Each of the eight attribution fields is copied by one rule: a value that
                // InputUtils.isBlankText flags becomes "". For example, a blank creative is sent
                // as an empty string while a set network is copied as is.
                InstallSourceInfo installSource = new InstallSourceInfo();
                installSource.setAdid(InputUtils.isBlankText(attribution.adid) ? "" : attribution.adid);
                installSource.setTrackerToken(InputUtils.isBlankText(attribution.trackerToken) ? "" : attribution.trackerToken);
                installSource.setTrackerName(InputUtils.isBlankText(attribution.trackerName) ? "" : attribution.trackerName);
                installSource
                        .setNetwork(InputUtils.isBlankText(attribution.network) ? "" : attribution.network);
                installSource
                        .setCampaign(InputUtils.isBlankText(attribution.campaign) ? "" : attribution.campaign);
                installSource
                        .setAdgroup(InputUtils.isBlankText(attribution.adgroup) ? "" : attribution.adgroup);
                installSource
                        .setCreative(InputUtils.isBlankText(attribution.creative) ? "" : attribution.creative);
                installSource.setClickLabel(
                        InputUtils.isBlankText(attribution.clickLabel) ? "" : attribution.clickLabel);
                // Assigned last, so if any copy step throws, the catch leaves channelSource null
                // rather than partly filled.
                this.channelSource = installSource;
            } catch (Exception e) {
            }
        }
    }

    public int getAge() {
        return age;
    }

    public String getCenterNumber() {
        return centerNumber;
    }

    public InstallSourceInfo getChannelSource() {
        return channelSource;
    }

    public int getGender() {
        return gender;
    }

    public LocationInfo getLocationInfo() {
        return locationInfo;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setCenterNumber(String centerNumber) {
        this.centerNumber = centerNumber;
    }

    public void setChannelSource(InstallSourceInfo channelSource) {
        this.channelSource = channelSource;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setLocationInfo(LocationInfo locationInfo) {
        this.locationInfo = locationInfo;
    }

}
