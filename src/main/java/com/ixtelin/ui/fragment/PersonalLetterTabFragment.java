package com.ixtelin.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import agent.core.SessionAgent;
import com.base.http.HttpCallback;
import com.base.ui.fragment.BaseFragment;
import com.base.util.AppUtils;
import com.ixtelin.ViewIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.api.ApiClient;
import com.ixtelin.account.MessageDbManager;
import com.ixtelin.model.Advert;
import com.ixtelin.model.UserBase;
import com.ixtelin.model.request.FilterUnreadRequest;
import com.ixtelin.holder.ScoreHolder;
import com.ixtelin.holder.ListScrollEvent;
import com.ixtelin.holder.LimitHolder;
import com.ixtelin.holder.UserListHolder;
import com.ixtelin.holder.ReloadLettersEvent;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.ui.adapter.PersonalLetterTabFragmentAdapter;
import de.greenrobot.event.EventBus;
import com.ixtelin.util.StatusBarUtil;
import com.ixtelin.widget.dialog.CommonDialogFragment;
import com.ixtelin.widget.indicator.TabPageIndicator;
import com.ixtelin.widget.viewflow.VoiceOnLineLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 私信消息列表
 */
public class PersonalLetterTabFragment extends BaseFragment implements  HttpCallback{
	private BCBaseActivity mActivity;
	private View rootView;
	private ViewPager mPager;
	private String[] tabContent = null;
	private TabPageIndicator indicator;
	private ArrayList<BaseFragment> fragmentsList;
	private boolean isChangePage;
	private VoiceOnLineLayout voiceOnLineLayout;
	private ArrayList<Advert> ads;

	private void IgnoreUnread() {
		CommonDialogFragment dlg = CommonDialogFragment.newInstance(8, new String[]{"友情提示", "是否要忽略全部未读信件?"}, new CommonDialogFragment.DialogActionListener() {
			@Override
			public void onClickOk() {
				SessionAgent.sendEvent(getActivity(), "btnUnread");
				if(fragmentsList != null && fragmentsList.size() > 0) {
					final PersonalLetterListFragment fragment = (PersonalLetterListFragment) fragmentsList.get(0);
					if(fragment != null) {
						
						mActivity.showLoadingDialog("");
						MessageDbManager.getInstance().queryCountByType(6, new MessageDbManager.CountCallback() {
							@Override
							public void onFilterOk(int count) {
								if(count > 0) {
									ApiClient.getInstance().filterUnread(new FilterUnreadRequest(6), null, PersonalLetterTabFragment.this);
								}
								fragment.onRefreshData();
								EventBus.getDefault().post(new LimitHolder(0));
								mActivity.dismissLoadingDialog();
								AppUtils.showShortToast(""+getString(StringRes.str_all_ignored_unread));
							}
						});
						
					}
				}
			}

			@Override
			public void onClickCancal() {

			}

		});
		dlg.showDialog(getActivity().getSupportFragmentManager());

	}
	
	/**
	 * 初始化视图
	 * 
	 */
	private void initView(){
		if (fragmentsList == null) {
			fragmentsList = new ArrayList<BaseFragment>();
			
		}

		fragmentsList.add(new PersonalLetterListFragment());
		
		
		if (tabContent == null) {
			tabContent = new String[] {getResources().getString(StringRes.str_personal_letter_title) };
		}
		ImageView imgIgnore = (ImageView) rootView.findViewById(ViewIds.img_right_icon);
		imgIgnore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IgnoreUnread();
			}
		});
		
		View topbar = rootView.findViewById(ViewIds.view_message_status_bar);
		StatusBarUtil.fitStatusBar(getActivity(), topbar);
		
		voiceOnLineLayout = (VoiceOnLineLayout) rootView.findViewById(ViewIds.ll_voice_on_line);
		initData();
	}

	private void onRefresh() {
		if(mPager != null && fragmentsList != null){
			// 当前item位置
			int currentPosition = mPager.getCurrentItem();
			if(currentPosition < fragmentsList.size()){
				Fragment fragment = fragmentsList.get(currentPosition);
				if(fragment instanceof PersonalLetterListFragment){
					PersonalLetterListFragment listFragment = (PersonalLetterListFragment) fragment;
					listFragment.onRefresh(true);
					
					loadData();
					
				}else if(fragment instanceof NotificationFragment){
					NotificationFragment notificationFragment = (NotificationFragment) fragment;
					notificationFragment.onRefresh();
				}
			}
		}
	}
	
	
	private void setVoiceOnlineData( List<UserBase> list) {
		if(list != null && list.size() != 0) {
			
			voiceOnLineLayout.setUserList(mActivity,list);
			voiceOnLineLayout.setVoiceItemClickListener(new VoiceOnLineLayout.VoiceClickListener() {
				@Override
				public void onVoiceClick(UserBase userBase) {
					if(userBase != null) {
						mActivity.videoChatLaunchApply(userBase, 2, 10);
					}
				}
			});
		}else {
			voiceOnLineLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = (BCBaseActivity) getActivity();
		EventBus.getDefault().register(this);
	}
	/**
	 * 初始化
	 */
	public void initData() {
		indicator = (TabPageIndicator) rootView.findViewById(ViewIds.indicator);
		PersonalLetterTabFragmentAdapter adapter = new PersonalLetterTabFragmentAdapter(getChildFragmentManager());
		adapter.setData(tabContent, fragmentsList);
		mPager = (ViewPager) rootView.findViewById(ViewIds.pager);
		mPager.setAdapter(adapter);

		indicator.setVisibility(View.GONE);
		indicator.setViewPager(mPager,1);
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float v, int i1) {
			}

			@Override
			public void onPageSelected(int position) {
				if(position == 0) {
					onRefresh();
				}
				if(!isChangePage) {
					String lab = "";
					switch (position) {
						case 0:
							lab = "notificationTab";
							break;
						case 1:
							lab = "msgBoxTab";
							break;
						case 2:
							lab = "recentlyContactTab";
							break;
					}
					SessionAgent.sendEvent(mActivity, lab);
					if(position >-1 && position < fragmentsList.size()) {
						Fragment  fragment= fragmentsList.get(position);
						SessionAgent.trackPage(mActivity, fragment);
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});
		
		// 获取未读消息数量
		MessageDbManager.getInstance().sumUnreadCount(new MessageDbManager.ResultCallback<Integer>() {
			@Override
			public void callBack(Integer integer) {
				EventBus.getDefault().post(new LimitHolder(integer));
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try {
			if (rootView == null) {// 获取fragment的布局
				rootView = inflater.inflate(LayoutIds.personal_letter_tab_layout, container, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rootView = inflater.inflate(LayoutIds.personal_letter_tab_layout, container, false);
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (null != parent) {// rootView需要先从它的parent视图中移除
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public boolean isSaveState() {
		return false;
	}

	@Override
	protected void onVisible(boolean isVisible) {
		if (isVisible) {// 可见
            initView();
        } else {// 不可见
            if(fragmentsList != null) {
            	try {
            		 ((PersonalLetterListFragment)fragmentsList.get(0)).refreshData();
				} catch (Exception e) {
					e.printStackTrace();
				}
				   
			}
            isChangePage = true;
            if(indicator != null) {
            	indicator.setViewPager(mPager,1);
            }
            isChangePage = false;
        }
		loadData();
	}
	
	private void loadData() {
	}


	public void onEventMainThread(ReloadLettersEvent holder) {
		if (holder != null) {
			loadData();
		}
	}
	
	/**
	 * 接收在线用户列表并显示
	 */
	public void onEventMainThread(UserListHolder holder) {
		if (holder != null) {
			List<UserBase> list = holder.getUsers();
			if(list != null) {
				setVoiceOnlineData(list);
			}
		}
	}
	@Override
	public void onResponeStart(String api) {

	}

	@Override
	public void onLoading(String api, long count, long current) {

	}

	@Override
	public void onSuccess(String api, Object result) {
		if(mActivity != null && !mActivity.isFinishing()){
			ApiClient.getInstance().cancelRequestFor(this, api);
		}
	}
	
	public void onEventMainThread(final LimitHolder r) {
		if(r != null) {
			r.getLimit();
		}
	}
	
	public void onEventMainThread(final ListScrollEvent r) {
		if(r != null && r.isTopAction()) {
			if(mPager != null && fragmentsList != null) {
				if(r.getPosition() >-1) {
					int position = r.getPosition();
					mPager.setCurrentItem(position);
				}else {
					int currentPosition = mPager.getCurrentItem();
					if(currentPosition > -1 && currentPosition < fragmentsList.size()) {
						Fragment fragment = fragmentsList.get(currentPosition);
						if(fragment instanceof PersonalLetterListFragment){
							((PersonalLetterListFragment)fragment).listTopAction();
						}
					}
				}
				
			}
		}
	}
	@Override
	public void onFailure(String api, Throwable t, int errorNo,
			String strMsg) {
		ApiClient.getInstance().cancelRequestFor(this, api);
	}
	public void onEventMainThread(final ScoreHolder holder) {
		if(holder.getScore() == 3) {
			int currentPosition = mPager.getCurrentItem();
			if(currentPosition > -1 && currentPosition < fragmentsList.size()) {
				Fragment fragment = fragmentsList.get(currentPosition);
				if(fragment instanceof PersonalLetterListFragment){
					((PersonalLetterListFragment)fragment).listTopAction();
				}else if(fragment instanceof NotificationFragment){
					((NotificationFragment)fragment).listTopAction();
				}
			}
		}
	}
}
