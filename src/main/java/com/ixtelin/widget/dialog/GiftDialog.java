/*
 * Shows a paged grid of gifts taken from a preloaded gift-list response and lets the user pick
 * one. In chat mode (sendType 2) the picked gift goes straight to the listener. Otherwise the
 * dialog checks the diamond balance and sends the gift to the server for the target user.
 * onCreateView splits the list into grid pages inside a ViewPager, and initDots adds one dot per
 * page and keeps currentPage, which item clicks use to turn a grid position into a list index.
 * Server results come back through the HttpCallback methods, keyed by the event path
 * "/gift/sendGift"; these drive the host activity's loading dialog, notify the listener, or route
 * to recharge.
 */
package com.ixtelin.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import agent.core.SessionAgent;
import com.base.http.HttpCallback;
import com.base.util.AppUtils;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.StyleRes;
import com.ixtelin.ViewIds;
import com.ixtelin.api.ApiClient;
import com.ixtelin.callback.GiftSendListener;
import com.ixtelin.model.Gift;
import com.ixtelin.model.request.SendGiftRequest;
import com.ixtelin.model.response.GetGiftsResponse;
import com.ixtelin.model.response.SendGiftResponse;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.ui.adapter.GiftGridViewAdapter;
import com.ixtelin.ui.adapter.GiftViewPagerAdapter;
import com.ixtelin.util.AnalyticsHelper;
import com.ixtelin.util.StatisticsManager;

import java.util.ArrayList;
import java.util.List;

public class GiftDialog extends DialogFragment implements HttpCallback{
	private LayoutInflater layoutInflater;
	private ViewPager viewPager;
	private List<Gift> gifts;
	/**每页显示的礼物数量*/
	private int giftsPerPage=8;
	/**
	 * One GridView per page, in page order, passed as a whole to the pager adapter.
	 */
	private List<View> pageViews;
	private int pageCount;
	private LinearLayout dotLayout;
	/**
	 * Index of the page on screen; only the page-change listener in initDots changes it, and item
	 * clicks read it to offset their positions.
	 */
	private int currentPage=0;
	
	private RelativeLayout rootLayout;
	private LinearLayout bigFrame;
	private LinearLayout rechargeLayout;
	private TextView giveButton;
	private TextView diamondsText;
	
	/**
	 * Balance read once from the gift response and compared with a gift's cost before sending;
	 * nothing here lowers it after a send.
	 */
	private int diamondCount;
	
	/**
	 * Last gift tapped in any page; while null, the give button shows a toast instead of sending.
	 */
	private Gift selectedGift;
	private String targetUserId;
	private GetGiftsResponse giftsResponse;

	/**
	 * Static, so every instance shares one listener, and each call to the argument constructor
	 * replaces it.
	 */
	private static GiftSendListener giftListener;
	/**
	 * @2: 从聊天界面打开礼物界面
	 */
	private int sendType = -1;

	/**
	 * Set only by the argument constructor, which casts the context, so that context must be a
	 * BCBaseActivity; with the no-argument constructor it stays null.
	 */
	private BCBaseActivity activity;

	public GiftDialog() {
	}

	public GiftDialog(Context context,int sendType ,String targetUserId,GetGiftsResponse giftsResponse,GiftSendListener giftListener) {
		this.activity = (BCBaseActivity) context;
		this.targetUserId=targetUserId;
		this.sendType=sendType;
		this.giftsResponse=giftsResponse;
		GiftDialog.giftListener = giftListener;
	}

	@Override
	public void dismiss() {
		try {
			super.dismissAllowingStateLoss();
		} catch (Exception e) {
			e.printStackTrace();
			super.dismiss();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No frame, so the inflated layout draws the whole visible panel over the translucent
		// theme.
		this.setStyle(DialogFragment.STYLE_NO_FRAME, StyleRes.dialog_translucent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(LayoutIds.gift_activity_layout, container,false);
		diamondsText=(TextView) view.findViewById(ViewIds.tv_diamonds);
		
		rootLayout=(RelativeLayout) view.findViewById(ViewIds.rv_gift_activity);
		// A tap on the backdrop around the panel closes the dialog.
		rootLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		bigFrame=(LinearLayout) view.findViewById(ViewIds.ll_big_frame);
		// The empty listener makes the panel take its own clicks, so taps inside it don't reach
		// rootLayout and close the dialog.
		bigFrame.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		rechargeLayout=(LinearLayout) view.findViewById(ViewIds.ll_recharge);
		rechargeLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				rechargeDiamonds();
			}
		});
		giveButton=(TextView) view.findViewById(ViewIds.tv_give);
		giveButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(selectedGift!=null){
					sendGift(selectedGift);
				}else{
					AppUtils.showShortToast(""+ getString(StringRes.str_please_select_a_gift));
				}
			}
		});
		viewPager = (ViewPager) view.findViewById(ViewIds.vp_gift);
		dotLayout = (LinearLayout) view.findViewById(ViewIds.ll_dot_gift);
	    // Without a response the balance text is left as laid out and gifts stays null.
	    if(giftsResponse!=null){
			gifts=giftsResponse.getList();
			diamondCount=giftsResponse.getDiamondCount();
			diamondsText.setText(diamondCount+"");
		}
		try{
			layoutInflater = LayoutInflater.from(activity);
			// Pages round up, e.g. 17 gifts at 8 per page give ceil(2.125) = 3 pages, the last
			// holding 1 gift; an empty list gives 0 pages.
			pageCount = (int) Math.ceil(gifts.size() * 1.0 / giftsPerPage);
			pageViews = new ArrayList<View>();
			for(int i=0;i<pageCount;i++){
				GridView gridView=(GridView) inflater.inflate(LayoutIds.gift_gridview, viewPager,false);
				// Each page adapter gets the whole list plus its page index and page size.
				final GiftGridViewAdapter adapter = new GiftGridViewAdapter(activity, gifts, i,giftsPerPage);
				gridView.setAdapter(adapter);
				pageViews.add(gridView);
				
				gridView.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Maps the tap to the whole list, e.g. page 2, position 3 gives 2 * 8 + 3
						// = 19; this relies on currentPage matching the grid that was tapped.
						int index=currentPage*giftsPerPage+position;
						selectedGift=gifts.get(index);
						// Only this page's adapter is told the tapped position, and it redraws its
						// own selection.
						adapter.setItemPositionUpdate(position);
						adapter.notifyDataSetChanged();
					}

				});
				
			}
			
			GiftViewPagerAdapter viewPagerAdapter = new GiftViewPagerAdapter(pageViews); 
			viewPager.setAdapter(viewPagerAdapter);
			// Must run after pageCount is set, since it adds one dot per page.
			initDots();
		}catch(Exception e){
			
		}
		return view;
	}

	@Override
	public void onFailure(String event, Throwable error, int errorCode,String errorMsg) {
		if("/gift/sendGift".equals(event)){
			// A failed send shows a fixed message; other events show the server's error text.
			AppUtils.showShortToast(""+activity.getString(StringRes.str_give_failure));
		}else{
			AppUtils.showShortToast(errorMsg);
		}
		activity.dismissLoadingDialog();
	}

	@Override
	public void onLoading(String arg0, long arg1, long arg2) {
	}
 
	@Override
	public void onResponeStart(String arg0) {
		if("/gift/sendGift".equals(arg0)){
			// Only the send request shows the loading dialog, while onSuccess and onFailure hide
			// it for every event.
			activity.showLoadingDialog("");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onSuccess(String event, Object obj) {
		activity.dismissLoadingDialog();
		if("/gift/sendGift".equals(event)){
			if(obj instanceof SendGiftResponse){
				SendGiftResponse response=(SendGiftResponse) obj;
				if(response!=null){
					// "1" means the send went through; any other value opens recharge. In both
					// cases the dialog closes and the server message is shown.
					if("1".equals(response.getIsSucceed())){
						if (giftListener != null) {
							// selectedGift is still the gift passed to sendGift, since the click
							// that sent it is the last one before this reply unless another tap
							// came in between.
							giftListener.onSendGiftSuccess(selectedGift, response);
						}
						AnalyticsHelper.trackEvent(activity,"Client_Gift_Send");
					}else{
						rechargeDiamonds();
					}
					dismiss();
					AppUtils.showShortToast(response.getMsg());
				}
			}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		try {
			super.show(manager, tag);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			FragmentTransaction fragmentTransaction = manager.beginTransaction();
			fragmentTransaction.add(this, tag);
			try{
				fragmentTransaction.commitAllowingStateLoss();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * 充值钻石
	 */
	private void rechargeDiamonds(){
		if(activity!=null){
			StatisticsManager.getInstance().onEvent("SendGiftIntercept");
			SessionAgent.sendEvent(activity,"clickRecharge");
			activity.showPayDiamondDialog("1");
		}
		dismiss();
	}
	
	/**
	 * 赠送礼物
	 * @param gift
	 */
	private void sendGift(Gift gift){
		if(gift!=null){
			// Chat mode skips the balance check and the request; the dialog closes first and the
			// listener receives the gift.
			if(sendType==2){
				dismiss();
				// 聊天界面
				if (giftListener != null) {
					giftListener.onChatingSendGiftSuccess(gift);
				}
			}else{
				int cost=gift.getCost();
				// E.g. a balance of 50 and a cost of 80 opens recharge instead of sending.
				if(diamondCount<cost){
					rechargeDiamonds();
					return;
				}
				SendGiftRequest req=new SendGiftRequest(targetUserId,gift.getId());
				// This dialog is the callback, so results arrive in onResponeStart, onSuccess and
				// onFailure.
				ApiClient.getInstance().sendGift(req, SendGiftResponse.class,this);
			}
		}
	}
	
	/**
	 * Marks the first dot selected, so at least one page is needed; with zero pages getChildAt(0)
	 * returns null and the call throws, which the catch in onCreateView absorbs.
	 */
	public void initDots() {
		for (int i = 0; i < pageCount; i++) {
			dotLayout.addView(layoutInflater.inflate(LayoutIds.gift_dot, null));
		}
		dotLayout.getChildAt(0).findViewById(ViewIds.v_dot).setBackgroundResource(DrawableIds.gift_dot_selected);
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Clears the old dot before currentPage moves to the new page, so only one dot is
				// marked selected at a time.
				dotLayout.getChildAt(currentPage).findViewById(ViewIds.v_dot).setBackgroundResource(DrawableIds.gift_dot_normal);
				dotLayout.getChildAt(position).findViewById(ViewIds.v_dot).setBackgroundResource(DrawableIds.gift_dot_selected);
				currentPage=position;
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
	}
}
