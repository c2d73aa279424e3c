/*
 * Crops an image chosen by the caller and writes the result to a file. onCreate reads the source
 * and output Uris and the target size from intent extras, resolves them to paths, and loads the
 * source into the clip layout. The confirm button saves the cropped bitmap to the output path and
 * finishes with RESULT_OK, while the back button finishes without setting a result.
 */
package com.base.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.base.DrawableIds;
import com.base.DrawableRes;
import com.base.LayoutRes;
import com.base.ViewIds;
import com.base.util.AppUtils;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.image.BitmapLoader;
import com.base.util.image.ClipImageLayout;

public class BaseClipImageActivity extends BaseActivity { 
	private ClipImageLayout clipImageLayout;
	private ActionBarFragment actionBarFragment;

	/**
	 * Stays empty when no imageOutput extra is given; it is captured by the confirm listener in
	 * configureActionBar.
	 */
	private String outputPath = "";
	
	@Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);       
        setContentView(LayoutRes.base_clip_image_layout);
        
        int width = this.getResources().getDisplayMetrics().widthPixels;
        int height = this.getResources().getDisplayMetrics().heightPixels;

        Intent intent = getIntent();
        Uri imagePath = (Uri)intent.getParcelableExtra("imagePath");
        Uri imageOutput = (Uri)intent.getParcelableExtra("imageOutput");
        // Missing outputX or outputY extras give a 330 by 330 crop target.
        int targetWidth = intent.getIntExtra("outputX", 330);
        int targetHeight = intent.getIntExtra("outputY", 330);

        if (imageOutput != null) {
			outputPath = BitmapLoader.resolvePath(imageOutput, this);
        }
        
        // Must run after outputPath is resolved, because the confirm listener keeps the path
        // passed here rather than reading the field later.
        configureActionBar(outputPath);

        // With no source image the layout is never set, so confirm just closes the screen
        // without a result.
        if (imagePath != null) {
			String path = BitmapLoader.resolvePath(imagePath, this);
            clipImageLayout = (ClipImageLayout) findViewById(ViewIds.id_clipImageLayout);
            clipImageLayout.setClipImage(targetWidth, targetHeight, path);
		}
    }    
    
    private void configureActionBar(final String path) {
        actionBarFragment = (ActionBarFragment)getSupportFragmentManager().findFragmentById(ViewIds.clip_image_action_bar_fragment);
        actionBarFragment.setLeftImage(DrawableIds.btn_back, new ActionBarFragment.LeftClickListener() {
			
			@Override
			public void onClick(View v) {
        		BaseClipImageActivity.this.finish();
			}
		});
        
        actionBarFragment.setRightText("confirm", new ActionBarFragment.RightClickListener() {
			
			@Override
			public void onClick(View v) {
				if (clipImageLayout == null) {
					BaseClipImageActivity.this.finish();
					return;
				}
				Bitmap clipBitmap = clipImageLayout.getClipBitmap();
				BitmapLoader.saveBitmap(clipBitmap, path);
				// Only the result code is set; the cropped image is handed back solely through the
				// file at path.
				BaseClipImageActivity.this.setResult(Activity.RESULT_OK);
				
				BaseClipImageActivity.this.finish();
			}
		});

        actionBarFragment.setRightMargin(AppUtils.dpToPx(13.0F));
        actionBarFragment.setRightTextAppearance(DrawableRes.image_selector_right_btn_enable_style);
    }
}
