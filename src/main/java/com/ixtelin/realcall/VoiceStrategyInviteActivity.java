package com.ixtelin.realcall;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtelin.BCApplication;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.api.ApiClient;
import com.ixtelin.model.UserBase;
import com.ixtelin.model.request.VoiceInvitationCancelRequest;
import com.ixtelin.model.response.ReturnMsgResponse;
import com.ixtelin.ui.activity.WelcomeActivity;
import com.ixtelin.util.ImageLoader;

/**
 * Voice call invitation pushed by the server on a member's behalf ("voiceStrategyUser";
 * "inviteType" 1 from a message push, 2 from its own push). It rings with the member shown.
 * Answering leads to the purchase page that opens voice calls (or to the start screen when
 * logged out); refusing tells the member and closes; unanswered it closes after a while.
 */
public class VoiceStrategyInviteActivity extends InvitationActivity {

	/** Ring time in seconds. */
	private static final int RING_SECONDS = 45;
	/** Purchase page source for answering a pushed call invitation. */
	private static final int BUY_SOURCE_CALL_INVITE = 2;

	private UserBase user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentOverLockScreen(LayoutIds.activity_voice_strategy_invite);
		Object extra = getIntent().getSerializableExtra("voiceStrategyUser");
		if (!(extra instanceof UserBase)) {
			finish();
			return;
		}
		user = (UserBase) extra;
		((TextView) findViewById(ViewIds.tv_voice_strategy_name)).setText(user.getNickName());
		((TextView) findViewById(ViewIds.tv_voice_strategy_desc)).setText(StringRes.str_invite_voice_chat);
		if (user.getImage() != null) {
			ImageLoader.getInstance().displayRoundAvatar(mContext, (ImageView) findViewById(ViewIds.iv_voice_strategy_head),
					user.getImage().getThumbnailUrl());
		}
		ring(RING_SECONDS, ViewIds.tv_voice_strategy_listen, ViewIds.tv_voice_strategy_refuse);
	}

	@Override
	protected void answer() {
		if (BCApplication.getInstance().getCurrentUser() == null) {
			Intent intent = new Intent(this, WelcomeActivity.class);
			intent.putExtra("from", "callChatMessage");
			startActivity(intent);
		} else {
			jumpBuyService(0, BUY_SOURCE_CALL_INVITE);
		}
		finishInvitation();
	}

	@Override
	protected void refuse() {
		ApiClient.getInstance().sendCancelVoiceReplyMsg(new VoiceInvitationCancelRequest(user.getId()),
				ReturnMsgResponse.class, NO_REPLY);
		refused();
	}
}
