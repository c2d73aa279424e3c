/*
 * Inflates the message distance layout when constructed and keeps the inflated root, which has no
 * parent, in a private field.
 */
package com.ixtelin.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;

public class DistanceViewHolder {
	
	/** 距离布局 */
	private View distanceView;
	
	public DistanceViewHolder(Context context){
		super();
		distanceView = View.inflate(context, LayoutIds.message_content_distance_layout, null);
		TextView tvDistance = ( TextView ) distanceView.findViewById( ViewIds.tv_distance );
	}
}
