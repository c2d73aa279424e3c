/*
 * Shows how many gifts the user has received, a grid of those gifts and diamond withdrawal
 * controls; which controls appear depends on the stored gender and VIP flag. Each time the
 * fragment becomes visible, initView binds the layout, hides the content views and requests the
 * gift list. onResponeStart, onSuccess and onFailure are then called with the API name, and they
 * toggle the loading dialog and dataLoading. A successful gift response stores the withdraw flag,
 * cost and diamond amount, which isVipWithDraw and the click handler later read. Leaving for the
 * purchase or withdrawal screen sets isResume or isResumeD, which onResume uses to reload.
 */
package com.ixtelin.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;

import com.base.ui.fragment.BaseFragment;
import com.base.util.AppLog;
import com.base.util.AppUtils;
import com.base.http.HttpCallback;
import com.base.widget.LoadingDialog;
import com.base.widget.pullrefresh.PullRefreshListView;
import com.ixtelin.BCApplication;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.api.ApiClient;
import com.ixtelin.holder.CountEvent;
import com.ixtelin.holder.EmptyMarkerE;
import com.ixtelin.model.MyGift;
import com.ixtelin.model.UserBase;
import com.ixtelin.model.request.GiftWithDrawRequest;
import com.ixtelin.model.response.GetReceiveGiftsResponse;
import com.ixtelin.model.response.GiftWithDrawResponse;
import com.ixtelin.model.response.ServiceConfigResponse;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.ui.activity.GirlWithDrawActivity;
import com.ixtelin.ui.adapter.GiftReceiveListAdapter;
import de.greenrobot.event.EventBus;
import com.ixtelin.util.settings.AppPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment showing received gifts and diamond withdrawal
 */
public class GiftReceiveFragment extends BaseFragment implements HttpCallback, 
		PullRefreshListView.OnXListViewListener, View.OnClickListener{

	private GridView gift_receive_list;
	private GiftReceiveListAdapter giftReceiveListAdapter;
	private TextView tv_gift_title;
	private TextView tv_gift_count;
	private TextView net_error;
	private BCBaseActivity mActivity;
	private boolean dataLoading = false;
	/**
	 * sendHandlerMsg acts only on this code; any other value is ignored.
	 */
	private static final int LOAD_ERROR = 1;
	private List<MyGift> myGifts;//收到的礼物list集合
	/**
	 * Created with no explicit looper, so it runs posted tasks on the thread that constructed the
	 * fragment; onRefresh uses it to delay reloads.
	 */
	private Handler handler = new Handler();
	/**
	 * Inflated once and reused by every later onCreateView call.
	 */
	private View view;
	/**
	 * Kept from onCreateView so that onVisible can pass it on to initView.
	 */
	private LayoutInflater inflater = null;
	/**
	 * Stays 0 until the first successful gift response, so the price text set in initView shows 0
	 * on the first pass.
	 */
	private int withDrawCost;//提现钻石数
	private int diamondAmount;//未提现钻石数
	private TextView mTvGiftSendBtnVip;//男性符合满足提现的按钮
	private Drawable mBtnVipBackground;//提现按钮原始背景
	private TextView mTvGiftSendPrice;//男性送礼物的价格
	private TextView mTvGiftSendBtnText;//女性符合提现的按钮
	private TextView mTvGiftSendBtnVipGirl;//vip女性发送礼物
	private LinearLayout mLinGiftSendLin;//男性发送礼物整个显示动漫布局
	private LinearLayout mLinGiftSendBtnLin;//男性vip发送礼物
	private LinearLayout ll_des;
	private TextView mTvSendGiftHint;//女性发送礼物提示
	/**
	 * Set by the SVIP button and by EmptyMarkerE events; onResume checks it, reloads and then
	 * clears it.
	 */
	private boolean isResume=false;
	/**
	 * Set when the withdrawal screen opens; onResume reloads only when isResume is not also set.
	 */
	private boolean isResumeD=false;
	private ImageView mIvGiftSendIcon;//钻石icon
	/**
	 * 1 lets the withdraw button send a request and 0 shows a toast; any other value makes the
	 * button do nothing.
	 */
	private int withDraw;//是否可提现标识
	/**
	 * Read once in onCreate; 1 selects the male branch of isVipWithDraw, and every other value
	 * selects the other branch.
	 */
	private int mGender;//用户性别
	/**
	 * Updated from the current user on each gift response and keeps its old value if there is no
	 * user.
	 */
	private int isVipUser;//是否为vip
	

	
	/**
	 * 发送收到礼物的http请求
	 */
	private void getReceiveGifts() {
		// The fragment itself is the callback, so the result comes back under the API name
		// "/gift/getReceiveGifts".
		ApiClient.getInstance().getReceiveGifts(GetReceiveGiftsResponse.class, this);
	}
	
	/**
	 * 初始化view
	 */
	private void initView(LayoutInflater inflater, View rootView) {
		ll_des = (LinearLayout) rootView.findViewById(ViewIds.ll_des);
		//标题
		tv_gift_title = (TextView) rootView.findViewById(ViewIds.tv_gift_send_title);
		//收到的礼物个数
		tv_gift_count = (TextView) rootView.findViewById(ViewIds.tv_gift_send_count);
		//男性发送SVIP提示布局
		mLinGiftSendLin = (LinearLayout) rootView.findViewById(ViewIds.lin_gift_send_lin);
		mLinGiftSendLin.setVisibility(View.VISIBLE);
		//男性开通VIP布局
		mLinGiftSendBtnLin = (LinearLayout) rootView.findViewById(ViewIds.lin_gift_send_btn_lin);
		//男性vip发送 与女性提现都用此按钮
		mTvGiftSendBtnVip = (TextView) rootView.findViewById(ViewIds.tv_gift_send_btn_vip);
		// The background is captured only the first time, so after isVipWithDraw sets the gray
		// background it can put the original back.
		if (mBtnVipBackground == null) {
			mBtnVipBackground = mTvGiftSendBtnVip.getBackground();
		}
		//女性提现按钮
		mTvGiftSendBtnVipGirl = (TextView) rootView.findViewById(ViewIds.tv_gift_send_btn_vip_girl);
		//女性提现提示语
		mTvSendGiftHint = (TextView) rootView.findViewById(ViewIds.tv_send_gift_hint);
		mLinGiftSendBtnLin.setOnClickListener(this);
		mTvGiftSendBtnVip.setOnClickListener(this);
		mTvGiftSendBtnVipGirl.setOnClickListener(this);
		//男性送礼物价格
		mTvGiftSendPrice = (TextView) rootView.findViewById(ViewIds.tv_gift_send_price);
		// The HTML font tag colors only the number between the two string resources.
		mTvGiftSendPrice.setText(Html.fromHtml(
				getString(StringRes.str_gift_a)+
				"<font color=#FF174B>"+withDrawCost+"</font>"+
				getString(StringRes.str_gift_b)));
		
		//钻石ICON
		mIvGiftSendIcon = (ImageView) rootView.findViewById(ViewIds.iv_gift_send_icon);
		//男性vip发送字样
		mTvGiftSendBtnText = (TextView) rootView.findViewById(ViewIds.tv_gift_send_btn_text);
		
	
		tv_gift_title.setText(""+getString(StringRes.str_current_number_of_gifts_received));
		//出错后显示图片
		net_error = (TextView) rootView.findViewById(ViewIds.tv_gift_send_error);
		net_error.setOnClickListener(this);
		//收到的礼物列表
		gift_receive_list = (GridView) rootView.findViewById(ViewIds.lv_gift_send_list);
		//取得收到的礼物列表数据
  		myGifts = new ArrayList<MyGift>();
		// The adapter starts with an empty list; onSuccess later swaps in the server list.
		giftReceiveListAdapter = new GiftReceiveListAdapter(this, myGifts, getActivity());
		gift_receive_list.setAdapter(giftReceiveListAdapter);
		// Grid item taps are deliberately ignored.
		gift_receive_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
		// All three content views stay hidden until a response decides what to show; nothing in
		// this class makes ll_des visible again.
		ll_des.setVisibility(View.GONE);//礼物列表和ll_des的切换
		gift_receive_list.setVisibility(View.GONE);
		net_error.setVisibility(View.GONE);
		//do http request
		getReceiveGifts();
		
	}

	/**
	 * 是否有数据
	 * @return
	 */
	private boolean isHaveData() {
		// Decides whether a failed load only shows a toast over the existing list or replaces it
		// with the error view.
		return  giftReceiveListAdapter != null && giftReceiveListAdapter.getCount() != 0;
	}
	
	
	/**
	 * 是不是vip
	 */
	private void isVipWithDraw(int isVipUser){
		//男性判断是否为vip
		if (mGender == 1) {
			//显示界面
			if (mTvGiftSendPrice != null ||
				mTvSendGiftHint != null || mTvGiftSendBtnVip != null) {
				mTvGiftSendPrice.setText(Html.fromHtml(
						getString(StringRes.str_gift_a)+
						"<font color=#FF174B>"+diamondAmount+"</font>"+
						getString(StringRes.str_gift_b)));
				mTvSendGiftHint.setVisibility(View.GONE);
			}
			//vip // 为vip显示界面
			if (isVipUser != 0) {
				if (mTvGiftSendBtnVipGirl != null || mLinGiftSendBtnLin != null ||
						mTvGiftSendBtnVip != null) {
					mTvGiftSendBtnVipGirl.setVisibility(View.VISIBLE);
					mLinGiftSendBtnLin.setVisibility(View.GONE);
					mTvGiftSendBtnVip.setVisibility(View.GONE);
				}
			}
		}else{//判断是否为提现符合
			// The percentage in the hint is a fixed 50, not a value taken from the response.
			if (mTvGiftSendPrice != null || mTvSendGiftHint != null) {
				mTvSendGiftHint.setVisibility(View.VISIBLE);
				mTvSendGiftHint.setText(Html.fromHtml(
						getString(StringRes.str_gift_e)+
						"<font color=#FF174B>"+50+"%</font>"+
						getString(StringRes.str_gift_o)));
				mTvGiftSendPrice.setText(Html.fromHtml(
						getString(StringRes.str_gift_a)+
						"<font color=#FF174B>"+withDrawCost+"</font>"+
						getString(StringRes.str_gift_b)));
			}
			// The button state changes only for a VIP or a nonzero withDraw; with both at 0 the
			// buttons stay as they were.
			if (isVipUser!=0 || withDraw!=0) {
				//可提现显示vip发送礼物背景
				if (withDraw == 1) {
					if (mLinGiftSendBtnLin != null && mTvGiftSendBtnVip != null) {
						mTvGiftSendPrice.setText(Html.fromHtml(
								getString(StringRes.str_gift_c)+
								"<font color=#FF174B>"+withDrawCost+"</font>"+
								getString(StringRes.str_gift_b)));

						// Puts back the original background, undoing any gray background set by an
						// earlier response with withDraw 0.
						mTvGiftSendBtnVip.setBackgroundDrawable(mBtnVipBackground);
						mLinGiftSendBtnLin.setVisibility(View.GONE);
						mTvGiftSendBtnVip.setVisibility(View.VISIBLE);
					}
				}
				else if(withDraw == 0){
					if (mLinGiftSendBtnLin != null && mTvGiftSendBtnVip != null) {
						mTvGiftSendPrice.setText(Html.fromHtml(
								getString(StringRes.str_gift_c)+
								"<font color=#FF174B>"+withDrawCost+"</font>"+
								getString(StringRes.str_gift_b)));

                        // For example, a VIP with withDraw 0 sees a gray button, and tapping it
                        // only shows the str_gift_d toast.
                        mTvGiftSendBtnVip.setBackgroundResource(DrawableIds.withdraw_bak_gray);
						mLinGiftSendBtnLin.setVisibility(View.GONE);
						mTvGiftSendBtnVip.setVisibility(View.VISIBLE);
					}
				}
			}

		}
	}
	
	/**
	 * 刷新完成
	 */
	private void onRefreshFinish() {
		// Every load outcome goes through here so that dataLoading is reset and the dialog is
		// closed.
		dataLoading = false;
		mActivity.dismissLoadingDialog();
	}
	
	/**
	 * 根据消息类型更新界面
	 * @param mgr
	 */
	private void sendHandlerMsg(int mgr) {
		// Runs directly on the caller's thread; no Handler message is involved.
		switch (mgr) {
		case LOAD_ERROR:
			AppLog.infoWithTag("Test", "LOAD_ERROR");
			//礼物列表和ll_des的切换
			gift_receive_list.setVisibility(View.GONE);
			ll_des.setVisibility(View.GONE);
			// The error view is clickable, and onClick reloads the list from it.
			net_error.setVisibility(View.VISIBLE);
			onRefreshFinish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 钻石提现
	 */
	private void withDrawHttp(){
		// Sends the cost taken from the most recent gift response.
		GiftWithDrawRequest requst = new GiftWithDrawRequest(withDrawCost);
		ApiClient.getInstance().withDrawDeposit(requst, GiftWithDrawResponse.class, this);
	}

	@Override
	public void onClick(View v) {
		int ids = v.getId();
		if (ids == ViewIds.tv_gift_send_error) {//网络错误显示
			// The retry is sent only when AppUtils.isWithinInterval(1500L) returns false.
			if (!AppUtils.isWithinInterval(1500L)) {
				getReceiveGifts();
			}
		}else if (ids == ViewIds.lin_gift_send_btn_lin) {//男性get SVIP
			isResume = true;
			// Set before leaving so that onResume checks the service status and reloads when the
			// user returns.
			mActivity.jumpBuyService(0, 0);
		}else if (ids == ViewIds.tv_gift_send_btn_vip) {//男性VIP
			// 判断是否有可以提钻石
			if (withDraw == 1) {
				withDrawHttp();
			}else if (withDraw == 0) {//不符合提现要求的显示
				AppUtils.showShortToast(getString(StringRes.str_gift_d));
			}
		}else if (ids == ViewIds.tv_gift_send_btn_vip_girl) {//女性VIP
			isResumeD = true;
			Intent intent = new Intent(mActivity, GirlWithDrawActivity.class);
			// The screen receives the diamond balance under the key "mdiamondAmount".
			intent.putExtra("mdiamondAmount", diamondAmount);
			startActivity(intent);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast throws ClassCastException if the host activity is not a BCBaseActivity.
		mActivity = (BCBaseActivity) getActivity();
		// Paired with the unregister call in onDestroy; EventBus delivers onEventMainThread on the
		// main thread.
		EventBus.getDefault().register(this);
        mGender=AppPreferences.getInstance().getTagGender();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		
		if(view==null){
			view = inflater.inflate(LayoutIds.gift_send_layout, container, false);			
		}
		
		ViewGroup parent = (ViewGroup) view.getParent(); 
		// A View can have only one parent, so the reused view is detached before the container
		// adds it again.
		if (parent != null) {
			parent.removeView(view);
		}
		
		return view;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Any exception thrown by unregister is discarded.
			EventBus.getDefault().unregister(this);
		} catch (Exception e) {
		}
	}
	/**
	 * Any non-null event only marks the next onResume to reload; nothing is fetched here.
	 */
	public void onEventMainThread(EmptyMarkerE obj) {
		if (obj != null) {
			// Return to the current interface, then retrieve the data 
			isResume = true;
		}
	}
	
	@Override
	public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
		mActivity.dismissLoadingDialog();
		dataLoading = false;
		// Only gift-list failures change the UI; a failed withdrawal only dismisses the dialog.
		if ("/gift/getReceiveGifts".equals(apiName)) {
			if (isHaveData()) {
				AppUtils.showShortToast(""+getString(StringRes.str_network_b));
				onRefreshFinish();
			}else{
				sendHandlerMsg(LOAD_ERROR);								
			}
			
		} 
	}

	@Override
	public void onLoading(String apiName, long count, long current) {
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onRefresh() {
		AppLog.infoWithTag("Test", "onRefresh");
		// A pull refresh reloads after a 1000 ms delay, unless AppUtils.isWithinInterval(1000L)
		// returns true.
		if (!AppUtils.isWithinInterval(1000L)) {
			handler.postDelayed(new Runnable() {
				public void run() {
					getReceiveGifts();
				}
			}, 1000);
		}
	}
	
	@Override
	public void onResponeStart(String apiName) {
		// The gift-list dialog appears only when the grid is empty, so refreshing an existing list
		// shows no dialog; a withdrawal always shows one.
		if ("/gift/getReceiveGifts".equals(apiName)){
			if (!isHaveData()) {
				mActivity.showLoadingDialog("");
			}
		}else if ("/gift/withDrawDeposit".equals(apiName)) {
			mActivity.showLoadingDialog("");
		}
		dataLoading = true;
		// Pressing back on the dialog cancels the request for this fragment and the apiName that
		// started it.
		LoadingDialog loadingDlg = mActivity.getLoadingDialog();
		if (loadingDlg != null) {
			loadingDlg.setOnBackCancelListener(new LoadingDialog.BackCancelListener() {
				@Override
				public void onBackCancel(DialogInterface dlg) {
					ApiClient.getInstance().cancelRequestFor(GiftReceiveFragment.this, apiName);
				}
			});
		}
	}

	@Override
	public void onResume() {
		super.onResume();
        if (isResume) {
            if (mActivity != null) {
                // A non-null service config reloads the gifts and applies its isVip flag; the flag
                // is cleared at once, before this response arrives.
                mActivity.judgeServiceByType(0, 0, false, new Response.Listener<ServiceConfigResponse>() {
                    @Override
                    public void onResponse(ServiceConfigResponse response) {
                        if (response != null) {
                            int isVip = response.getIsVip();
                            AppLog.info("收礼物走了没这个on"+isVip);
                            getReceiveGifts();
                            isVipWithDraw(isVip);
                        }
                    }
                });
            }
            isResume = false;
        } else if (isResumeD) {
            //女性SVIP回来刷新
            if (mActivity != null) {
                getReceiveGifts();
            }
				
            isResumeD = false;
        }
	}

	@Override
	public void onSuccess(String method, Object obj) {
		dataLoading = false;//用户请求数据正常返回
	        
	        if ("/gift/getReceiveGifts".equals(method)) {
	        	//礼物接受的
	        	GetReceiveGiftsResponse receiveGiftsRepo = (GetReceiveGiftsResponse) obj;//数据的返回
	        	// A null body is handled the same way as onFailure handles a gift-list failure.
	        	if (receiveGiftsRepo == null) {
	        		if (isHaveData()) {
	        			AppUtils.showShortToast(""+getString(StringRes.str_network_b));
	        			onRefreshFinish();
	        		}else{
	        			sendHandlerMsg(LOAD_ERROR);
	        		}
	        		return;
				}
	        	onRefreshFinish();
	        	withDraw = receiveGiftsRepo.getWithDraw();//是否可提现标识
				withDrawCost=receiveGiftsRepo.getWithDrawCost();//提现钻石数量
				diamondAmount = receiveGiftsRepo.getDiamondAmount();
                UserBase user = BCApplication.getInstance().getCurrentUser();
				if (user!=null) {
					AppLog.info("收礼物首次进入vip状态==="+user.getIsVipUser());
					isVipUser = user.getIsVipUser();
				}
				// Must come after the three assignments above, because isVipWithDraw reads these
				// fields.
				isVipWithDraw(isVipUser);//判断是否时vip
				AppLog.info("收礼物是否可提现"+withDraw+"可提现钻石数"+withDrawCost);
				int count = receiveGiftsRepo.getCount();//礼物数
				// A count of 0 changes only the count text; the grid and error view keep their
				// previous state.
				if (count != 0) {
					String strCount = "x ";
					// Example: a count of 5 shows "x 5" and posts CountEvent(1, 5).
					tv_gift_count.setText(strCount+count);// x 5
					EventBus.getDefault().post(new CountEvent(1,count));
					List<MyGift> myGiftsTemp = receiveGiftsRepo.getList();
					
					//判断有数据吗
					if (myGiftsTemp != null && myGiftsTemp.size() != 0) {
						AppLog.infoWithTag("Test", "myGiftsTemp.size:"+myGiftsTemp.size());
						// Replaces the adapter content rather than adding to it, so repeated loads
						// do not duplicate items.
						giftReceiveListAdapter.clearMyGifts();
						giftReceiveListAdapter.setMyGifts(myGiftsTemp);
						gift_receive_list.setVisibility(View.VISIBLE);
						net_error.setVisibility(View.GONE);
						giftReceiveListAdapter.notifyDataSetChanged();
					}else{//网络出错显示
						if (isHaveData()) {
							AppUtils.showShortToast(""+getString(StringRes.str_network_b));
						}else{
							sendHandlerMsg(LOAD_ERROR);
						}
					}
				}else{
					// getString throws IllegalStateException when the fragment is not attached, so
					// the text is set only while it is added.
					if (this.isAdded()) {
						String notHave = "";
						tv_gift_count.setText(notHave+getString(StringRes.str_not_have));//没有收到礼物
					}
				}
			} else if ("/gift/withDrawDeposit".equals(method)) {
				if (obj instanceof GiftWithDrawResponse) {
					GiftWithDrawResponse withDrawRes=(GiftWithDrawResponse)obj;
					if (withDrawRes!=null) {
						mActivity.dismissLoadingDialog();
						// Reloads the list so that the withdraw flag, cost and balance reflect the
						// withdrawal; only codes 0, 1 and 2 show the server message.
						getReceiveGifts();
						int code = withDrawRes.getCode();
						if (code==0) {
							AppUtils.showShortToast(withDrawRes.getMsg());
						}else if (code==1) {
							AppUtils.showShortToast(withDrawRes.getMsg());
						}else if (code==2) {
							AppUtils.showShortToast(withDrawRes.getMsg());
						}
					}
				}
			}
	}

	@Override
	protected void onVisible(boolean isVisibleToUser) {
		if (isVisibleToUser) {
		// Depends on onCreateView having already stored both view and inflater.
		initView(inflater, view);
		}
	}

	@Override
	public boolean isSaveState() {
		return false;
	}

}
