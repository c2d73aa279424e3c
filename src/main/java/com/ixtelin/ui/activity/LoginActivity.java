/*
 * Drives the login screen: it builds the views, prefills the fields from the first account in
 * AccountDb, and asks for storage permission through LoginActivityPermissionsDispatcher before
 * initialising the platform and calling initApp. A drop-down of saved accounts is built each time
 * it opens. Each row either fills the fields or, through a confirmation dialog, deletes that
 * account. Touches, Back, typing and pausing close it. Login checks that both fields are non-blank
 * and sends a LoginRequest. The HttpCallback methods show and dismiss a loading dialog, and a
 * successful login starts HomeActivity, then broadcasts a close action that this activity's own
 * receiver also answers.
 */
package com.ixtelin.ui.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import agent.core.SessionAgent;
import com.base.model.ContentItem;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.AppLog;
import com.base.util.AppUtils;
import com.base.http.HttpCallback;
import com.base.text.AsciiInputFilter;
import com.base.text.InputUtils;
import com.base.widget.LoadingDialog;
import com.base.widget.NotificationDialogFragment;
import com.ixtelin.AdIdProvider;
import com.ixtelin.AnimRes;
import com.ixtelin.BCApplication;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.account.AccountDb;
import com.ixtelin.api.ApiClient;
import com.ixtelin.model.AccountInfo;
import com.ixtelin.model.request.LoginRequest;
import com.ixtelin.model.response.GetPwdResponse;
import com.ixtelin.model.response.GetYuanfenResponse;
import com.ixtelin.model.response.InitAppResponse;
import com.ixtelin.model.response.UserReturnResponse;
import com.ixtelin.third.fackbook.FaceBookEventUtil;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.util.settings.AppPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The annotation pairs with LoginActivityPermissionsDispatcher in this package, which calls needs,
 * showRationale, denied and neverAskAgain directly, so those methods must stay visible to it.
 */
@RuntimePermissions
public class LoginActivity extends BCBaseActivity implements HttpCallback, View.OnClickListener {
    private EditText accountEdText, passwordEdText;
    private TextView registBtn, retrievePasswordBtn;
    private Button loginBtn;
    private ImageButton downArrow;//下拉
    private boolean isRememberPassword = true;
    /**
     * True while the saved-account drop-down is open; set in initAccountInfo, cleared in
     * closeAccountList, and read by the touch, key, text and pause handlers to decide whether to
     * close the list.
     */
    private boolean isShowAccountList = false;
    /**
     * Set by initAccountData when the database returns a non-empty list, and cleared when deleting
     * empties the list; touching the account field opens the drop-down only while this is true.
     */
    private boolean isHasAccountList = false;
    private ImageButton pwdClear;
    private ScrollView accountListScrollview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        onRestoreInstanceState(savedInstanceState);

        setContentView(LayoutIds.login_layout);

        // The action bar fragment is declared in the layout set just above, so this lookup needs
        // setContentView first; its left button opens registration, the same as the register link.
        ActionBarFragment actionbarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(ViewIds.action_bar_fragment);
        actionbarFragment.setLeftImage(DrawableIds.btn_back_selector, new ActionBarFragment.LeftClickListener() {
            @Override
            public void onClick(View vw) {
                SessionAgent.sendEvent(mContext, "registBtnClick");
                startRegistLayout();
            }
        });
        actionbarFragment.setTitle("");

        // The advertising id is fetched off the main thread. mAdid can therefore still be null if
        // the user logs in before this finishes, and login() sends whatever value is present. The
        // executor is shut down once the task is queued, so its thread ends after the task.
        ExecutorService adIdExecutor = Executors.newSingleThreadExecutor();
        adIdExecutor.execute(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.DONUT)
            @Override
            public void run() {
                try {
                    mAdid = AdIdProvider.getAdId(getApplicationContext());
                    AppLog.info("adid==========正常登录===========" + mAdid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        adIdExecutor.shutdown();

        initView();
        registCloseActivityReceiver();

        // When storage access is already granted, needs runs right away; otherwise it runs later
        // from onRequestPermissionsResult, after the system dialog.
        LoginActivityPermissionsDispatcher.needsWithPermissionCheck(this);
    }

    @Override
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void needs(){
        // Runs only once storage access is granted. Platform info is set up before the activation
        // event and before the initApp request, whose callbacks come back to this activity.
        BCApplication.getInstance().initPlatformInfo();
        SessionAgent.activateClient(mContext, "jihuo");

        ApiClient.getInstance().initApp(InitAppResponse.class, this);
    }

    @Override
    @OnShowRationale({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void showRationale(PermissionRequest request) {
        // Goes straight to the system permission dialog without showing the user any explanation
        // first.
        request.proceed();
    }

    @Override
    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void denied(){
        AppUtils.showShortToast("" + getString(StringRes.str_you_have_disabled_the_permissions));
    }

    @Override
    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void neverAskAgain(){

    }

    @Override
    public void onResponeStart(final String apiName) {
        // Only login and password retrieval open a loading dialog here. For other api names, the
        // back-cancel hook is still attached to whatever dialog getLoadingDialog returns.
        if ("/user/login".equals(apiName)) {
            showLoadingDialog("");
        } else if ("/user/getPwd".equals(apiName)) {
            showLoadingDialog("");
        }
        LoadingDialog loadingDialog = this.getLoadingDialog();
        if (loadingDialog != null) {
            loadingDialog.setOnBackCancelListener(new LoadingDialog.BackCancelListener() {

                @Override
                public void onBackCancel(DialogInterface arg0) {
                    // Pressing back on the dialog cancels the request only for the two api names
                    // that opened it.
                    if ("/user/login".equals(apiName)
                            || "/user/getPwd".equals(apiName)) {
                        ApiClient.getInstance().cancelRequestFor(LoginActivity.this, apiName);
                    }
                }
            });
        }
    }

    @Override
    public void onSuccess(String apiName, Object result) {
        if ("/user/login".equals(apiName)) {
            if (result instanceof UserReturnResponse) {
                UserReturnResponse response = (UserReturnResponse) result;
                // A login succeeds only when the response carries a user; otherwise the dialog is
                // dismissed here, because the shared dismissal at the end of this method skips
                // login.
                if (response.getUser() == null) {
                    AppUtils.showShortToast("" + getString(StringRes.str_no_user_information));
                    dismissLoadingDialog();
                    return;
                }
                FaceBookEventUtil.getInstance().logApp_loginEvent();

                // The launching intent's extras are forwarded to HomeActivity. The close broadcast
                // reaches closeActivityReceiver here and any other listener for that action, and
                // finish is also called directly.
                Intent intent = new Intent(mContext, HomeActivity.class);
                intent.putExtras(getIntent());
                startActivity(intent);
                sendBroadcast(new Intent("com.alw.CLOSE_ACTIVITY"));
                finish();
            }

        } else if ("/user/getPwd".equals(apiName)) {
            if (result instanceof GetPwdResponse) {
                GetPwdResponse response = (GetPwdResponse) result;
            }
        } else if ("/search/getCityPopularUser".equals(apiName)) {
            if (result instanceof GetYuanfenResponse) {
                GetYuanfenResponse response = (GetYuanfenResponse) result;
                // Caches the popular-user result on the application object for later screens.
                BCApplication.getInstance().setYuanfenResponse(response);
            }
        }
        // The finished request is cancelled with ApiClient for this activity. After a successful
        // login the loading dialog is left up because the screen is finishing.
        ApiClient.getInstance().cancelRequestFor(this, apiName);
        if (!"/user/login".equals(apiName)) {
            dismissLoadingDialog();
        }
    }

    @Override
    public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
        // The dialog is dismissed first for every failure, whichever api name failed.
        dismissLoadingDialog();
        AppLog.infoWithTag("Test", "errorNo:" + errorNo);
        if(errorNo == 1001 || errorNo == -101) {
            ((TextView)findViewById(ViewIds.btn_protocal)).setText("test");
        }else{
            // A server message takes priority. Only when it is blank is a fallback toast chosen by
            // api name, and api names other than login and getPwd get no toast.
            if (!InputUtils.isBlankText(strMsg)) {
                AppUtils.showShortToast(strMsg);
            } else {
                if ("/user/login".equals(apiName)) {
                    AppUtils.showShortToast("" + getString(StringRes.str_login_failed_please_login_again));
                } else if ("/user/getPwd".equals(apiName)) {
                    AppUtils.showShortToast("" + getString(StringRes.str_retrieve_password_fail));
                }
            }
            // Even when the popular-user call fails, the screen still moves on to HomeActivity,
            // the same way a successful login does.
            if("/search/getCityPopularUser".equals(apiName)){ //缘分接口挂掉
                Intent intent = new Intent(mContext, HomeActivity.class);
                intent.putExtras(getIntent());
                startActivity(intent);
                sendBroadcast(new Intent("com.alw.CLOSE_ACTIVITY"));
                finish();
            }
            ApiClient.getInstance().cancelRequestFor(this, apiName);
        }
    }

    /**
     * index is never reset, so row ids keep growing across openings: with two accounts, the first
     * opening gives ids 20001 and 20002 and the second gives 20003 and 20004.
     * showDeleteAccountDialog finds the row by this id.
     */
    private int index = 0, defaultItemId = 20000;

    @Override
    public void onClick(View v) {
        // Handles clicks for the four views that initView registers with this listener; each
        // branch logs an analytics event before it acts.
        if (ViewIds.login_regist_button == v.getId()) {
            SessionAgent.sendEvent(mContext, "registBtnClick");
            startRegistLayout();
        } else if (ViewIds.edittext_down_arrow == v.getId()) {
            SessionAgent.sendEvent(mContext, "openOrCloseMoreAccountBtnClick");
            openOrCloseMoreAccount();
        } else if (ViewIds.btn_login == v.getId()) {
            SessionAgent.sendEvent(mContext, "loginBtnClick");
            verifyInfoAndLogin();
        } else if (ViewIds.edittext_password_delete == v.getId()) {
            SessionAgent.sendEvent(mContext, "clearInputPasswordBtnClick");
            clearInputPassword();
        }
    }

    /**
     * Written on the executor thread started in onCreate and read on the main thread in login,
     * which is why it is volatile.
     */
    private volatile String mAdid;

    private void setRetrievePasswordView() {
        String temp = getString(StringRes.login_retrieve_password_text_1);
        SpannableStringBuilder ssb2 = new SpannableStringBuilder(temp);
        retrievePasswordBtn.setText(ssb2);
        retrievePasswordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionAgent.sendEvent(mContext, "getPasswordBtnClick");
                getPassword();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Binds views and wires their listeners. The account field accepts only what AsciiInputFilter
     * lets through, and the password field is also capped at 20 characters.
     */
    private void initView() {
        pwdClear = (ImageButton) findViewById(ViewIds.edittext_password_delete);
        pwdClear.setOnClickListener(this);
        registBtn = (TextView) findViewById(ViewIds.login_regist_button);
        registBtn.setOnClickListener(this);
        loginBtn = (Button) findViewById(ViewIds.btn_login);
        loginBtn.setOnClickListener(this);

        downArrow = (ImageButton) findViewById(ViewIds.edittext_down_arrow);
        downArrow.setOnClickListener(this);

        accountEdText = (EditText) findViewById(ViewIds.input_account);
        accountEdText.setFilters(new InputFilter[]{new AsciiInputFilter()});

        passwordEdText = (EditText) findViewById(ViewIds.input_password);
        passwordEdText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20), new AsciiInputFilter()});

        passwordEdText.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the password field closes an open drop-down; returning false lets the
                // field still take focus and place the cursor.
                if (isShowAccountList) {
                    closeAccountList();
                }
                return false;
            }
        });

        passwordEdText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the password has at least one character.
                int visible = View.GONE;
                if (s.length() > 0) {
                    visible = View.VISIBLE;
                }
                pwdClear.setVisibility(visible);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });

        accountListScrollview = (ScrollView) findViewById(ViewIds.account_list_scrollview);

        accountEdText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit to the account field closes the drop-down, and emptying the field also
                // clears the password.
                if (isShowAccountList) {
                    closeAccountList();
                }
                if (s != null) {
                    if (s.length() <= 0) {
                        passwordEdText.setText("");
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        accountEdText.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Opens the drop-down only when saved accounts exist and it is not already open;
                // returning false keeps normal touch handling for the field.
                if (isHasAccountList && !isShowAccountList) {
                    initAccountInfo();
                }
                return false;
            }
        });
        // Called after downArrow and pwdClear are bound, because its callback sets their
        // visibility.
        initAccountData();
        retrievePasswordBtn = (TextView) findViewById(ViewIds.btn_retrieve_password);
        retrievePasswordBtn.setVisibility(View.GONE);
    }

    /**
     * Fills both fields from the first account AccountDb returns and puts the cursor at the end of
     * the account text. A null result changes nothing, while an empty list hides the arrow and the
     * clear button.
     */
    private void initAccountData() { //初始化账号密码信息
        AccountDb.getInstance(mContext).loadAll(new AccountDb.Callback<List<AccountInfo>>() {

            @Override
            public void callBack(List<AccountInfo> result) {
                if (result != null) {
                    if (result.size() > 0) {
                        AccountInfo info = result.get(0);

                        if (info != null) {
                            String accText = info.getAccount();

                            accountEdText.setText(accText);
                            String pwdText = info.getPassword();

                            passwordEdText.setText(pwdText);
                            if (!InputUtils.isBlankText(accText)) {
                                try {
                                    accountEdText.setSelection(accText.length());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Set whenever the list is non-empty, even if its first entry is null.
                        isHasAccountList = true;
                        if (downArrow != null) {
                            downArrow.setVisibility(View.VISIBLE);
                        }
                        if (pwdClear != null) {
                            pwdClear.setVisibility(View.VISIBLE);
                        }
                    } else {
                        isHasAccountList = false;
                        if (downArrow != null) {
                            downArrow.setVisibility(View.GONE);
                        }
                        if (pwdClear != null) {
                            pwdClear.setVisibility(View.GONE);
                        }

                    }

                }
            }

        });
    }

    /**
     * Rebuilds the drop-down on every opening. Old rows are removed, one row is inflated for each
     * non-null account with that account as its tag, and the list animates open after all rows are
     * added. The flag is set before loading, so a second touch during the load does not start
     * another build.
     */
    private void initAccountInfo() { //初始化账号密码信息
        //生成账户列表
        isShowAccountList = true;
        final LinearLayout account_list_layout = (LinearLayout) findViewById(ViewIds.account_list_layout);
        account_list_layout.removeAllViews();
        AccountDb.getInstance(mContext).loadAll(new AccountDb.Callback<List<AccountInfo>>() {

            @Override
            public void callBack(List<AccountInfo> result) {
                if (result != null) {

                    LayoutInflater inflater = LayoutInflater.from(mContext);
                    for (AccountInfo acc : result) {
                        index++;
                        if (acc != null) {
                            RelativeLayout layout = (RelativeLayout) inflater.inflate(LayoutIds.account_list_item, null);
                            // Ids come from defaultItemId plus the running index, which also
                            // counts null entries that get no row.
                            layout.setId(defaultItemId + index);
                            layout.setTag(acc);
                            layout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Object obj = v.getTag();
                                    if (obj instanceof AccountInfo) {
                                        AccountInfo info = (AccountInfo) obj;
                                        if (accountEdText != null) {
                                            accountEdText.setText(info.getAccount());
                                        }
                                        if (passwordEdText != null) {
                                            passwordEdText.setText(info.getPassword());
                                        }
                                        closeAccountList();
                                    }
                                }
                            });
                            String accText = acc.getAccount();
                            TextView account_name = (TextView) layout.findViewById(ViewIds.account_name);
                            account_name.setText(accText);

                            final ImageButton delete = (ImageButton) layout.findViewById(ViewIds.delete_account);
                            // The delete button carries the row id and the account under separate
                            // tag keys, so its handler can find both without holding the row
                            // itself.
                            delete.setTag(ViewIds.item_id, layout.getId());
                            delete.setTag(ViewIds.account_info, acc);
                            delete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int id = (Integer) v.getTag(ViewIds.item_id);
                                    AccountInfo info = (AccountInfo) v.getTag(ViewIds.account_info);
                                    // The shared result list is passed on so the deletion can
                                    // remove the account from it and check whether it has become
                                    // empty.
                                    showDeleteAccountDialog(id, info, result);
                                }
                            });
                            account_list_layout.addView(layout);
                        }
                    }
                    openAccountList();
                }
            }
        });

    }

    /**
     * Shows a cancel/ok confirmation for deleting one saved account, after removing any earlier
     * fragment tagged dialog so only one is shown. Button index 1 (ok) deletes, and any other
     * index only dismisses.
     */
    private void showDeleteAccountDialog(int itemId, final AccountInfo deleteAccountInfo, final List<AccountInfo> listAccount) {
        if (deleteAccountInfo == null) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        // commitAllowingStateLoss lets the removal go through even after the activity has saved
        // its state, where a plain commit would throw.
        ft.commitAllowingStateLoss();


        ContentItem item = new ContentItem();
        item.setImagePath("" + getString(StringRes.str_delete_account));
        item.setTitle(getString(StringRes.str_make_sure_to_delete_this_account) + "：" + deleteAccountInfo.getAccount());

        final NotificationDialogFragment newFragment = NotificationDialogFragment.newInstance(item);
        ArrayList<String> buttons = new ArrayList<String>();
        buttons.add("" + getString(StringRes.str_cancel));
        buttons.add("" + getString(StringRes.str_ok));

        // The row is looked up now, using the id carried by its delete button, before the dialog
        // appears.
        final RelativeLayout deleteItem = (RelativeLayout) findViewById(itemId);
        newFragment.setButtons(buttons, new NotificationDialogFragment.DialogActionListener() {

            @Override
            public void OnClick(NotificationDialogFragment dialog, ContentItem mContentItem, View v,
                                int i) {
                switch (i) {
                    case 1:
                        newFragment.dismiss();
                        final String account = deleteAccountInfo.getAccount();
                        // The account is removed from the in-memory list and from AccountDb by
                        // member id before the animation starts, so the record is gone whether or
                        // not the animation finishes.
                        listAccount.remove(deleteAccountInfo);
                        AccountDb.getInstance(mContext).deleteByMemberId(deleteAccountInfo.getMemberId());
                        Animation animation = AnimationUtils.loadAnimation(mContext, AnimRes.account_delete_anim);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Once the row's animation ends, the row is hidden and the list
                                // closes. If the deleted account is the one in the field, both
                                // fields are cleared, and an emptied list hides the arrow so the
                                // drop-down can no longer open.
                                deleteItem.setVisibility(View.GONE);
                                closeAccountList();
                                if (null != accountEdText) {
                                    String tmp = accountEdText.getText().toString();
                                    if (account.equals(tmp)) {
                                        accountEdText.setText("");
                                        if (passwordEdText != null) {
                                            passwordEdText.setText("");
                                        }
                                    }
                                }
                                if(listAccount.size() == 0) {
                                    isHasAccountList = false;
                                    downArrow.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        deleteItem.startAnimation(animation);
                        break;
                    default:
                        newFragment.dismiss();
                }
            }

            @Override
            public void onCancel(NotificationDialogFragment arg0) {

            }
        });
        newFragment.show(getSupportFragmentManager(), "dialog");

    }

    private void clearInputPassword() {
        // setText(null) leaves the field empty, and the password watcher then hides the clear
        // button.
        passwordEdText.setText(null);
    }

    private void startRegistLayout() {
        Intent startIntent = new Intent(mContext, RegisterLeadActivity.class);
        startActivity(startIntent);
    }

    /**
     * Both fields must be non-blank by InputUtils. A blank account is reported before a blank
     * password, so with both empty only the account prompt appears. The saved login-account
     * preference is reset to empty before the request is sent.
     */
    private void verifyInfoAndLogin() {
        String account = accountEdText.getText().toString();
        String password = passwordEdText.getText().toString();
        if (!InputUtils.isBlankText(account) && !InputUtils.isBlankText(password)) {
            AppPreferences.getInstance().setLoginAccount("");
            login(account, password);
        } else if (InputUtils.isBlankText(account)) {
            AppUtils.showShortToast("" + getString(StringRes.str_please_enter_account_number));
        } else {
            AppUtils.showShortToast("" + getString(StringRes.str_please_enter_account_pwd));
        }

    }

    private void login(String account, String password) {
        // The login type comes from the launching intent's type extra and is 0 when that extra is
        // absent.
        int type = getIntent().getIntExtra("type", 0);
        ApiClient.getInstance().login(new LoginRequest(account, password, type,mAdid), UserReturnResponse.class, this);
    }

    private void getPassword() {
        ApiClient.getInstance().getPwd(GetPwdResponse.class, this);
    }

    @Override
    public void onLoading(String apiName, long current, long total) {
    }

    /**
     * Toggles the drop-down: opening it rebuilds the rows, and closing it animates the list away.
     */
    private void openOrCloseMoreAccount() {
        if (!isShowAccountList) {
            initAccountInfo();
        } else {
            closeAccountList();
        }
    }

    /**
     * The flag is cleared at once, but the scroll view is hidden only when the closing animation
     * ends, so it stays visible while it animates. The null check guards calls made before the
     * view is bound.
     */
    private void closeAccountList() {
        if (accountListScrollview == null) {
            return;
        }
        isShowAccountList = false;
        Animation animation = AnimationUtils.loadAnimation(this, AnimRes.close_account_list);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                accountListScrollview.setVisibility(View.GONE);
            }
        });
        accountListScrollview.setAnimation(animation);
        accountListScrollview.startAnimation(animation);
    }

    private void openAccountList() {
        if (accountListScrollview == null) {
            return;
        }
        // Visibility is set right after the opening animation starts, so the list appears and
        // animates in together.
        Animation animation = AnimationUtils.loadAnimation(this, AnimRes.open_account_list);
        accountListScrollview.setAnimation(animation);
        accountListScrollview.startAnimation(animation);
        accountListScrollview.setVisibility(View.VISIBLE);
    }

    /**
     * Finishes this activity when the close action arrives, including the broadcast this activity
     * sends itself after a successful login.
     */
    private final BroadcastReceiver closeActivityReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.alw.CLOSE_ACTIVITY".equals(intent.getAction())) {
                LoginActivity.this.finish();
            }
        }
    };

    private void registCloseActivityReceiver() {
        IntentFilter filter = new IntentFilter("com.alw.CLOSE_ACTIVITY");
        // Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
        registerReceiver(closeActivityReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that was never registered throws, so this relies on the
        // registration in onCreate.
        unregisterReceiver(closeActivityReceiver);
        if (downArrow != null) {
            // The arrow's drawables are cleared and the field is nulled so the destroyed activity
            // no longer holds them.
            downArrow.setImageDrawable(null);
            downArrow.setBackgroundDrawable(null);
            downArrow = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open drop-down and consumes the key; otherwise the base class handles the
        // key as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && isShowAccountList) {
            closeAccountList();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A press that no child view consumed closes the drop-down, and the event still goes on to
        // the base class.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isShowAccountList) {
                closeAccountList();
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen closes an open drop-down, so it is not left open when the user
        // returns.
        if (isShowAccountList) {
            closeAccountList();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can call needs, denied or neverAskAgain.
        LoginActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
