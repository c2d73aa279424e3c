/*
 * Shows a match screen pairing the signed-in user's picture with another user's, passed as the
 * serializable "userBase" extra. A "successType" of 2 selects purple/white styling, a super-love
 * icon and text that includes the other user's nickname; any other value uses orange styling and a
 * fixed text. The screen closes through its chat button, which first opens a message page for the
 * other user, through its close button, or on a "com.alw.CLOSE_ACTIVITY" broadcast. The receiver
 * for that broadcast is registered in onCreate and unregistered in onDestroy. Back presses are
 * ignored, and the HttpCallback methods do nothing.
 */
package com.ixtelin.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.http.HttpCallback;
import com.base.text.InputUtils;
import com.ixtelin.BCApplication;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.model.Image;
import com.ixtelin.model.User;
import com.ixtelin.model.UserBase;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.util.ImageLoader;

public class MatchSuccessActivity extends BCBaseActivity implements HttpCallback, View.OnClickListener{

	private RelativeLayout 		rv_head_one_bg;
	private ImageView			iv_head_one;
	private RelativeLayout 		rv_head_two_bg;
	private ImageView			iv_head_two;
	private TextView 			tv_match_success_des;
	private TextView 			tv_match_success_close;
	private TextView			tv_match_success_chat;
	private ImageView			iv_bigbg;
	private ImageView           iv_super_love_icon;
	
	/**
	 * Read from the intent in onCreate; if it is missing, the screen finishes at once.
	 */
	private UserBase otherUser;
	
	private int successType;
	private User currentUser;

	/**
	 * Called in onCreate before the null-user check, so a screen that finishes early still
	 * unregisters in onDestroy.
	 */
	private void registCloseActivityReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.alw.CLOSE_ACTIVITY");
		registerReceiver(closeActivityReceiver, intentFilter);
	}

	/**
	 * Finishes this screen when the close broadcast arrives. A null intent or any other action is
	 * ignored.
	 */
	private final BroadcastReceiver closeActivityReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent == null){
				return;
			}

			String action = intent.getAction();
			if ("com.alw.CLOSE_ACTIVITY".equals(action)){
				finish();
			}
		}
	};

	/**
	 * The empty body swallows back presses, leaving the two buttons and the broadcast as the only
	 * ways out.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	public void onFailure(String apiName, Throwable t, int errorNo,	String strMsg) {

	}

	@Override
	public void onLoading(String apiName, long count, long current) {

	}

	@Override
	public void onResponeStart(String apiName) {
		
	}

	@Override
	public void onSuccess(String apiName, Object object) {
			
	}

	@Override
	public void onClick(View v) {
		int viewId=v.getId();
		// Chat finishes the screen even when otherUser is null, so the user is never stuck here.
		if(viewId==ViewIds.tv_match_success_chat ){
			if (otherUser!=null) {
				jumpMessagePage(otherUser);
			}
			finish();
		}else if (viewId==ViewIds.tv_match_success_close) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.each_other_love_layout);
		registCloseActivityReceiver();
		iv_bigbg=(ImageView) findViewById(ViewIds.iv_match_success_bigbg);
		iv_super_love_icon=(ImageView) findViewById(ViewIds.iv_match_success_super_love_icon);
		rv_head_one_bg=(RelativeLayout) findViewById(ViewIds.rv_match_success_head_one_bg);
		iv_head_one=(ImageView) findViewById(ViewIds.iv_match_success_head_one);
		rv_head_two_bg=(RelativeLayout) findViewById(ViewIds.rv_match_success_head_two_bg);
		iv_head_two=(ImageView) findViewById(ViewIds.iv_match_success_head_two);
		tv_match_success_des=(TextView) findViewById(ViewIds.tv_match_success_des);
		tv_match_success_chat=(TextView) findViewById(ViewIds.tv_match_success_chat);
		tv_match_success_close=(TextView) findViewById(ViewIds.tv_match_success_close);
		tv_match_success_chat.setOnClickListener(this);
		tv_match_success_close.setOnClickListener(this);
		
		currentUser = BCApplication.getInstance().getCurrentUser();
		otherUser=(UserBase) getIntent().getSerializableExtra("userBase");
		// A missing extra gives -1, which takes the ordinary (non-type-2) styling below.
		int type= getIntent().getIntExtra("successType", -1);
		successType=type;
		// Finishes and returns before any view is populated, because both users' images and the
		// nickname are needed below.
		if(currentUser==null||otherUser==null){
			finish();
			return;
		}

		// 2是超级喜欢
		if (type == 2) {
			// Head one is the current user and head two is the other user, so each gets its own
			// background in the type-2 case.
			rv_head_one_bg.setBackgroundResource(DrawableIds.round_white_bg);
			rv_head_two_bg.setBackgroundResource(DrawableIds.round_purple_bg);
			iv_super_love_icon.setVisibility(View.VISIBLE);

			// The text is built as str_you_accepted + the other user's nickname +
			// str_you_are_a_match.
			tv_match_success_des.setText(getString(StringRes.str_you_accepted) + otherUser.getNickName() +
					getString(StringRes.str_you_are_a_match));
		} else {
			rv_head_one_bg.setBackgroundResource(DrawableIds.head_back_orange);
			rv_head_two_bg.setBackgroundResource(DrawableIds.head_back_orange);
			iv_super_love_icon.setVisibility(View.INVISIBLE);

			tv_match_success_des.setText("" + getString(StringRes.str_you_like_each_other));
		}
		
		if (currentUser!=null) {
			// The current user's image URL is used as it is, with no thumbnail fallback.
			Image image = currentUser.getImage();
			if(image != null){
				String icUrl = image.getImageUrl();
				ImageLoader.getInstance().displayImage(this, iv_head_one, icUrl);
			}
		}
		
		if (otherUser!=null) {
			Image image = otherUser.getImage();
			if(image != null){
				String icUrl = image.getImageUrl();
				// Falls back to the thumbnail URL when the full image URL is blank. The chosen URL
				// feeds both the small head image and the blurred background.
				if(InputUtils.isBlankText(icUrl)){
					icUrl = image.getThumbnailUrl();
				}
				ImageLoader.getInstance().displayImage(this, iv_head_two, icUrl);
				ImageLoader.getInstance().displayBlurImage(this, iv_bigbg, icUrl, 0);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Exceptions from unregistering are swallowed, so onDestroy always completes.
			unregisterReceiver(closeActivityReceiver);
		} catch (Exception e) {
		}

	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
}
