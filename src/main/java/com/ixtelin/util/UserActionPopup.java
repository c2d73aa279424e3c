/*
 * Shows a dropdown popup under an anchor view with follow, blacklist and report actions for a
 * user. The labels reflect the user's current follow and blacklist flags. Each action goes to the
 * host activity when the context is a UserSpaceInfoActivity or MessageContentActivity; with any
 * other context, follow and blacklist only close the popup. The click handlers and outside touches
 * close it through the PopupWindow captured from the method.
 */
package com.ixtelin.util;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import agent.core.SessionAgent;
import com.ixtelin.DimenRes;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.model.User;
import com.ixtelin.ui.activity.MessageContentActivity;
import com.ixtelin.ui.activity.UserSpaceInfoActivity;
import com.ixtelin.widget.dialog.ReportDialog;

public class UserActionPopup {

	public static void showUserMenu(final Context context,View view,final User user){
		final PopupWindow popupWindow = new PopupWindow(context);
		WindowManager.LayoutParams params = null;

		View inflate = LayoutInflater.from(context).inflate(LayoutIds.popwindow_top_view, null);
		
		params = new WindowManager.LayoutParams(-2,1024);
		
		inflate.setLayoutParams(params);
		
		popupWindow.setContentView(inflate);
		
		// Touches on the root that fall outside its first child's bounds close the popup. The
		// event coordinates and the child's edges are both relative to the root, so they compare
		// directly. Returning false lets the touch reach the children.
		inflate.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(v instanceof ViewGroup){
					ViewGroup viewGroup=(ViewGroup)v;
					View view = viewGroup.getChildAt(0);//获取弹出框布局
					if(view!=null){
						float y = event.getY();
						float x = event.getX();
						Rect rect2 = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
						if(!rect2.contains((int) x, (int)y)){
							popupWindow.dismiss();		
						}
						rect2.setEmpty();
					}
				}
				return false;
			}
		});
		// The width is a dimension resource in pixels, truncated to int.
		int dimension =(int) context.getResources().getDimension(DimenRes.popwindow_top_weight);
        // An empty ColorDrawable background, together with outside-touchable and focusable, lets
        // outside touches and the back key dismiss the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
		popupWindow.setWidth(dimension);
		popupWindow.update();
		popupWindow.setOutsideTouchable(true);//设置可以点击
		popupWindow.setFocusable(true);
		// The popup is shown before its labels and listeners are set; these take effect because
		// the same inflated views are changed in place.
		popupWindow.showAsDropDown(view,0,0);
		
		TextView attention=(TextView) inflate.findViewById(ViewIds.send_conversation);
		TextView dragBlackList=(TextView) inflate.findViewById(ViewIds.neglect_not_read);
		TextView report=(TextView) inflate.findViewById(ViewIds.upgraded_members);
		
		//判断关注、拉黑状态
		if(user!=null){
			if(user.getIsFollow()==1){
				attention.setText(""+context.getString(StringRes.str_unfriended)); 
			}else{
				attention.setText(""+context.getString(StringRes.str_attention)); 
			}
		}
        if(user!=null){
			if(user.getIsBlackList()==1){
				dragBlackList.setText(""+context.getString(StringRes.str_pull_black_cancel_dialog_title));
			}else{
				dragBlackList.setText(""+context.getString(StringRes.str_pull_black_dialog_title));
			}
		}
        //关注事件
		attention.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the two known host activities receive the request; the popup closes
				// afterwards either way.
				if(context instanceof UserSpaceInfoActivity){
				  
					
					((UserSpaceInfoActivity)context).setAttentionRequest();	
				}else if(context instanceof MessageContentActivity){
				  ((MessageContentActivity) context).setAttentionRequest();
				}
				 popupWindow.dismiss();
			}
		});
		//拉黑事件
		dragBlackList.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(context instanceof UserSpaceInfoActivity){
					((UserSpaceInfoActivity)context).getDragBlackList();
				}else if(context instanceof MessageContentActivity){
					((MessageContentActivity)context).getDragBlackList();
				}
			
				  popupWindow.dismiss();
			}
		});
		
		//举报事件
		report.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    SessionAgent Agent = null;
				Agent.sendEvent(context,"reportBtnClick");
				// The report dialog needs both a user and one of the two host activities, whose
				// support fragment manager shows it under the tag dialog; otherwise no dialog
				// appears.
				if(user!=null && (context instanceof UserSpaceInfoActivity || context instanceof MessageContentActivity))
				{
					ReportDialog reportDialog = ReportDialog.newInstance();
					reportDialog.setReportName(user.getNickName());
					if(context instanceof UserSpaceInfoActivity){
					reportDialog.show(((UserSpaceInfoActivity)context).getSupportFragmentManager(), "dialog");	
					}else if(context instanceof MessageContentActivity){
						reportDialog.show(((MessageContentActivity)context).getSupportFragmentManager(), "dialog");	
					}
				   
				}
				  popupWindow.dismiss();
			}
		});
    
	}
}
