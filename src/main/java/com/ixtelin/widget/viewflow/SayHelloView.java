/*
 * Say-hello button tied to one user: setData supplies the user, list position, activity and
 * source, and refreshState styles the button from the user's said-hello flag. A tap logs a
 * "sayHello" event and, when the user id is not blank, sends a SayHelloRequest whose replies
 * arrive through the callback field. The callback shows and hides the activity's loading dialog,
 * updates the user's flag, restyles the button and reports the position and user to the completion
 * listener. setData has to run before a tap, since the click handler and refreshState both read
 * the user.
 */
package com.ixtelin.widget.viewflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import agent.core.SessionAgent;
import com.base.http.HttpCallback;
import com.base.text.InputUtils;
import com.base.ui.BaseActivity;
import com.base.util.AppUtils;
import com.ixtelin.ColorRes;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.api.ApiClient;
import com.ixtelin.model.UserBase;
import com.ixtelin.model.request.SayHelloRequest;
import com.ixtelin.model.response.SayHelloResponse;

public class SayHelloView extends LinearLayout implements OnClickListener{

	public interface OnCompleteListener2{
		 void onComplete(int position,UserBase user);
	}
	
	private LayoutInflater inflater;
	private View rootView;
	/**
	 * The click target, and the view whose color, background and clickability reflect the
	 * said-hello state.
	 */
	TextView sayHelloText;
	private int position;
	private UserBase user;
	private int source;
	private OnCompleteListener2 listener;
	private Context context;
	private BaseActivity activity;
	
	/**
	 * Inflates the button; the single-argument constructor delegates here.
	 */
	public SayHelloView(Context context,AttributeSet attr){
		super(context,attr);
		inflater = LayoutInflater.from(context);
		this.context = context;
		// Inflating with this view as parent attaches the button layout as a child, so rootView is
		// this view itself.
		rootView = inflater.inflate(LayoutIds.say_hello_button, this);
		LinearLayout sayhelloLL = (LinearLayout)rootView.findViewById(ViewIds.search_list_item_user_hello);
		sayHelloText = (TextView)rootView.findViewById(ViewIds.search_list_item_user_say_hello_text);
		
		sayHelloText.setOnClickListener(this);
		// Centers the inflated button inside this LinearLayout.
		setGravity(Gravity.CENTER);
	}
	
	public SayHelloView(Context context)
	{
		this(context, null);
	}
	
	 @Override
	public void onClick(View v) {
			if (v.getId() == ViewIds.search_list_item_user_say_hello_text) {
				SessionAgent.sendEvent(activity, "sayHello");
				// A blank id sends nothing, so no loading dialog appears and the listener is not
				// called.
				if(!InputUtils.isBlankText(user.getId())){
					ApiClient.getInstance().sayHello(new SayHelloRequest(user.getId(),source), SayHelloResponse.class,callback);
				}

			}
		}
	
	public void setOnCompleteListener(OnCompleteListener2 listener){
		this.listener = listener;
	}
	 
	/**
	 * Stores the row's data and restyles the button right away for this user.
	 */
	public void setData(int position,UserBase user,BaseActivity activity,int source){
		this.position = position;
		this.user =user;
		this.source = source;
		this.activity = activity;
		refreshState();
		
    }

	private void refreshState(){
		// Already greeted users get an unclickable button with the played background and
		// color_999999 text; others get a clickable one with the default background and
		// color_dd368c text.
		if(user.isSayHello()){
			sayHelloText.setClickable(false);
			sayHelloText.setTextColor(context.getResources().getColor(ColorRes.color_999999));
			sayHelloText.setBackgroundResource(DrawableIds.nearby_say_played_bg);
		}else{
			sayHelloText.setClickable(true);
			sayHelloText.setTextColor(context.getResources().getColor(ColorRes.color_dd368c));
			sayHelloText.setBackgroundResource(DrawableIds.nearby_say_default_bg);
		}
	}
	
	/**
	 * Each method compares the URL with "/msg/sayHello", so replies to other requests are ignored.
	 */
	HttpCallback callback = new HttpCallback() {
		@Override
		public void onResponeStart(String url) {
			if ("/msg/sayHello".equals(url)) {
				activity.showLoadingDialog("");
			}
		}
		@Override
		public void onSuccess(String url, Object object) {
			if ("/msg/sayHello".equals(url)) {
				if(object instanceof SayHelloResponse){
					SayHelloResponse cr = (SayHelloResponse) object;
					// Both the success and failure branches dismiss the loading dialog.
					if(cr.getIsSucceed() == 1){//打招呼成功
						activity.dismissLoadingDialog();
						user.setSayHello(true);
						AppUtils.showShortToast(getResources().getString(StringRes.str_sayed_hello_message));
					}else{//打招呼失败
						user.setSayHello(false);
						AppUtils.showShortToast(cr.getMsg());
						activity.dismissLoadingDialog();
					}
					// Restyles from the updated flag, so a successful greeting leaves the button
					// unclickable.
					refreshState();
				}
				
				// Runs for any reply to this URL, even one that is not a SayHelloResponse, and
				// after the restyle.
				if(listener !=null){
					listener.onComplete(position, user);
				}
			}
		}

		@Override
		public void onFailure(String url, Throwable error, int statusCode,
				String content) {
			if ("/msg/sayHello".equals(url)) {
				// Clears the flag and hides the dialog but neither restyles the button nor
				// notifies the listener.
				user.setSayHello(false);
				activity.dismissLoadingDialog();
				AppUtils.showShortToast(content);
			}
			
		}

		@Override
		public void onLoading(String url, long count, long current) {

		}
	};
}
