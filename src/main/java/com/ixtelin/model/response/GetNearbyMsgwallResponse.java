/*
 * Wraps a single NearbyMsgwall object, stored and returned by reference through one getter and one
 * setter.
 */
package com.ixtelin.model.response;

import com.ixtelin.model.NearbyMsgwall;

public class GetNearbyMsgwallResponse {

	private NearbyMsgwall nearbyMsgwall;

	public NearbyMsgwall getNearbyMsgwall() {
		return nearbyMsgwall;
	}

	public void setNearbyMsgwall(NearbyMsgwall nearbyMsgwall) {
		this.nearbyMsgwall = nearbyMsgwall;
	}

}
