/*
 * Lists the users who follow the current user, in pages fetched from the API and appended to one
 * shared list that backs the adapter. onCreate sends the first page request and then builds the
 * views and adapter. The shared callback handles every page: it appends rows, adjusts load-more
 * and shows the empty text. The say-hello state of each row starts from the server flag and is
 * overridden by states remembered from EventBus events. A result from a user's space whose follow
 * flag is 0 removes that user's row.
 */
package com.ixtelin.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import agent.core.SessionAgent;

import com.base.util.AppUtils;
import com.base.http.HttpCallback;
import com.base.text.InputUtils;
import com.base.ui.fragment.ActionBarFragment;
import com.base.ui.fragment.ActionBarFragment.LeftClickListener;
import com.base.util.image.BitmapLoader2;
import com.base.widget.pullrefresh.PullRefreshListView;
import com.base.widget.pullrefresh.PullRefreshListView.OnXListViewListener;
import com.ixtelin.BCApplication;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.api.ApiClient;
import com.ixtelin.holder.MessageState;
import com.ixtelin.model.Image;
import com.ixtelin.model.Search;
import com.ixtelin.model.User;
import com.ixtelin.model.UserBase;
import com.ixtelin.model.request.GetFollowListRequest;
import com.ixtelin.model.response.GetFollowListResponse;
import com.ixtelin.profile.ProfileOptionCache;
import com.ixtelin.ui.BCBaseActivity;
import de.greenrobot.event.EventBus;
import com.ixtelin.widget.viewflow.SayHelloView;

import java.util.ArrayList;
import java.util.HashMap;

public class AttentionMeActivity extends BCBaseActivity implements OnXListViewListener
{
	/**
	 * Only activity results carrying this request code are handled in onActivityResult.
	 */
	private final int REQUEST_ATTENTION_ME_CODE = 0x137;
	
	private TextView emptyView;
	private PullRefreshListView listView;
	private ArrayList<Search> adapterList; 
	/**
	 * Maps user id to the latest say-hello flag received by event, so it survives rebinding, which
	 * resets the flag from server data.
	 */
	private HashMap<String, Boolean> sayHelloStates = new HashMap<String, Boolean>();
	private MyListAdapter adapter;
	
	/**
	 * Both values start at 1 and 20 and are overwritten by every successful response, so the next
	 * load-more asks for the server's page number plus one.
	 */
	private int pageNum = 1;
	private int pageSize = 20;
	
    @Override
    protected boolean canShowHeadMenu()
    {
        UserBase local = BCApplication.getInstance().getCurrentUser();
        if (local == null || local.getGender() != 1)
            return true;

        return false;
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The adapter and list must already exist, because the removal below edits the list that
		// backs the adapter.
		if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_ATTENTION_ME_CODE && adapter != null && adapterList != null)
		{
			User user = (User) data.getSerializableExtra("userBase");
			// A user whose follow flag is 0 is dropped, since the list should show only current
			// followers.
			if (user != null && user.getIsFollow() == 0)
			{
				String id = user.getId();
				for (Search search : adapterList)
				{
					if (id.equals(search.getUserBase().getId()))
					{
						adapterList.remove(search);
						// The loop stops right after the removal, because going on with the
						// for-each over a changed ArrayList would throw
						// ConcurrentModificationException.
						break;
					}
				}
			}
			adapter.notifyDataSetChanged();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(LayoutIds.visitor_me);
		// Registering here lets onEventMainThread receive say-hello changes, and onDestroy
		// unregisters it.
		EventBus.getDefault().register(this);
		initActionBarView();
		this.showLoadingDialog("");
		// The response callback uses the adapter and list view, so it must be delivered after
		// initView and initData below have run.
		ApiClient.getInstance().getFollowList(new GetFollowListRequest(pageNum, pageSize), GetFollowListResponse.class, this.httpRespone);
		initView();
		initData();
	}

	@Override
	public void onDestroy() 
	{	
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	private void initView()
	{
		listView = (PullRefreshListView) findViewById(ViewIds.list_view);
		// Pull-to-refresh stays off for the whole screen, and load-more starts off until a
		// response shows there are more rows than are loaded.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setDivider(null);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {  
                SessionAgent.sendEvent(mContext, "listItemClick");
            	if (parent.getAdapter() != null)
                {
            		Search userInfo = (Search) parent.getAdapter().getItem(position);
            		if (userInfo != null){
            			// The row's user is opened with the value 6 passed to jumpUserSpace.
            			jumpUserSpace(userInfo.getUserBase(), 6);
            		}
                }              
            }
        });
		emptyView = (TextView)findViewById(ViewIds.empty);
	}

	private void initActionBarView()// 头部信息加载
	{
		ActionBarFragment fragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(ViewIds.action_bar_fragment);
		fragment.setRightVisibility(View.GONE);
		CharSequence title = getText(StringRes.str_attent_me_title);
		fragment.setTitle(title.toString());

		fragment.setLeftImage(DrawableIds.btn_back_selector, new LeftClickListener() {

			@Override
			public void onClick(View v)
			{
				SessionAgent.sendEvent(mContext, "btnBack");
				finish();
			}
		});
	}
	
	private void initData()
	{
		adapterList = new ArrayList<Search>();
		adapter = new MyListAdapter();
		listView.setAdapter(adapter);
	}
	
	private class MyListAdapter extends BaseAdapter
	{
		/**
		 * The default head image is decoded once per adapter and shared by every row as a
		 * placeholder.
		 */
		final Bitmap defaultBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.default_head);
		
		private ProfileOptionCache profileOptions= ProfileOptionCache.getInstance(mContext);
		
		class ViewHolder {
			TextView userNickName;
			TextView userArea;
			TextView userPhotos;
			TextView userHeight;
			TextView userAge;
			TextView userHobby;
			TextView userCharacter;
			TextView userIncome;
			SayHelloView mSayHelloView;
			ImageView userHeadPhoto;
		}

		public void setData(ArrayList<Search> list)
		{
			// New pages are appended at the end, so rows from earlier pages keep their positions.
			if (adapterList != null)
				adapterList.addAll(adapterList.size(), list);
		}

		@Override
		public int getCount()
		{
			if (adapterList != null)
				return adapterList.size();
			else
				return 0;
		}

		@Override
		public Object getItem(int position)
		{
			return adapterList.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			final ViewHolder holder;			
			if (convertView == null)
			{
				convertView = View.inflate(AttentionMeActivity.this, LayoutIds.attention_me_item, null);
				holder = new ViewHolder();
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			// The holder's views are looked up again on every bind, whether the row view is new or
			// recycled.
			initViewHolder(holder, convertView, position);
			return convertView;
		}		
		
		private void initViewHolder(ViewHolder holder, View converView, int position)
		{
			holder.userHeadPhoto = (ImageView) converView.findViewById(ViewIds.search_list_item_user_headphoto);			
			holder.userNickName = (TextView) converView.findViewById(ViewIds.search_list_item_user_nickname);	
			holder.userAge = (TextView) converView.findViewById(ViewIds.search_list_item_user_age);
			holder.userArea = (TextView) converView.findViewById(ViewIds.search_list_item_user_area);
			holder.userPhotos = (TextView) converView.findViewById(ViewIds.search_list_item_user_photos);
			holder.userHeight = (TextView) converView.findViewById(ViewIds.search_list_item_user_height);
			holder.userIncome = (TextView) converView.findViewById(ViewIds.search_list_item_user_income);
			holder.userHobby = (TextView) converView.findViewById(ViewIds.search_list_item_user_hobby);
			holder.userCharacter = (TextView) converView.findViewById(ViewIds.search_list_item_user_chracter);
			holder.mSayHelloView = (SayHelloView) converView.findViewById(ViewIds.search_list_item_user_hello);
			bindData(holder, position);
		}
		
		private void setUserHeadPhoto(ImageView headPhoto,int position){
			Image image = adapterList.get(position).getUserBase().getImage();
			// The row is reset to the default image and the tag "none" first, so a recycled row
			// never keeps the previous user's photo when the new user has no thumbnail.
			headPhoto.setImageBitmap(defaultBitmap);
			headPhoto.setTag("none");
			if (image != null) {	
				int width=headPhoto.getLayoutParams().width;
				int height=headPhoto.getLayoutParams().height;
				String photoUrl = image.getThumbnailUrl();
				if (!InputUtils.isBlankText(photoUrl)) {		
					headPhoto.setImageBitmap(defaultBitmap);
					headPhoto.setTag(photoUrl);
					// The thumbnail request uses the view's layout width and height, and the tag
					// is set to the URL being loaded.
					BCApplication.getInstance().getTertiaryLoader().get(photoUrl,
							BitmapLoader2.resetView(headPhoto), width, height, false);		
				}
			}
		}
		
		private void bindData(ViewHolder holder, int position)
		{
			setUserHeadPhoto(holder.userHeadPhoto, position);			
			if (adapterList.get(position) != null && adapterList.get(position).getUserBase() != null)
			{
				final UserBase user = adapterList.get(position).getUserBase();
				// The server flag sets the initial state (1 means said hello). A remembered event
				// state then wins, so a user with flag 0 whose last event said true is shown as
				// true.
				if(adapterList.get(position).getIsSayHello() == 1) {
					user.setSayHello(true);
				}else {
					user.setSayHello(false);
				}
				if (sayHelloStates.containsKey(user.getId())) {
					user.setSayHello(sayHelloStates.get(user.getId()));
				}
				/* 用户昵称 */
				String nickName = user.getNickName();		
				holder.userNickName.setText(InputUtils.isBlankText(nickName) ? "" : nickName);
				
				/* 用户年龄 */	
				String age = user.getAge() + getString(StringRes.str_annum);
				holder.userAge.setText(age);
				
				/* 用户地区 */
				String province = user.getArea().getProvinceName();
				holder.userArea.setText(InputUtils.isBlankText(province) ? "" : province);

				int count = adapterList.get(position).getImgCount();
				/* 显示图片数量 */
				if (count > 0)
				{
					holder.userPhotos.setText(count+"");
					holder.userPhotos.setVisibility(View.VISIBLE);
				}
				else
				{
					holder.userPhotos.setText("");
					holder.userPhotos.setVisibility(View.GONE);
				}

				/* 用户身高 */
				String height = user.getHeight();
				// A blank or "0" height shows nothing, while "170" shows as "170cm".
				if (InputUtils.isBlankText(height) || "0".equals(height))
				{
					holder.userHeight.setText("");
				}
				else
				{
					holder.userHeight.setText(height + "cm");
				}		
				
				/* 用户输入,显示ID选项，对应的文字 */
				String income = user.getIncome();
				// The stored income is an option id, which is turned into its display name from
				// the cached income options.
				income = profileOptions.getNameFor(profileOptions.getIncomeOptions(), income);
				holder.userIncome.setText(InputUtils.isBlankText(income) ? "" : income);				
				
				bindLable(holder, position);								
				// The say-hello view gets the row position, the user, this activity and the value
				// 11.
				holder.mSayHelloView.setData(position, user,	AttentionMeActivity.this,11);
			}
		}	
		
		private void bindLable(ViewHolder holder, int position)
		{
			// Only the first two labels are shown: the first in the hobby view and the second in
			// the character view. With just one label, such as ["reading"], the character view is
			// made invisible.
			ArrayList<String> list = adapterList.get(position).getListLabel();
			String hobby="";
			if (list!=null  && list.size() > 0) {
				hobby = list.get(0);						
				if (InputUtils.isBlankText(hobby)) {
					// INVISIBLE, not GONE, keeps the label's space in the row so the layout does
					// not shift when a label is missing.
					holder.userHobby.setVisibility(View.INVISIBLE);
				}else {
					holder.userHobby.setText(hobby);
					holder.userHobby.setVisibility(View.VISIBLE);
				}
				
				if(list.size()>1){
					hobby = list.get(1);
					if (InputUtils.isBlankText(hobby)) {
						holder.userCharacter.setVisibility(View.INVISIBLE);
					}else{
						holder.userCharacter.setText(hobby);
						holder.userCharacter.setVisibility(View.VISIBLE);
					}
				}else
				{
					holder.userCharacter.setVisibility(View.INVISIBLE);
				}				
			} else {
				holder.userHobby.setVisibility(View.INVISIBLE);
				holder.userCharacter.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	HttpCallback httpRespone = new HttpCallback()
    {
        
        @Override
        public void onResponeStart(String key)
        {
        }
    
        @Override
        public void onLoading(String key, long count, long current)
        {
        }
    
        @Override
        public void onSuccess(String key, Object t)
        {
        	if (null != t && t instanceof GetFollowListResponse)
        	{
        		GetFollowListResponse response = (GetFollowListResponse) t;
        		if (null != response)
        		{
        			 // Paging values come from the response rather than being counted locally, so
        			 // loadMoreData always builds on the page the server last returned.
        			 pageNum = response.getPageNum();
        			 pageSize = response.getPageSize();
        			 int nTotalCount = response.getTotalCount();
        			 if (null != response && null != response.getListFollow())
        			 {
        				 adapter.setData(response.getListFollow());
	                     adapter.notifyDataSetChanged();				                     
        			 }
        			 
        			// With a total of 45 and pages of 20, load-more is on after 20 and 40 rows and
        			// turns off at 45. If the total is below the row count, the current setting is
        			// left unchanged.
        			if (nTotalCount > adapter.getCount())
		            {
		                listView.setPullLoadEnable(true);
		            }
        			
		            if (nTotalCount == adapter.getCount())
		            {
		                listView.setPullLoadEnable(false);
		            }
		            
		            // With no rows at all, the list is swapped for the empty view with its
		            // localized hint.
		            if (adapter.getCount() <= 0) {
		            	listView.setVisibility(View.GONE);
		            	emptyView.setText(getString(StringRes.str_attention_in_time)+"");
		            	emptyView.setVisibility(View.VISIBLE);
		            }
        		}
        		
        	}
        	// The loading dialog is dismissed after every success, even when the object is not the
        	// expected response type.
        	dismissLoadingDialog();
        }
    
        @Override
        public void onFailure(String key, Throwable error, int errorCode, String msg)
        {
			// The server's message is shown when there is one; otherwise a generic localized
			// network message is shown.
			if (!InputUtils.isBlankText(msg)) {
				AppUtils.showShortToast(msg);
			} else {
				AppUtils.showShortToast(getString(StringRes.str_network_b) + "");
			}
        	dismissLoadingDialog();
        }
    };		

	public void onEventMainThread(MessageState messageState) {
		if (adapter == null || adapterList == null) {
			return;
		}
		String userId = messageState.getText();			
		// The state is stored before the rows are searched, so a user not yet loaded still gets
		// the right state once their page arrives.
		sayHelloStates.put(userId, messageState.getFlagged());
		for (int i = 0; i < adapterList.size(); i++) {
			// Only the first row with a matching id is updated, and the adapter is then refreshed
			// so the change is shown.
			if (adapterList.get(i).getUserBase().getId().equals(userId)) {
				adapterList.get(i).getUserBase().setSayHello(messageState.getFlagged());
				break;
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
    public void onRefresh()
    {
    
    }

    @Override
    public void onLoadMore()
    {
    	// When isWithinInterval(500) is true, no request is sent and the footer's loading state is
    	// stopped instead.
    	if (!AppUtils.isWithinInterval(500))
    	{
    		loadMoreData();
    	}
    	else
    	{
    		listView.stopLoadMore();
    	}
    }
    
    
    private void loadMoreData()
    {    	
    	 // The same callback as the first page is reused, so later pages are appended and the
    	 // load-more state is checked again.
    	 ApiClient.getInstance().getFollowList(new GetFollowListRequest(pageNum + 1, pageSize), GetFollowListResponse.class, this.httpRespone);
    }
}
