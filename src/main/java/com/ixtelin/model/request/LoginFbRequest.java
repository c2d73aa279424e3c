/*
 * Builds a login request from an access token, a location and an advertising id string, and
 * attaches install attribution read from the Adjust SDK when the object is made. The constructor
 * stores its arguments first. It then copies each attribution field into a fresh
 * InstallSourceInfo, turning any value that InputUtils.isBlankText flags into an empty string.
 * channelSource is set only when Adjust returns an attribution and the copy finishes.
 */
package com.ixtelin.model.request;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.base.text.InputUtils;
import com.ixtelin.model.InstallSourceInfo;
import com.ixtelin.model.LocationInfo;

public class LoginFbRequest {

    private String access_token;
    private InstallSourceInfo channelSource;
    private LocationInfo locationInfo;

    private String adverAaid;

    public LoginFbRequest(String access_token, LocationInfo locationInfo, String adverAaid) {

        this.access_token = access_token;
        this.locationInfo = locationInfo;
        this.adverAaid = adverAaid;
        // When Adjust.getAttribution returns null, channelSource stays null unless
        // setChannelSource is called later.
        AdjustAttribution attribution = Adjust.getAttribution();
        if (attribution != null) {
            try {

                // All eight fields follow one rule: a value that isBlankText flags becomes "", and
                // any other value is copied as is.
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
                // Assigned only after all eight fields are copied, so an exception partway through
                // leaves channelSource unset rather than half filled.
                this.channelSource = installSource;
            } catch (Exception e) {
            }
        }
    }

    public String getAccess_token() {
        return access_token;
    }

    public InstallSourceInfo getChannelSource() {
        return channelSource;
    }

    public LocationInfo getLocationInfo() {
        return locationInfo;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setChannelSource(InstallSourceInfo channelSource) {
        this.channelSource = channelSource;
    }

    public void setLocationInfo(LocationInfo locationInfo) {
        this.locationInfo = locationInfo;
    }

}
