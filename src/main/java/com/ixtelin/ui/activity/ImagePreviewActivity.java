/*
 * Shows a swipeable, full-size preview of a member's image list received through intent extras.
 * From it the user can greet the member, delete the visible image, or open a set-as-head dialog. A
 * tap closes the preview. listImage is the single list that the PicPageAdapter pages read from,
 * and the delete and set-head dialogs read the live pager position before acting on it. A
 * successful delete removes the entry from that list and writes the list back to the current user.
 * It then rebuilds the pages, and onDestroy posts one more ToggleState once the screen goes away.
 * Network results come back through the HttpCallback methods and are told apart by API path.
 */
package com.ixtelin.ui.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import agent.core.SessionAgent;

import com.base.http.HttpCallback;
import com.base.text.InputUtils;
import com.base.util.AppLog;
import com.base.widget.LoadingDialog;
import com.ixtelin.BCApplication;
import com.ixtelin.ColorRes;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.api.ApiClient;
import com.ixtelin.holder.MessageState;
import com.ixtelin.holder.ToggleState;
import com.ixtelin.model.Image;
import com.ixtelin.model.ReplyCfg;
import com.ixtelin.model.User;
import com.ixtelin.model.UserBase;
import com.ixtelin.model.request.DeleteImgRequest;
import com.ixtelin.model.request.SayHelloRequest;
import com.ixtelin.model.response.DeleteImgResponse;
import com.ixtelin.model.response.SayHelloResponse;
import com.ixtelin.ui.BCBaseActivity;
import de.greenrobot.event.EventBus;
import com.ixtelin.util.ImageLoader;
import com.ixtelin.util.AppUtils;
import com.ixtelin.widget.MyViewPager;
import com.ixtelin.widget.dialog.CommonDialogFragment;
import com.ixtelin.widget.dialog.RecordingHintDialog;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewActivity extends BCBaseActivity implements HttpCallback
{
	/**
	 * Becomes true after a successful greeting, which disables the greet button through
	 * changeSayHelloButton.
	 */
	private boolean isSayHello = false;
	
	/**
	 * When true, the greet button is hidden no matter what isSayHello holds.
	 */
	private boolean isFromUserTweet = false;
	
	private PicPageAdapter adapter;
	
	private MyViewPager mPager;
	
	/**
	 * Starts from the "imagePosition" extra and is refreshed from the pager each time a dialog is
	 * confirmed.
	 */
	private int currentImagePosition = 0;
	
	private int thumbnailImageWidth = 0;
	
	private int thumbnailImageHeight = 0;
	
	private int roundAdius = 0;
	
	private String memberId;
	
	private TextView title;
	
	private TextView setUserImg;
	
	private TextView sayHelloView;
	
	/**
	 * Backing list for PicPageAdapter. It is shortened in onCreate when the end image is a
	 * placeholder, and again after each successful delete.
	 */
	private List<Image> listImage = new ArrayList<Image>();
	
	// 删除过图片后，在销毁时发出通知
	private boolean isDeleteImage = false;
	
	private RelativeLayout rv_title_prview;
	
	private static final String LOAD_IMG_TAG = "ImagePreviewActivity";
	
	/**
	 * Holds the x position from ACTION_DOWN so that ACTION_UP can tell a tap from a swipe.
	 */
	private int lengthCurrent = 0;
	
	/**
	 * Hiding takes priority. This method never makes a hidden button visible again, so the
	 * "showSayHello" extra being false also wins.
	 */
	private void changeSayHelloButton()
	{
		if (isFromUserTweet)
		{
			sayHelloView.setVisibility(View.GONE);
		}
		else if (isSayHello)
		{
			sayHelloView.setEnabled(false);
		}
		else
		{
			sayHelloView.setEnabled(true);
		}
	}
	
	/**
	 * Returns false for a blank id or when no user is signed in; otherwise it compares the id with
	 * the current user's id.
	 */
	private boolean isMe(String memberId)
	{
		if (InputUtils.isBlankText(memberId)) { return false; }
		
		BCApplication application = BCApplication.getInstance();
		UserBase userBase = application.getCurrentUser();
		if (userBase != null && memberId.equals(userBase.getId())) { return true; }
		
		return false;
	}
	
	private void setHead(Image image)
	{
		if (isMe(memberId))
		{
			findViewById(ViewIds.my_imge_manage_layout).setVisibility(View.GONE);
		}
		else
		{
			findViewById(ViewIds.my_imge_manage_layout).setVisibility(View.GONE);
		}
		
		// getIsMain values 9, 3 and 10 disable the set-head button with grey text and the
		// delete-style background, and 10 also hides the manage layout. Every other value enables
		// the button with its normal colour and background.
		if (image != null)
		{
			int imageState = image.getIsMain();
			AppLog.debug("state ======= 图片状态===>>>>>>>>> " + imageState);
			if (imageState == 9)
			{
				setUserImg.setBackgroundResource(DrawableIds.image_prview_del_img_bg);
				setUserImg.setEnabled(false);
				setUserImg.setTextColor(Color.parseColor("#343434"));
			}
			else if (imageState == 3)
			{
				setUserImg.setEnabled(false);
				setUserImg.setBackgroundResource(DrawableIds.image_prview_del_img_bg);
				setUserImg.setTextColor(Color.parseColor("#343434"));
			}
			else if (imageState == 10)
			{
				setUserImg.setEnabled(false);
				setUserImg.setBackgroundResource(DrawableIds.image_prview_del_img_bg);
				findViewById(ViewIds.my_imge_manage_layout).setVisibility(View.GONE);
				setUserImg.setTextColor(Color.parseColor("#343434"));
			}
			else
			{
				setUserImg.setEnabled(true);
				setUserImg.setTextColor(getResources().getColor(ColorRes.image_prview_btn_text_color));
				setUserImg.setBackgroundResource(DrawableIds.image_prview_set_img_bg);
			}
		}
	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setIsInitViewShowMenu(false);
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.member_space_image_prview_layout);
		onRestoreInstanceState(savedInstanceState);
		
		title = (TextView)findViewById(ViewIds.title_name);
		rv_title_prview = (RelativeLayout)findViewById(ViewIds.rv_title_prview);
		findViewById(ViewIds.leftButton).setOnClickListener(new View.OnClickListener()
		{
			// 头部后退按钮
			@Override
			public void onClick(View v)
			{
				onBackPressed();
			}
		});
		
		final String from = getIntent().getStringExtra("from");
		// The extra is copied into the activity's own list, so a missing extra simply leaves an
		// empty pager.
		List<Image> tmpImages = (List<Image>)getIntent().getSerializableExtra("listImage");
		if (tmpImages != null)
		{
			listImage.addAll(tmpImages);
		}
		
		currentImagePosition = getIntent().getIntExtra("imagePosition", 0);
		memberId = getIntent().getStringExtra("memberId");
		isSayHello = getIntent().getBooleanExtra("isSayHello", false);
		isFromUserTweet = getIntent().getBooleanExtra("userTweetDetailsActivity", false);
		thumbnailImageWidth = getIntent().getIntExtra("imageWidth", 0);
		thumbnailImageHeight = getIntent().getIntExtra("imageHeight", 0);
		roundAdius = getIntent().getIntExtra("roundAdius", 0);
		// Defaults to true, so callers that omit the extra still get the greet button.
		boolean isShowSayHello = getIntent().getBooleanExtra("showSayHello", true); // 默认显示打招呼按钮
		
		sayHelloView = (TextView)findViewById(ViewIds.say_hello_anim_view);
		sayHelloView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				SessionAgent.sendEvent(mContext, "sayHello");
				// The result is handled in onSuccess under "/msg/sayHello".
				ApiClient.getInstance().sayHello(
					new SayHelloRequest(memberId, 4),
					SayHelloResponse.class,
					ImagePreviewActivity.this);
			}
		});
		if (!isShowSayHello)
		{
			sayHelloView.setVisibility(View.GONE);
		}
		// Runs after the visibility check above, so the from-tweet and already-greeted states are
		// applied on top of it.
		changeSayHelloButton();
		mPager = (MyViewPager)findViewById(ViewIds.pager);
		if (listImage != null)
		{
			int size = listImage.size();
			if (size > 0)
			{
				Image image = null;
				// From "mySpace" the first image is checked, otherwise the last one. If its
				// thumbnail URL equals "empty" it is dropped before the adapter is built. For
				// example, five images whose last one is the placeholder give four pages.
				if("mySpace".equals(from)){
					image = listImage.get(0);
				}else{
					image = listImage.get(size - 1);
				}
				if("empty".equals(image.getThumbnailUrl())){
					listImage.remove(image);
				}
			}
		}
		adapter = new PicPageAdapter();
		mPager.setAdapter(adapter);
		// The change listener is attached after this call, so the first page's title is set
		// further down rather than by onPageSelected.
		mPager.setCurrentItem(currentImagePosition);
		mPager.setOnPageChangeListener(new PicPageChangeListener());
		TextView photoDelete = (TextView)findViewById(ViewIds.btn_delete_image );
		
		photoDelete.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				CommonDialogFragment.newInstance(20, new String[] { "删除照片",
						"确定要删除此照片吗?" }, new CommonDialogFragment.DialogActionListener()
				{
					@Override
					public void onClickOk()
					{
						// The position is read again at confirmation, so the image deleted is the
						// one visible when OK is pressed.
						currentImagePosition = mPager.getCurrentItem();
						if (listImage != null && listImage.size() > currentImagePosition)
						{
							final Image image = listImage.get(currentImagePosition);
							if (image != null)
							{
								// The list itself is not touched here; removal waits for a
								// successful response in onSuccess.
								ApiClient.getInstance().deleteImg(
									new DeleteImgRequest(image.getId()),
									DeleteImgResponse.class,
									ImagePreviewActivity.this);
							}
						}
					}
					
					@Override
					public void onClickCancal()
					{}
				}).showDialog(getSupportFragmentManager());
			}
		});
		setUserImg = (TextView)findViewById(ViewIds.btn_set_user_image);
		// Sets up the title for the first page. A single page hides the title bar; otherwise it
		// shows "position+1/count", for example "2/5" for index 1 of five. Any exception here
		// leaves the views as they are.
		if (listImage != null && listImage.size() > currentImagePosition)
		{
			// 获取当前正在显示图片
			try
			{
				int count = adapter.getCount();
				if (count == 1)
				{
					rv_title_prview.setVisibility(View.GONE);
				}
				else
				{
					rv_title_prview.setVisibility(View.VISIBLE);
					Image image = listImage.get(currentImagePosition);
					title.setText((currentImagePosition + 1) + "/" + count);
					setHead(image);
				}
			}
			catch (Exception e)
			{}
		}
		setUserImg.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				CommonDialogFragment.newInstance(19, new String[] {
						getResources().getString(StringRes.str_set_user_img),
						"" + getString(StringRes.str_set_head) }, new CommonDialogFragment.DialogActionListener()
				{
					@Override
					public void onClickOk()
					{
						currentImagePosition = mPager.getCurrentItem();
						if (listImage != null && listImage.size() > currentImagePosition)
						{
							Image image = listImage.get(currentImagePosition);
							if (image != null)
							{
								int imageState = image.getIsMain();
								// Confirming only shows a toast for states 3, 9 and 10; any other
								// state does nothing in this handler.
								if (imageState == 3)
								{
									com.base.util.AppUtils
										.showShortToast(""
											+ getString(StringRes.str_set_head_in));
								}
								else if (imageState == 9)
								{
									com.base.util.AppUtils
										.showShortToast(""
											+ getString(StringRes.str_not_set_head));
								}
								else if (imageState == 10)
								{
									com.base.util.AppUtils
										.showShortToast(""
											+ getString(StringRes.str_under_review));
								}
							}
						}
					}
					
					@Override
					public void onClickCancal()
					{}
				}).showDialog(getSupportFragmentManager());
			}
		});
		
		mPager.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				int action = event.getAction();
				int x = (int)event.getX();
				switch (action)
				{
					case MotionEvent.ACTION_DOWN:// 按下
						lengthCurrent = x;
						break;
					case MotionEvent.ACTION_UP:// 抬起
						// Less than 8 pixels of horizontal travel counts as a tap and closes the
						// preview. Returning false lets the pager still handle swipes.
						if (Math.abs(x - lengthCurrent) < 8)
						{
							ImagePreviewActivity.this.finish();
						}
						else
						{
							lengthCurrent = x;
						}
						break;
				}
				return false;
			}
		});
		
		BCApplication application = BCApplication.getInstance();
		if (application.getCurrentUser() != null)
		{
			UserBase userBase = application.getCurrentUser();
			// The recording hint appears only when the viewer is looking at another member's
			// images, the viewer's gender value is 1, the reply config has no voice URL, and its
			// photoVoice flag is 1.
			if (!InputUtils.isBlankText(memberId)
				&& !memberId.equals(userBase.getId())
				&& userBase.getGender() == 1)
			{
				ReplyCfg replyCfg = AppUtils.getReplyCfg();
				if (replyCfg != null)
				{
					// 提示录音
					if (TextUtils.isEmpty(replyCfg.getVoiceUrl())
						&& replyCfg.getPhotoVoice() == 1)
					{
						RecordingHintDialog dialog = RecordingHintDialog
							.newInstance("otherSpaceImage");
						dialog.show(getSupportFragmentManager(), "dialog");
					}
				}
			}
		}
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// A single ToggleState(true) is posted however many deletions succeeded, and the flag is
		// reset so it is sent once.
		if (isDeleteImage)
		{
			EventBus.getDefault().post(new ToggleState(true));
			isDeleteImage = false;
		}
		// Cancels outstanding API calls and any primary-loader work queued under LOAD_IMG_TAG
		// before the views are released.
		ApiClient.getInstance().cancelAll2();
		BCApplication.getInstance().getPrimaryLoader().cancel(LOAD_IMG_TAG);
		// Swaps in an empty layout and drops the pager, adapter and view references after
		// teardown.
		setContentView(LayoutIds.view_null);
		if (mPager != null)
		{
			mPager.removeAllViews();
			mPager = null;
		}
		adapter = null;
		title = null;
		memberId = null;
		setUserImg = null;
		sayHelloView = null;
	}
	
	@Override
	public void onFailure(String apiName, Throwable throwable, int errorNo, String strMsg)
	{
		// A blank message produces no toast. The request is always deregistered and the dialog
		// dismissed.
		if (!InputUtils.isBlankText(strMsg))
		{
			com.base.util.AppUtils.showShortToast(strMsg);
		}
		ApiClient.getInstance().cancelRequestFor(this, apiName);
		dismissLoadingDialog();
	}
	
	@Override
	public void onLoading(String apiName, long count, long current)
	{
	
	}
	
	@Override
	public void onResponeStart(final String apiName)
	{
		// Only the greet and delete paths show a loading dialog, and the back-cancel listener
		// below cancels only those two requests.
		if ("/msg/sayHello".equals(apiName))
		{
			showLoadingDialog("");
		}
		else if ("/photo/deleteImg".equals(apiName))
		{
			showLoadingDialog("");
		}
		LoadingDialog dialog = getLoadingDialog();
		if (dialog != null)
		{
			dialog.setOnBackCancelListener(new LoadingDialog.BackCancelListener()
			{
				@Override
				public void onBackCancel(DialogInterface dialog)
				{
					if ("/photo/deleteImg".equals(apiName) || "/msg/sayHello".equals(apiName))
					{
						ApiClient.getInstance().cancelRequestFor(ImagePreviewActivity.this, apiName);
					}
				}
			});
		}
		
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
	}
	
	@Override
	public void onSuccess(String apiName, Object response)
	{
		// A greeting succeeds only with a non-blank memberId and a succeed flag of 1. It then
		// posts a MessageState carrying the member and the caller's "position" extra (-1 when
		// absent), locks the button, and swaps the dialog to its completed state. Otherwise the
		// server message is toasted.
		if ("/msg/sayHello".equals(apiName))
		{
			if (response instanceof SayHelloResponse)
			{
				SayHelloResponse responseData = (SayHelloResponse)response;
				
				if (!InputUtils.isBlankText(memberId)
					&& responseData.getIsSucceed() == 1)
				{
					int position = getIntent().getIntExtra("position", -1);
					
					EventBus.getDefault().post(new MessageState(true, memberId, position));
					
					isSayHello = true;
					changeSayHelloButton();
					onCompleteLoadingDialog(
						getResources().getString(StringRes.str_sayed_hello_message),
						mContext.getResources().getDrawable(
							DrawableIds.say_hello_completed_icon));
				}
				else
				{
					com.base.util.AppUtils.showShortToast(responseData.getMsg());
					dismissLoadingDialog();
				}
			}
		}
		else if ("/photo/deleteImg".equals(apiName))
		{
			if (response instanceof DeleteImgResponse)
			{
				DeleteImgResponse responseData = (DeleteImgResponse)response;
				com.base.util.AppUtils.showShortToast(responseData.getMsg());
				
				// The null checks guard against a response that arrives after onDestroy has
				// cleared the pager and adapter.
				if (responseData.getIsSucceed() == 1
					&& adapter != null && mPager != null && listImage != null)
				{
					isDeleteImage = true;
					int currentPostion = mPager.getCurrentItem();
					
					if (listImage.size() > currentPostion)
					{
						listImage.remove(currentPostion);
						BCApplication application = BCApplication.getInstance();
						User user = application.getCurrentUser();
						if (user != null)
						{
							user.setListImage(listImage);
							application.setUser(user);
						}
						
						EventBus.getDefault().post(
							new ToggleState(Boolean.valueOf(true), false));
						
						// The screen closes when nothing is left or when the deleted page was the
						// last one. For example, with three images, deleting index 2 leaves size
						// 2, which equals the position, so the screen finishes.
						if (listImage.size() == 0 || listImage.size() == currentPostion)
						{
							finish();
						}
						else
						{
							// Setting the adapter again, together with getItemPosition returning
							// POSITION_NONE, forces every page to be rebuilt from the shortened
							// list.
							mPager.setAdapter(adapter);
							adapter.notifyDataSetChanged();
							if (listImage.size() > 1)
							{
								// Index 0 stays on 0, where the next image has moved in. Otherwise
								// the pager steps back one page and the title shows that page's
								// 1-based number. For example, deleting index 3 of five gives
								// index 2 and the title "3/4".
								if (currentPostion == 0)
								{
									title.setText("1/" + listImage.size());
									mPager.setCurrentItem(0);
								}
								else
								{
									title.setText(currentPostion + "/" + listImage.size());
									mPager.setCurrentItem(currentPostion - 1);
								}
							}
							else
							{
								title.setText("1/" + listImage.size());
								mPager.setCurrentItem(0);
							}
						}
					}
				}
			}
			dismissLoadingDialog();
		}
		// Every successful response deregisters its request, whatever the API path.
		ApiClient.getInstance().cancelRequestFor(this, apiName);
	}
	
	/**
	 * Pages are inflated on demand from listImage. getItemPosition always returns POSITION_NONE,
	 * so notifyDataSetChanged recreates all pages instead of reusing them.
	 */
	public class PicPageAdapter extends PagerAdapter
	{
		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			((ViewPager)container).removeView((View)object);
		}
		
		@Override
		public void finishUpdate(ViewGroup container)
		{
		
		}
		
		@Override
		public int getCount()
		{
			return listImage != null ? listImage.size() : 0;
		}
		
		public Image getItem(int position)
		{
			if (listImage != null)
			{
				// A position past the end yields null, and the page is then added without loading
				// an image.
				return position < listImage.size() ? listImage.get(position) : null;
			}
			return null;
		}
		
		@Override
		public int getItemPosition(Object object)
		{
			return POSITION_NONE;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			// The inflated root view is both the page that is added and the key object returned,
			// which is why isViewFromObject compares the view with the object directly.
			View view = View.inflate(mContext, LayoutIds.image_item, null);
			
			ImageView image = (ImageView)view.findViewById(ViewIds.image_view);
			
			Image data = getItem(position);
			
			if (image != null && data != null)
			{
				AppLog.infoWithTag("Test", "image.getImageUrl:"
					+ data.getImageUrl());
				ImageLoader.getInstance().displayImage(ImagePreviewActivity.this, image,
					data.getImageUrl());
			}
			((ViewPager)container).addView(view);
			return view;
		}
		
		@Override
		public boolean isViewFromObject(View view, Object obj)
		{
			return view.equals(obj);
		}
	}
	
	private class PicPageChangeListener implements ViewPager.OnPageChangeListener
	{
		@Override
		public void onPageScrollStateChanged(int state)
		{
		
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
		{
		
		}
		
		@Override
		public void onPageSelected(int position)
		{
			// Updates the title and the set-head button for the newly selected page. A null item
			// leaves the button as it was.
			title.setText((position + 1) + "/" + adapter.getCount());
			Image image = adapter.getItem(position);
			if (image != null)
			{
				setHead(image);
			}
		}
	}
}
