package com.ixtelin.util;

import android.view.View;
import android.widget.TextView;

import com.base.text.InputUtils;
import com.ixtelin.BCApplication;
import com.ixtelin.BoolRes;
import com.ixtelin.model.UserBase;

public class DistanceTextHelper {

	private static boolean isDistanceEnabled() {
		return BCApplication.getInstance().
				getResources().
				getBoolean(BoolRes.personalLetterDistanceShow);
	}
	
	/**
	 * Applies the user's distance text only when the view exists and the boolean resource enables
	 * the feature. userBase must not be null whenever those checks pass.
	 */
	public static void showDistance(TextView tvDistance,UserBase userBase) {
		// 功能打开
		if( tvDistance != null &&  isDistanceEnabled() ) {
			if( !InputUtils.isBlankText( userBase.getDistance() ) ) {
				// A view that is already visible is left untouched. Otherwise the text is set but
				// the view is made VISIBLE.
				if( tvDistance.getVisibility() == View.VISIBLE ) {
				} else {
					tvDistance.setVisibility(View.VISIBLE);
					tvDistance.setText( userBase.getDistance() );
				}
			}
		}
	}
}
