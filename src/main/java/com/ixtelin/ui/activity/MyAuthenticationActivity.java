/*
 * Shows the user's verification status for phone, video and real-name identity, and sends each row
 * tap to the matching flow. initView reads the mobile number and identity flag from the
 * application singleton to fill the two status labels. onClick rereads the same values, so a row
 * that is already verified only shows a toast instead of opening its flow again. The activity
 * registers on the EventBus in onCreate and unregisters in onDestroy. In between, the two
 * onEventMainThread handlers take results posted back from the verification screens, write them
 * into the current User, store it with setUser and refresh the label.
 */
package com.ixtelin.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import agent.core.SessionAgent;

import com.base.ui.fragment.ActionBarFragment;
import com.base.util.AppUtils;
import com.base.text.InputUtils;
import com.ixtelin.BCApplication;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.holder.PairHolder;
import com.ixtelin.holder.TagHolder;
import com.ixtelin.model.User;
import com.ixtelin.ui.BCBaseActivity;
import de.greenrobot.event.EventBus;
import com.ixtelin.widget.dialog.VideoCardDialog;

public class MyAuthenticationActivity extends BCBaseActivity implements View.OnClickListener {

    private RelativeLayout mRlRenZhengPhone;
    private RelativeLayout mRlRenZhengVideo;
    private RelativeLayout mRlLenZhengShiMing;
    private TextView tv_auth_phone_des;  //已手机校校验，显示手机号
    private TextView tv_shiming_no_des;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.me_authentication_layout);
        // This registration is paired with the unregister in onDestroy; without it the TagHolder
        // and PairHolder handlers below never run.
        EventBus.getDefault().register(this);
        // The layout must contain the action bar fragment under this id, because the result is
        // used without a null check.
        ActionBarFragment fragment = (ActionBarFragment) this.getSupportFragmentManager().findFragmentById(ViewIds.action_bar_fragment);
        fragment.setLeftImage(DrawableIds.btn_back_selector, new ActionBarFragment.LeftClickListener() {
            @Override
            public void onClick(View v) {
                SessionAgent.sendEvent(mContext, "btnBack");
                onBackPressed();
            }
        });
        fragment.setTitle("" + getString(StringRes.mine_my_certification));
        initView();

    }

    private void initView() {
        mRlRenZhengPhone = (RelativeLayout) findViewById(ViewIds.rl_renzheng_phone);
        tv_auth_phone_des = (TextView) findViewById(ViewIds.tv_auth_phone_des);
        mRlRenZhengVideo = (RelativeLayout) findViewById(ViewIds.rl_renzheng_video);
        mRlLenZhengShiMing = (RelativeLayout) findViewById(ViewIds.rl_renzheng_shiming);
        mRlLenZhengShiMing.setVisibility(View.VISIBLE);

        tv_shiming_no_des = (TextView) findViewById(ViewIds.tv_shiming_no_des);
        mRlRenZhengPhone.setOnClickListener(this);
        mRlRenZhengVideo.setOnClickListener(this);
        mRlLenZhengShiMing.setOnClickListener(this);

        String mobile = BCApplication.getInstance().getMobile();
        // A blank mobile means the phone is not verified yet, so the label asks the user to
        // verify; otherwise the number itself is shown.
        if (InputUtils.isBlankText(mobile)) {
            tv_auth_phone_des.setText("" + getString(StringRes.str_go_to_the_certification));
        } else {
            tv_auth_phone_des.setText(mobile);
        }
        // Only the value 1 counts as verified; any other value, including 0, shows the call to
        // action.
        if (BCApplication.getInstance().getIsVerifyIdentity() == 1) {
            tv_shiming_no_des.setText("" + getString(StringRes.str_authenticated));
        } else {
            tv_shiming_no_des.setText("" + getString(StringRes.str_go_to_the_certification));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.rl_renzheng_phone) {
            //手机号验证
            String mobile = BCApplication.getInstance().getMobile();
            // The mobile is read again at tap time so a number received through the TagHolder
            // event is honoured without rebuilding the view.
            if (InputUtils.isBlankText(mobile)) {
                jumpPhoneVerification();
            } else {
                AppUtils.showShortToast("" + getString(StringRes.str_authenticated_phone));
            }

        } else if (id == ViewIds.rl_renzheng_video) {
            VideoCardDialog dialog = new VideoCardDialog();
            dialog.setListener(new VideoCardDialog.YesClickListener() {
                @Override
                public void onYesOnclick() {
                }
            });
            dialog.show(getSupportFragmentManager(), "myAuthenticationVideoDialog");

        } else if (id == ViewIds.rl_renzheng_shiming) {
            // Uses the same test on the value 1 as initView, so the label and the click behaviour
            // stay consistent.
            if (BCApplication.getInstance().getIsVerifyIdentity() == 1) {
                AppUtils.showShortToast("" + getString(StringRes.str_certified_identity_card));
            } else {
                jumpIdentityAuthActivity();
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The unregister is wrapped in a try so an exception from it cannot interrupt teardown
        // after super.onDestroy has run.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    public void onEventMainThread(TagHolder holder) {
        // A null holder or a blank tag is ignored, so an empty result never overwrites the stored
        // number.
        if (holder != null) {
            String tag = holder.tag;
            if (!InputUtils.isBlankText(tag)) {
                // The User from getCurrentUser is changed and handed back through setUser, so
                // later reads of getMobile in onClick see the new number.
                User user = BCApplication.getInstance().getCurrentUser();
                user.setMobile(tag);
                BCApplication.getInstance().setUser(user);
                tv_auth_phone_des.setText(tag);
            }
        }
    }

    //获取身份证号
    public void onEventMainThread(PairHolder holder) {
        if (holder != null) {
            String first = holder.first;
            String second = holder.second;
            // first is stored as the name and second as the card number; both must be non-blank,
            // otherwise nothing changes.
            if (!InputUtils.isBlankText(first) && !InputUtils.isBlankText(second)) {
                User user = BCApplication.getInstance().getCurrentUser();
                user.setName(first);
                user.setCardNo(second);
                // Setting the flag to 1 is what the identity row checks, so later taps show the
                // already-certified toast instead of opening the flow.
                user.setIsVerifyIdentity(1);
                BCApplication.getInstance().setUser(user);
                tv_shiming_no_des.setText("" + getString(StringRes.str_authenticated));
            }
        }
    }

}
