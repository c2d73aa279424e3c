package com.ixtelin.model.request;

/**
 * Binds a push client id to the account (/sys/uploadClientId); bindType is 1 to 4.
 */
public class UploadClientIdRequest {

	private String clientId;
	private int bindType;

	public UploadClientIdRequest(String clientId, int bindType) {
		this.clientId = clientId;
		this.bindType = bindType;
	}
}
