package com.ixtelin.model.response;

import com.ixtelin.model.Image;

/**
 * Reply of /photo/uploadImg: the stored image.
 */
public class UploadImgResponse {

	private int isSucceed;
	private String msg;
	private Image image;

	public Image getImage() {
		return image;
	}
}
