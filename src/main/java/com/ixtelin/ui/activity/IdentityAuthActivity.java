/*
 * Runs a form where the user enters a real name and an ID card number and sends both to the
 * "/setting/verifyIdCard" API. The activity is its own HttpCallback. A submit click checks that
 * both fields are non-blank and then starts the request. The callbacks show and dismiss a loading
 * dialog around it. When the server reports success, the trimmed field values are posted on the
 * default EventBus as a PairHolder and the screen closes. The hardware back key is swallowed, so
 * the only ways out are the close button or a successful verification.
 */
package com.ixtelin.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.http.HttpCallback;
import com.base.text.InputUtils;
import com.base.util.AppUtils;
import com.base.widget.LoadingDialog;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.api.ApiClient;
import com.ixtelin.holder.PairHolder;
import com.ixtelin.model.request.VerifyIdentityRequest;
import com.ixtelin.model.response.VerifyIdentityResponse;
import com.ixtelin.ui.BCBaseActivity;
import de.greenrobot.event.EventBus;

public class IdentityAuthActivity extends BCBaseActivity implements HttpCallback
{
	
	private EditText srealNameEdittext;
	
	private EditText idCardEdittext;
	
	private TextView submitButton;
	
	private TextView closeButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Set before super.onCreate so the flag is already in place while the base class runs its
		// own creation.
		setIsInitViewShowMenu(false);
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.identity_auth_layout);
		
		srealNameEdittext = (EditText)findViewById(ViewIds.et_auth_identity_name);
		idCardEdittext = (EditText)findViewById(ViewIds.et_auth_identity_card);
		submitButton = (TextView)findViewById(ViewIds.tv_auth_identity_yes);
		closeButton = (TextView)findViewById(ViewIds.tv_auth_identity_no);
		
		submitButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String name = srealNameEdittext.getText().toString().trim();
				String idCard = idCardEdittext.getText().toString().trim();
				
				// The name is checked first, so if both fields are blank only the name prompt
				// appears.
				if (InputUtils.isBlankText(name))
				{
					AppUtils.showShortToastResource(StringRes.setting_identity_input_realname);
				}
				else if (InputUtils.isBlankText(idCard))
				{
					AppUtils.showShortToastResource(StringRes.setting_identity_input_id_card);
				}
				else
				{
					// Passing this activity as the callback routes the outcome to onResponeStart,
					// onSuccess and onFailure below.
					ApiClient.getInstance().verifyIdCard(
						new VerifyIdentityRequest(name, idCard),
						VerifyIdentityResponse.class,
						IdentityAuthActivity.this);
				}
			}
		});
		closeButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}
	
	@Override
	public void onResponeStart(final String apiName)
	{
		if ("/setting/verifyIdCard".equals(apiName))
		{
			showLoadingDialog("");
		}
		
		// The back-cancel listener is attached to whatever loading dialog exists, but it cancels
		// only the verify request.
		LoadingDialog dialog = getLoadingDialog();
		if (dialog != null)
		{
			dialog.setOnBackCancelListener(new LoadingDialog.BackCancelListener()
			{
				@Override
				public void onBackCancel(DialogInterface dialog)
				{
					if ("/setting/verifyIdCard".equals(apiName))
					{
						ApiClient.getInstance().cancelRequestFor(IdentityAuthActivity.this, apiName);
					}
				}
			});
		}
	}
	
	@Override
	public void onLoading(String apiName, long count, long current)
	{
	
	}
	
	@Override
	public void onSuccess(String apiName, Object result)
	{
		// The dialog is dismissed before the result is examined, so it closes on every response.
		dismissLoadingDialog();
		
		if (result instanceof VerifyIdentityResponse)
		{
			VerifyIdentityResponse response = (VerifyIdentityResponse)result;
			if (response != null)
			{
				AppUtils.showShortToast(response.getMsg());
				
				// Only a succeed flag of 1 publishes the values and closes the screen; any other
				// value leaves the form open after the message toast.
				if (response.getIsSucceed() == 1)
				{
					// Both values are read again from the fields at response time rather than
					// captured at submit time.
					String realName = "";
					String idCard = "";
					if (srealNameEdittext != null)
					{
						realName = srealNameEdittext.getText().toString().trim();
					}
					if (idCardEdittext != null)
					{
						idCard = idCardEdittext.getText().toString().trim();
					}
					EventBus.getDefault().post(new PairHolder(realName, idCard));
					finish();
				}
			}
			else
			{
				AppUtils.showShortToast(""
					+ getString(StringRes.str_authentication_failure));
			}
		}
	}
	
	@Override
	public void onFailure(String apiName, Throwable e, int errorNo, String strMsg)
	{
		dismissLoadingDialog();
		AppUtils.showShortToast(strMsg);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Consuming the back key keeps the user on this screen until they verify or press the
		// close button.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{ return true; }
		return super.onKeyDown(keyCode, event);
	}
}
