/*
 * Holder for an image list row; finds its image view by id and inherits click and long-click
 * forwarding.
 */
package com.ixtelin.ui.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.ixtelin.ViewIds;

public class SpaceImageListViewHolder extends BaseViewHolder{
	public ImageView imageView;
	public View divideView;

	public SpaceImageListViewHolder(View convertView) {
		super(convertView);
		imageView = (ImageView) convertView.findViewById(ViewIds.image_view_check);
	}
}
