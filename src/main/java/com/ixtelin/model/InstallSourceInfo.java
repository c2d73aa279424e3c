/*
 * Holds install attribution values as strings, set one by one. The class has no getters, so its
 * values are read by serializing the object.
 */
package com.ixtelin.model;

import java.io.Serializable;

/**
 * Where the install came from, copied from the attribution SDK and sent as channelSource at
 * registration, Facebook login and /sys/uploadUserSource.
 */
public class InstallSourceInfo implements Serializable {

	/**
	 * Keep this fixed serial version id unchanged so that data written earlier still deserializes
	 * after fields are added.
	 */
	private static final long serialVersionUID = 8620736593340214571L;

	/**
	 * A setter that is never called leaves its field null.
	 */
	private String adid;
	private String trackerToken;
	private String trackerName;
	private String network;
	private String campaign;
	private String adgroup;
	private String creative;
	private String clickLabel;

	public void setAdid(String adid) {
		this.adid = adid;
	}

	public void setTrackerToken(String trackerToken) {
		this.trackerToken = trackerToken;
	}

	public void setTrackerName(String trackerName) {
		this.trackerName = trackerName;
	}

	public void setNetwork(String network) {
		this.network = network;
	}

	public void setCampaign(String campaign) {
		this.campaign = campaign;
	}

	public void setAdgroup(String adgroup) {
		this.adgroup = adgroup;
	}

	public void setCreative(String creative) {
		this.creative = creative;
	}

	public void setClickLabel(String clickLabel) {
		this.clickLabel = clickLabel;
	}
}
