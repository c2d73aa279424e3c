/*
 * Lets the user choose a withdrawal option and submit a phone number to withdraw diamonds.
 * onCreate binds the views, reads the balance from the intent extra "mdiamondAmount" and requests
 * the option list. onSuccess builds the list adapter from the returned configs, and the adapter's
 * item callback stores the chosen option's fuid in mPid and shows its payout. Tapping the send
 * button checks the balance, the phone and mPid before posting the withdrawal, and a reply code of
 * 1 closes the screen. Both requests report back through the same HttpCallback methods, which tell
 * them apart by URL.
 */
package com.ixtelin.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.util.AppLog;
import com.base.util.AppUtils;
import com.base.http.HttpCallback;
import com.base.text.InputUtils;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.api.ApiClient;
import com.ixtelin.model.request.GirlGiftWdForRequest;
import com.ixtelin.model.response.GiftWithDrawResponse;
import com.ixtelin.model.response.GirlGiftWithDrawResponse;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.ui.adapter.GirlWithDrwaAdapter;

import java.util.List;

/**
 *  女用户礼物提现
 */
public class GirlWithDrawActivity extends BCBaseActivity implements View.OnClickListener, HttpCallback {
    private ImageView mImgGirlWdLeft; //返回
    private ImageView mImgGirlWdHint; //提示信息
    private TextView mTvWdHintBack; //提现说明
    private RecyclerView mRvGirlWd; //提现列表
    private GirlWithDrwaAdapter mGirlWithDrwaAdapter; //提现适配器
    /**
     * True while the explanation text is shown; the hint icon toggles it and tapping the
     * explanation clears it.
     */
    private boolean mHintClick = false; //默认false关闭
    private TextView mTvWdGirlGift; //送出
    private EditText mEdWdGirl; //手机号
    private String mPhone; //手机号
    /**
     * Stays 0 until a list item is picked, and the send path rejects any value of 0 or less, so a
     * withdrawal cannot be sent before an option is chosen.
     */
    private int mPid = 0; //提现金额id，传给后台，默认零；
    /**
     * Read once in initData; it is 0 when the extra is missing, which always fails the 6800 check
     * below.
     */
    private int mdiamondAmount; //钻石
    private TextView mTvPricNum;
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == ViewIds.img_girl_wd_left) { //返回
            finish();
        }else if(id == ViewIds.img_girl_wd_hint) { //提现说明，icon事件
            if(mHintClick) {
                mHintClick = false;
                mTvWdHintBack.setVisibility(View.GONE);
            }else {
                mHintClick = true;
                mTvWdHintBack.setVisibility(View.VISIBLE);
            }
        }else if(id == ViewIds.tv_wd_hint_back) { //提现说明
            mHintClick     = false;
            mTvWdHintBack.setVisibility(View.GONE);
        }else if(id == ViewIds.tv_wd_girl_gift) { //送出
            // Checks run in order: balance, blank phone, phone length, chosen option. For example,
            // a balance of 5000 stops here with the insufficient-amount toast and the phone is
            // never read.
            if (mdiamondAmount >= 6800) {
                mPhone = mEdWdGirl.getText().toString();
                AppLog.info("哈哈哈手机号===" + mPhone + "id空么" + mPid);
                if(InputUtils.isBlankText(mPhone)){
                    AppUtils.showShortToast("Please enter your phone number first");
                    return;
                }

                // Only the character count is checked. A 9-character entry fails here, and any 10
                // characters pass.
                if(mPhone.length() != 10){
                    AppUtils.showShortToast("The phone number format is wrong");
                    return;
                }

                if(mPid <= 0){
                    AppUtils.showShortToast("withDrawConfig is wrong");
                    return;
                }

                setGirlWithDrawFor(mPhone, mPid);
            }else {
                AppUtils.showShortToast("Insufficient amount for withdrawal");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.girl_with_draw_activity_layout);
        initView();
        initData();
    }

    /**
     * Must run after initView because it touches mTvWdGirlGift and mRvGirlWd.
     */
    private void initData() {
        mdiamondAmount = getIntent().getIntExtra("mdiamondAmount", 0);
        //比较
        if(mdiamondAmount < 6800) {
            // A low balance only greys the button; it stays clickable and onClick repeats the
            // balance check.
            mTvWdGirlGift.setBackgroundResource(DrawableIds.withdraw_bak_gray);
        }
        setGirlWithDraw();
        // The layout manager is set after the list request starts; the adapter itself is attached
        // later in onSuccess.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvGirlWd.setLayoutManager(layoutManager);
    }

    private void initView() {
        mImgGirlWdLeft = (ImageView) findViewById(ViewIds.img_girl_wd_left);
        mImgGirlWdHint = (ImageView) findViewById(ViewIds.img_girl_wd_hint);
        mTvWdHintBack = (TextView) findViewById(ViewIds.tv_wd_hint_back);
        mRvGirlWd = (RecyclerView) findViewById(ViewIds.rv_girl_wd);
        mTvWdGirlGift = (TextView) findViewById(ViewIds.tv_wd_girl_gift);
        mEdWdGirl = (EditText) findViewById(ViewIds.ed_wd_girl);
        mTvPricNum = (TextView) findViewById(ViewIds.tv_pric_num);
        //监听点击
        mImgGirlWdLeft.setOnClickListener(this);
        mImgGirlWdHint.setOnClickListener(this);
        mTvWdGirlGift.setOnClickListener(this);
        mTvWdHintBack.setOnClickListener(this);
    }

    /**
     * Only hides the loading dialog for either request; no message is shown and mPid keeps its
     * value.
     */
    @Override
    public void onFailure(String url, Throwable exception, int errorNo, String errorMsg) {
        dismissLoadingDialog();
    }

    @Override
    public void onLoading(String url, long current, long total) {

    }

    @Override
    public void onResponeStart(String url) {
        // Both endpoints show the same loading dialog with an empty message; any other URL shows
        // nothing.
        if("/gift/findGiftWithDrawConfigs".equals(url)){
            showLoadingDialog("");
        }else if("/gift/withDrawDepositForWoman".equals(url)){
            showLoadingDialog("");
        }
    }

    @Override
    public void onSuccess(String url, Object response) {
        if("/gift/findGiftWithDrawConfigs".equals(url)){
            if(response instanceof GirlGiftWithDrawResponse){
                GirlGiftWithDrawResponse girlGiftWithDrawResponse = (GirlGiftWithDrawResponse) response;
                if(girlGiftWithDrawResponse != null){
                    dismissLoadingDialog();
                    List<GirlGiftWithDrawResponse.GiftWithDrawConfigs>  giftWithDrawConfigs = girlGiftWithDrawResponse.getGiftWithDrawConfigs();
                    // An empty or null list hides the list and shows a no-data toast; mPid stays
                    // 0, so sending stays blocked.
                    if(giftWithDrawConfigs == null || giftWithDrawConfigs.size() < 1){
                        mRvGirlWd.setVisibility(View.GONE);
                        AppUtils.showShortToast(""+getString(StringRes.str_no_binding_data_for_now));
                    }else {

                        mRvGirlWd.setVisibility(View.VISIBLE);
                        // The adapter receives the balance along with the options.
                        mGirlWithDrwaAdapter = new GirlWithDrwaAdapter(mContext, giftWithDrawConfigs, mdiamondAmount);
                        mRvGirlWd.setAdapter(mGirlWithDrwaAdapter);

                        // Runs each time an item is picked and overwrites mPid, so the last pick
                        // is the one submitted.
                        mGirlWithDrwaAdapter.setOnItemLintent(new GirlWithDrwaAdapter.OnItemLintent() {
                            @Override
                            public void onIdItem(List<GirlGiftWithDrawResponse.GiftWithDrawConfigs> giftWithDrawConfigs, int position) {
                                //提现金额 id
                                mPid = giftWithDrawConfigs.get(position).getFuid();
                                mTvPricNum.setVisibility(View.VISIBLE);
                                //取结果
                                int returnAmount = giftWithDrawConfigs.get(position).getReturnAmount();
                                int extraAmount  = giftWithDrawConfigs.get(position).getExtraAmount();
                                // The shown payout is the sum of both amounts; for example,
                                // returnAmount 500 and extraAmount 50 shows "( ₹550 )".
                                int money = returnAmount + extraAmount;
                                mTvPricNum.setText("( ₹"+money+" )");
                            }
                        });
                    }
                }
            }
        }else if("/gift/withDrawDepositForWoman".equals(url)){
            if(response instanceof GiftWithDrawResponse){
                GiftWithDrawResponse gradResponse = (GiftWithDrawResponse) response;
                if(gradResponse != null){
                    dismissLoadingDialog();
                    int  code = gradResponse.getCode();
                    String msg = gradResponse.getMsg();
                    // Codes 1 to 4 each toast the server message, but only code 1 also closes the
                    // screen; other codes leave it open, and codes outside 1 to 4 show nothing.
                    if(code == 1){
                        AppUtils.showShortToast(""+msg);
                        finish();
                    }else if(code == 2){
                        AppUtils.showShortToast(""+msg);
                    }else if(code == 3){
                        AppUtils.showShortToast(""+msg);
                    }else if(code == 4){
                        AppUtils.showShortToast(""+msg);
                    }
                }
            }
        }
    }


     //提现列表
    public void setGirlWithDraw (){
        // The reply comes back through this activity's HttpCallback methods.
        ApiClient.getInstance().findGiftWithDrawConfigs(GirlGiftWithDrawResponse.class, this);
    }

    //提现
    public void setGirlWithDrawFor(String phone, int id){
        // Sends the entered phone together with the chosen option's id.
        GirlGiftWdForRequest girlRequest = new GirlGiftWdForRequest(phone, id);
        ApiClient.getInstance().withDrawDepositForWoman(girlRequest, GiftWithDrawResponse.class, this);
    }
}
