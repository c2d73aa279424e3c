/*
 * Wraps one userId string, which can only be set through the constructor.
 */
package com.ixtelin.model.request;

public class SendRedPacketAndWriteCardRequest {
	
	private String userId;
	
	public SendRedPacketAndWriteCardRequest(String userId) {
		this.userId = userId;
	}

}
