/*
 * Shows a camera preview on this surface. setCamera registers the view as its own holder callback
 * and stores the camera, so it must run before the surface is created for the callbacks to bind
 * the preview. surfaceCreated then binds and starts the preview.
 */
package com.ixtelin.widget.viewflow;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

@SuppressWarnings("deprecation")
public class CameraView extends SurfaceView implements SurfaceHolder.Callback {
	private SurfaceHolder mHolder;
	private Camera mCamera;

	public CameraView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCamera(Camera camera) {
		mHolder = getHolder();
		mHolder.addCallback(this);
		mCamera = camera;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		if (holder.getSurface() == null || mCamera == null) {
			return;
		}
		// The preview is stopped before the display is rebound and started again afterwards, so a
		// size or format change takes effect. A failed bind is only printed.
		mCamera.stopPreview();
		try {
			mCamera.setPreviewDisplay(mHolder);
		} catch (IOException e) {
			e.printStackTrace();
		}
		mCamera.startPreview();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (mCamera == null)
			return;
		try {
			mCamera.setPreviewDisplay(mHolder);
		} catch (IOException e) {
			e.printStackTrace();
		}
		mCamera.startPreview();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
