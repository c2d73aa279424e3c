package com.ixtelin.model.request;

/**
 * Uploads the push registration token (/user/uploadToken).
 */
public class FirebaseUploadTokenRequest {

	private String token;

	public FirebaseUploadTokenRequest(String token) {
		this.token = token;
	}
}
