/*
 * Callback for gift sends: one method gets the server response, the other only the gift.
 */
package com.ixtelin.callback;

import com.ixtelin.model.Gift;
import com.ixtelin.model.response.SendGiftResponse;

public interface GiftSendListener {
	void onSendGiftSuccess(Gift gift, SendGiftResponse respponse);
	
	void onChatingSendGiftSuccess(Gift gift);
}
