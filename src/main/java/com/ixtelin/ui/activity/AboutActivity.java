/*
 * Shows the about screen: a back button, a title, the app version, and three rows that each open a
 * web page with its own title. The header menu depends on the current user's gender. All views are
 * set up once in onCreate, and no state is kept between calls.
 */
package com.ixtelin.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import agent.core.SessionAgent;

import com.base.ui.fragment.ActionBarFragment;
import com.base.ui.fragment.ActionBarFragment.LeftClickListener;
import com.ixtelin.BCApplication;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.config.AppConfig;
import com.ixtelin.model.UserBase;
import com.ixtelin.ui.BCBaseActivity;

/**
 * 关于界面
 */
public class AboutActivity extends BCBaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.about_layout);
		ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(ViewIds.action_bar_fragment);
		// The back button records a "btnBack" event before closing the screen, so the event is
		// sent even though the activity then finishes.
		actionBarFragment.setLeftImage(DrawableIds.btn_back_selector, new LeftClickListener()
        {
            @Override
            public void onClick(View view)
            {
            	SessionAgent.sendEvent(mContext, "btnBack");
                finish();
            }
        });
		actionBarFragment.setTitle(StringRes.setting_about);
		TextView version_number = (TextView) findViewById(ViewIds.about_version);
		
		// The label is the localized prefix, then " v", then the version name, so a version name
		// of 1.2 shows the prefix followed by " v1.2".
		version_number.setText(getString(StringRes.str_version_number) + " v" + BCApplication.getInstance().getAppVersionName());
		
		RelativeLayout rv_about_agree =(RelativeLayout) findViewById(ViewIds.rv_about_reg);
		RelativeLayout rv_about_privacy =(RelativeLayout) findViewById(ViewIds.rv_about_private);
		RelativeLayout rv_about_platfoem =(RelativeLayout) findViewById(ViewIds.rv_about_platform);
		
		 // Each of the three rows passes its own configured URL and localized title to the same
		 // web-view helper, so adding a row only needs another layout id, URL and title string.
		 rv_about_agree.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showWebViewActivity(AppConfig.agreementUrl,
						getString(StringRes.str_protocol_of_usage) + "");
			}
		});
		 rv_about_privacy.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showWebViewActivity(AppConfig.privacyUrl,
							getString(StringRes.apps_privacy_policy) + "");
				}
			});
		 rv_about_platfoem.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showWebViewActivity(AppConfig.specificationUrl,
							getString(StringRes.apps_platform_specification) + "");
				}
			});

	}

	@Override
	protected boolean canShowHeadMenu() {
		UserBase local = BCApplication.getInstance().getCurrentUser();
		// The header menu is hidden only when a user is logged in and their gender value is
		// exactly 1. With no current user it is shown.
		if (local == null || local.getGender() != 1)
			return true;
		
		return false;
	}

}
