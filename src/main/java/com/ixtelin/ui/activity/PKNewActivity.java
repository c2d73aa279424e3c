/*
 * Shows the online users held by BCApplication in a grid and sends all of them one batch greeting.
 * onCreate takes the list from the application. The pulsing greet button turns it into parallel id
 * and distance lists and posts a BatchSayHelloRequest with this activity as callback. A non-null
 * response clears the application's list, shows a success toast and closes the screen; onDestroy
 * clears that list as well, so a batch is shown for one visit only. BACK is held while users are
 * listed.
 */
package com.ixtelin.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.base.util.AppUtils;
import com.base.http.HttpCallback;
import com.ixtelin.AnimRes;
import com.ixtelin.BCApplication;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.api.ApiClient;
import com.ixtelin.model.UserBase;
import com.ixtelin.model.request.BatchSayHelloRequest;
import com.ixtelin.model.response.BatchSayHelloResponse;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.ui.adapter.OnKeyHelloAdapter;
import com.ixtelin.widget.ReleaseThemeImageGridView;

import java.util.ArrayList;

public class PKNewActivity extends BCBaseActivity implements HttpCallback {

    private LinearLayout ll_new_pk_greet;

    private ReleaseThemeImageGridView grid_onkey_image;// 一键问候
    private ArrayList<UserBase> onKeyHelloLists;
    private OnKeyHelloAdapter onKeyHelloAdapter;

    /**
     * Distances filled by getUserIds in the same order as the ids it returns; the request takes
     * both lists side by side.
     */
    public ArrayList<String> listDistance = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setIsInitViewShowMenu(false);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.pk_new_layout);
        // This reference is kept for the whole screen. Both onDestroy and a successful send clear
        // the list in the application.
        onKeyHelloLists = BCApplication.getInstance().getOnlineUsers();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the list here means the next visit does not show this batch again, even when
        // the send failed.
        BCApplication.getInstance().setOnlineUsers((ArrayList<UserBase>) null);
    }

    private void initView() {
        ll_new_pk_greet = (LinearLayout) findViewById(ViewIds.ll_new_pk_greet);
        ll_new_pk_greet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                batchSayHello(onKeyHelloLists);
            }
        });
        Animation anim = AnimationUtils.loadAnimation(this, AnimRes.head_scale);
        // Reverse mode makes each repeat of head_scale, if the resource repeats, play backwards.
        anim.setRepeatMode(Animation.REVERSE);
        ll_new_pk_greet.startAnimation(anim);

        grid_onkey_image = (ReleaseThemeImageGridView) findViewById(ViewIds.grid_onkey_image);
        // With a null or empty list the grid stays without an adapter. The greet button then does
        // nothing, and BACK leaves.
        if (onKeyHelloLists != null) {
            if (onKeyHelloLists.size() != 0) {
                setImage();
            }
        }

    }

    /**
     * Reuses the adapter across calls, clears it, then loads the current list. Any exception
     * during this setup closes the screen instead of leaving a half-filled grid. The item click
     * listener is empty, so tapping a user does nothing.
     */
    private void setImage() {
        try {
            if (onKeyHelloAdapter == null)
                onKeyHelloAdapter = new OnKeyHelloAdapter(this);
            grid_onkey_image.setAdapter(onKeyHelloAdapter);
            grid_onkey_image.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                }
            });
            onKeyHelloAdapter.clearData();

            if (onKeyHelloLists != null) {
                if (onKeyHelloLists.size() != 0) {
                    onKeyHelloAdapter.setData(onKeyHelloLists);
                    onKeyHelloAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public void onResponeStart(String apiName) {
        // Only the batch greeting opens a dialog. onSuccess dismisses it for every API, while
        // onFailure does so only for this one.
        if ("/msg/batchSayHello".equals(apiName)) {
            showLoadingDialog("");
        }
    }

    @Override
    public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
        if ("/msg/batchSayHello".equals(apiName)) {
            dismissLoadingDialog();
            AppUtils.showShortToast(""+getString(StringRes.str_one_click_hello_is_fail));
        }
    }

    @Override
    public void onLoading(String apiName, long count, long current) {

    }

    @Override
    public void onSuccess(String apiName, Object obj) {
        dismissLoadingDialog();
        if ("/msg/batchSayHello".equals(apiName)) {
            BatchSayHelloResponse response = (BatchSayHelloResponse) obj;
            // A null response only dismisses the dialog. The screen stays open and the list stays
            // in place, so the button can be pressed again.
            if (response != null) {
                BCApplication.getInstance().setOnlineUsers((ArrayList<UserBase>) null);
                AppUtils.showShortToast(""+getString(StringRes.str_one_click_hello_is_successful));
                finish();
            }

        }
    }

    /**
     * 一键问候
     */
    private void batchSayHello(ArrayList<UserBase> onlineUsers) {
        if (onlineUsers == null || onlineUsers.size() == 0) {
            return;
        }
        // The ids are collected before the request is built, because that pass also refills
        // listDistance, which the request reads.
        ArrayList<String> userIds = getUserIds(onlineUsers);
        requestBatchSayHello(userIds);
    }


    /**
     * 获取列表的用户id，同时记录每个用户的距离
     */
    private ArrayList<String> getUserIds(ArrayList<UserBase> onlineUsers) {
        ArrayList<String> userIds = new ArrayList<String>();
        listDistance.clear();
        if (onlineUsers != null) {
            for (UserBase user : onlineUsers) {
                if (user != null) {
                    // listDistance is a field and is cleared on each call, so it stays the same
                    // length as userIds.
                    listDistance.add(user.getDistance());
                    userIds.add(user.getId());
                }
            }
        }
        return userIds;
    }

    /**
     * 请求批量打招呼接口
     */
    private void requestBatchSayHello(ArrayList<String> userIds) {
        // listDistance must come from the getUserIds call that produced userIds, so the two lists
        // line up index by index; for example, three non-null users give three ids and three
        // distances.
        BatchSayHelloRequest request = new BatchSayHelloRequest(3, userIds, listDistance);
        ApiClient.getInstance().batchSayHello(request, BatchSayHelloResponse.class, this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK: {
                // Consumes BACK while there is someone to greet. It also returns false for every
                // other key without calling super, so the screen can then only be left by a
                // successful send.
                if (onKeyHelloLists == null || onKeyHelloLists.size() == 0) {
                    return super.onKeyDown(keyCode, event);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every ACTION_DOWN that no child view took, so touches outside the content stop
        // here; other actions go to super.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        return super.onTouchEvent(event);
    }

}
