/*
 * A LinearLayout with the two standard view constructors and a setter taking an
 * OnPrivilegeItemClickListener, an interface that declares no methods; the setter keeps no
 * reference to the listener.
 */
package com.ixtelin.widget.viewflow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * @todo 添加会员服务特权的界面层
 */
public class ServicePrivilegeLayout extends LinearLayout{

	public ServicePrivilegeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ServicePrivilegeLayout(Context context) {
		super(context);
	}
	
	public void setOnPrivilegeItemClickListener(OnPrivilegeItemClickListener listener)
	{
		
	}
	
	public interface OnPrivilegeItemClickListener
	{
		
	}
}
