/*
 * Shows the rating screen after a voice call and submits the rating to /msg/commentVoiceChat.
 * initData fills the screen from intent extras: talk time, diamond cost, the callee's photo, up to
 * six tags and up to four gifts, each wrapped in an IdNamePair whose check flag records selection.
 * Tags are multi-select and copied into tagsSelect on each tap, gifts are single-select with the
 * chosen id kept in giftId, and the star bar sets score, starting at 5. The submit button sends
 * channelId, score, tagsSelect and giftId; the HTTP callbacks show loading, close on success or
 * offer a diamond purchase.
 */
package com.ixtelin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.util.AppLog;
import com.base.util.AppUtils;
import com.base.http.HttpCallback;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.api.ApiClient;
import com.ixtelin.model.Gift;
import com.ixtelin.model.IdNamePair;
import com.ixtelin.model.Image;
import com.ixtelin.model.UserBase;
import com.ixtelin.model.request.EvaluateRequest;
import com.ixtelin.model.response.ReturnMsgResponse;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.ui.adapter.EvaluateGiftAdapter;
import com.ixtelin.ui.adapter.EvaluateTagAdapter;
import com.ixtelin.util.ImageLoader;
import com.ixtelin.util.StarBar;

import java.util.ArrayList;
import java.util.List;

public class CallEndActivity extends BCBaseActivity implements View.OnClickListener, HttpCallback {

    private TextView mTvCallEndYes, mTvCallEndNum, mTvCallEndMoney,mTvCallEndSatisfaction;
    private ImageView mImgCallEndHead;
    /**
     * Whole-star rating sent on submit; it matches the bar's default of 5, so an untouched bar
     * submits 5.
     */
    private int score = 5;
    private GridView  tag_gridview,gift_gridview;
    private EvaluateTagAdapter tagAdapter;
    private EvaluateGiftAdapter giftAdapter;
    /**
     * Names of the checked tags, rebuilt from tag_datas by setTagsList after each tag tap.
     */
    private List<String> tagsSelect = new ArrayList<String>();
    private List<IdNamePair> tag_datas = new ArrayList<IdNamePair>();
    private List<IdNamePair> gift_datas = new ArrayList<IdNamePair>();
    private StarBar mStCallEnd;
    private ArrayList<Gift> mGifts;
    /**
     * giftId stays null until a gift is tapped, then holds the chosen gift id, or an empty string
     * once that gift is unchecked; either is sent as it is.
     */
    private String channelId,giftId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.dialog_call_end_layout);
        // initView must run first, because initData writes to the views and adapters it creates.
        initView();
        initData();
    }


    private void initData() {
        Intent intent = getIntent();
        String talkTime = intent.getStringExtra("mtalkTime");
        // A missing diamond cost shows as 0.
        int dCost = intent.getIntExtra("mdiamondCost", 0);
        ArrayList<String> voiceTags = intent.getStringArrayListExtra("mvoiceTags");
        mGifts = (ArrayList<Gift>) intent.getSerializableExtra("mgifts");
        UserBase userBase = (UserBase) intent.getSerializableExtra("userBase");
        channelId = intent.getStringExtra("channelId");

        mTvCallEndNum.setText(talkTime);
        mTvCallEndMoney.setText(dCost + "");
        AppLog.info("评价提交页面=====通话时间" + talkTime + "消费钻石" + dCost);

        // userBase is used without a null check, so the intent must carry it; a null image only
        // skips the photo.
        Image cover = userBase.getImage();
        if (cover != null) ImageLoader.getInstance().displayImage(mContext, mImgCallEndHead, cover.getThumbnailUrl());

        //标签
        if (voiceTags == null || voiceTags.size() == 0){
            tag_gridview.setVisibility(View.GONE);
        }else {
            tag_datas.clear();
            for (String  tag : voiceTags){
                IdNamePair model = new IdNamePair();
                model.setCheck(false);
                model.setName(tag);
                tag_datas.add(model);
                // Stops after six entries, so with nine tags only the first six appear.
                if (tag_datas.size() == 6) break;
            }
            tagAdapter.setData(tag_datas);
            tagAdapter.notifyDataSetChanged();
            tag_gridview.setVisibility(View.VISIBLE);
        }
        //礼物
        if (mGifts == null || mGifts.size() == 0){
            gift_gridview.setVisibility(View.GONE);
        }else {
            gift_datas.clear();
            for (Gift gift : mGifts){
                IdNamePair model = new IdNamePair();
                model.setCheck(false);
                // The gift's image URL is stored as the name; the gift click handler compares
                // these names to clear other selections.
                model.setName(gift.getImageUrl());
                model.setId(gift.getId());
                gift_datas.add(model);
                // Only the first four gifts are kept.
                if (gift_datas.size() == 4) break;
            }
            giftAdapter.setData(gift_datas);
            giftAdapter.notifyDataSetChanged();
            gift_gridview.setVisibility(View.VISIBLE);
        }

        // The default of 5 stars matches the initial score; score changes only once the listener
        // fires.
        mStCallEnd.setStarMark(5);//默认5星
        mStCallEnd.setOnStarChangeListener(new StarBar.OnStarChangeListener() {
            @Override
            public void onStarChange(float mark) {
                // The mark is read back from the bar and truncated, so 3.5 becomes 3; a 0 leaves
                // the satisfaction text unchanged because no branch matches.
                score = (int) mStCallEnd.getStarMark();
                if (score == 1) {
                    mTvCallEndSatisfaction.setText("" + getString(StringRes.str_yawp));
                } else if (score == 2) {
                    mTvCallEndSatisfaction.setText("" + getString(StringRes.str_ordinary));
                } else if (score == 3) {
                    mTvCallEndSatisfaction.setText("" + getString(StringRes.str_fair_to_middling));
                } else if (score == 4) {
                    mTvCallEndSatisfaction.setText("" + getString(StringRes.str_be_fairly_satisfied));
                } else if (score == 5) {
                    mTvCallEndSatisfaction.setText("" + getString(StringRes.str_satisfaction));
                }
                AppLog.info("评价提交页面几星=====" + score + "整数");
            }
        });
    }

    private void initView() {
        mTvCallEndYes = (TextView) findViewById(ViewIds.tv_call_end_yes);
        mTvCallEndNum = (TextView) findViewById(ViewIds.tv_call_end_num);
        mTvCallEndMoney = (TextView) findViewById(ViewIds.tv_call_end_money);
        mTvCallEndSatisfaction = (TextView) findViewById(ViewIds.tv_call_end_satisfaction);
        mStCallEnd = (StarBar) findViewById(ViewIds.st_call_end);
        mImgCallEndHead = (ImageView) findViewById(ViewIds.img_call_end_head);

        mTvCallEndYes.setOnClickListener(this);

        //标签
        tag_gridview = (GridView) findViewById(ViewIds.gridview_calle_end_tags);
        tagAdapter = new EvaluateTagAdapter(this, tag_datas);
        tag_gridview.setAdapter(tagAdapter);
        tag_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                if (tag_datas != null && !tag_datas.isEmpty()) {
                    IdNamePair model = tag_datas.get(position);
                    if (model != null) {
                        if (model.isCheck()) {
                            model.setCheck(false);
                        } else {
                            model.setCheck(true);
                        }
                        // Removing the item and reinserting it at the same index leaves the list
                        // order as it was.
                        tag_datas.add(position, tag_datas.remove(position));
                        tagAdapter.setData(tag_datas);
                        // tagsSelect is rebuilt from every check flag so it matches the grid after
                        // each toggle.
                        setTagsList();
                        tagAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        //礼物
        gift_gridview = (GridView) findViewById(ViewIds.gridview_calle_end_gifts);
        giftAdapter = new EvaluateGiftAdapter(this, gift_datas);
        gift_gridview.setAdapter(giftAdapter);
        gift_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (gift_datas != null && !gift_datas.isEmpty()) {
                    IdNamePair model = gift_datas.get(position);
                    if (model != null) {
                        if (model.isCheck()) {
                            model.setCheck(false);
                            giftId = "";
                        } else {
                            giftId = model.getId();
                            model.setCheck(true);
                        }
                        gift_datas.add(position, gift_datas.remove(position));
                        //将已选中的设置为未选中
                        for (IdNamePair pair : gift_datas) {
                            // Every pair whose image URL differs from the tapped one is unchecked,
                            // so the selection follows the tapped gift; pairs sharing that URL
                            // keep their flags.
                            if (!pair.getName().equals(model.getName())){
                              pair.setCheck(false);
                            }
                        }
                        giftAdapter.setData(gift_datas);
                        giftAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case ViewIds.tv_call_end_yes:
                AppLog.infoWithTag("Test", "评价提交页面=====" + channelId + "房间id" + score + "几星评分" + tagsSelect+"标签集合礼物id"+giftId);
                // Submitting needs at least one tag when tags are offered; the gift is optional.
                if(tag_datas.isEmpty() || (tagsSelect != null && tagsSelect.size() != 0)) {
                    EvaluateRequest request = new EvaluateRequest(channelId, score, tagsSelect,giftId);
                    // The result comes back to this activity through onResponeStart, then
                    // onSuccess or onFailure.
                    ApiClient.getInstance().commentVoiceChat(request, ReturnMsgResponse.class, this);
                }else{
                    AppUtils.showShortToast(""+getString(StringRes.str_please_select_least_one_label));
                }
                break;
        }
    }

    @Override
    public void onResponeStart(String url) {
        // The loading dialog is shown only for the comment request.
        if ("/msg/commentVoiceChat".equals(url)) {
            showLoadingDialog("");
        }
    }

    @Override
    public void onLoading(String url, long count, long current) {

    }

    @Override
    public void onSuccess(String url, Object obj) {
        // The dialog is dismissed on every success, before the URL is checked.
        dismissLoadingDialog();
        if ("/msg/commentVoiceChat".equals(url) && obj instanceof ReturnMsgResponse) {
            ReturnMsgResponse response = (ReturnMsgResponse) obj;
            // isSucceed 1 closes the screen, -1 opens the diamond purchase dialog, and any other
            // value leaves the screen open with nothing shown.
            if (response.getIsSucceed() == 1) {//提交成功
                AppUtils.showShortToast(response.getMsg());
                finish();
            } else if (response.getIsSucceed() == -1) {//钻石不够
                showPayDiamondDialog("8");
            }
        }
    }

    @Override
    public void onFailure(String url, Throwable error, int code, String msg) {
        dismissLoadingDialog();
        // The callback's message is shown as it is, and the screen stays open.
        AppUtils.showShortToast(msg);
    }

    /**
     * 配置标签
     */
    private void setTagsList() {
        // Clears tagsSelect, then refills it with the name of each checked tag in grid order.
        if (tagsSelect != null) {
            tagsSelect.clear();
        }
        if (tag_datas != null && tag_datas.size() > 0) {
            int len = tag_datas.size();
            for (int i = 0; i < len; i++) {
                IdNamePair modle = tag_datas.get(i);
                    if (modle.isCheck()) {
                        tagsSelect.add(tag_datas.get(i).getName());
                    }
            }
        }
    }

}
