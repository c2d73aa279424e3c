/*
 * Fills a three-column grid of video thumbnails sized from the screen width and reuses cells
 * through a ViewHolder that also keeps the bound UserVideo. Each thumbnail is loaded blurred, and
 * isPayState, set by setData or setIsPayState, decides whether a lock icon and a layer view cover
 * it. setData appends videos to any already held.
 */
package com.ixtelin.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.base.AppPreferences;
import com.base.text.InputUtils;
import com.ixtelin.DimenRes;
import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;
import com.ixtelin.model.UserVideo;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 定义：视频Adapter
 */
 public class SpaceVideoAdapter extends BaseAdapter {

    private BCBaseActivity activity;

   

    /**
     * 1 hides the lock and layer on every cell; any other value shows them.
     */
    private int isPayState;
    
    private List<UserVideo> userVideos;
    
    
  //规定指定的宽度
    private float newItemWidth;

    private float newItemHeight;
    
    

    public SpaceVideoAdapter(BCBaseActivity activity) {
        this.activity = activity;
        
        userVideos = new ArrayList<UserVideo>();
        
    
        // The screen width is read only here, so the cell size stays fixed for the adapter's life.
        AppPreferences appPreferences = com.ixtelin.util.settings.AppPreferences.getInstance();
        
        float hSpace = activity.getResources().getDimension(DimenRes.dp_10);
		float screenPadding = activity.getResources().getDimension(DimenRes.dp_4);
		// Screen width less three paddings and two gaps, split into three columns; e.g. 1080 px
		// with dp_4 = 8 px and dp_10 = 20 px gives (1080 - (24 + 40)) / 3 = 338.67, rounded to 339
		// when applied.
		this.newItemWidth = (appPreferences.getScreenWidth() - (3* screenPadding + 2* hSpace)) / 3;
		this.newItemHeight=newItemWidth;
    }

    public void clearData() {
    	userVideos.clear();
    }

    public int getIsPayState() {
        return isPayState;
    }

    public void setIsPayState(int isPayState) {
        this.isPayState = isPayState;
    }

    public int getCount() {
        return userVideos.size();
    }

    public Object getItem(int position) {
        return userVideos.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

   
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(activity, LayoutIds.user_space_video_item, null);
			
			 	holder.item_layout = (RelativeLayout) convertView.findViewById(ViewIds.user_space_video_item_layout);
			    holder.userPhoto = (ImageView) convertView.findViewById(ViewIds.iv_user_space_video_item_image);
			    holder.layerView = (ImageView) convertView.findViewById(ViewIds.iv_user_space_video_item_layer);
			    holder.playTag = (ImageView) convertView.findViewById(ViewIds.iv_user_space_video_item_play);
			    holder.lockTag = (ImageView) convertView.findViewById(ViewIds.iv_user_space_video_item_lock);
			    
			// Applied on creation and on reuse so each cell is a newItemWidth square.
			ViewGroup.LayoutParams params = holder.item_layout.getLayoutParams();
				if (params != null) {
					params.width = Math.round(newItemWidth);
					params.height = Math.round(newItemHeight);
				}
			convertView.setTag(holder);
		}else{
		    holder = (ViewHolder) convertView.getTag();
		    ViewGroup.LayoutParams params = holder.item_layout.getLayoutParams();
			if (params != null) {
				params.width = Math.round(newItemWidth);
				params.height = Math.round(newItemHeight);
			}
		}
		
		UserVideo video = userVideos.get(position);
		if (video != null) {
			String videoImg = video.getVideoImgUrl();

			// Lock and layer are updated only when there is a thumbnail URL, so a recycled cell
			// with a blank URL keeps its previous image and overlays.
			if (!InputUtils.isBlankText(videoImg)) {
					// Thumbnails are blurred whatever the pay state; only the overlays change with
					// it.
					ImageLoader.getInstance().displayBlurImage(activity, holder.userPhoto, videoImg, 8);
					
					if(isPayState==1){
					    holder.lockTag.setVisibility(View.GONE);
					    holder.layerView.setVisibility(View.GONE);
				    }else{
				        holder.lockTag.setVisibility(View.VISIBLE);
				        holder.layerView.setVisibility(View.VISIBLE);
				    }
			}
			
			// The play icon is shown on every bound cell.
			holder.playTag.setVisibility(View.VISIBLE);
			
			holder.video=video;
		}
		return convertView;
    }

	public static class ViewHolder {
	    public UserVideo video;
		RelativeLayout item_layout;
	    ImageView userPhoto;
	    ImageView layerView;
	    ImageView lockTag;
	    ImageView playTag;
	}

	/**
	 * Appends rather than replaces, so call clearData first for a new list; the pay state applies
	 * to all cells at their next bind.
	 */
	public void setData(List<UserVideo> datas,int isPayState) {
		userVideos.addAll(datas);
		this.isPayState=isPayState;
	}

}
