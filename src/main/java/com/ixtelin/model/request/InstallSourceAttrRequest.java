/*
 * Wraps a single InstallSourceInfo under the name channelSource; it is stored as passed and can be
 * replaced through the setter.
 */
package com.ixtelin.model.request;

import com.ixtelin.model.InstallSourceInfo;

public class InstallSourceAttrRequest {

    private InstallSourceInfo channelSource;

    public InstallSourceAttrRequest(InstallSourceInfo channelSource) {

        this.channelSource = channelSource;
    }

    public InstallSourceInfo getChannelSource() {
        return channelSource;
    }

    public void setChannelSource(InstallSourceInfo channelSource) {
        this.channelSource = channelSource;
    }

}
