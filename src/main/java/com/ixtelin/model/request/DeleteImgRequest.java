package com.ixtelin.model.request;

/**
 * Deletes one of my photos by its Image id (/photo/deleteImg).
 */
public class DeleteImgRequest {

	private String imageId;

	public DeleteImgRequest(String imageId) {
		this.imageId = imageId;
	}
}
