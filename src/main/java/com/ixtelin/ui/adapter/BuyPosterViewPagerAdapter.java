/*
 * Supplies ViewPager pages, one for each PosterInfo in the list given to the constructor, and
 * keeps the caller's list reference rather than a copy. instantiateItem inflates a new poster page
 * for every position, with no reuse. It loads the image either from a URL or from one of five
 * bundled drawables picked by a fixed name, and adds a click handler that reports the poster to
 * the registered listener. The inflated view itself is the page key: isViewFromObject compares
 * against it and destroyItem removes it from the container.
 */
package com.ixtelin.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.base.text.InputUtils;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;
import com.ixtelin.model.PosterInfo;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.util.ImageLoader;

import java.util.List;

public class BuyPosterViewPagerAdapter extends PagerAdapter {
    private List<PosterInfo> buyPosterList;
    private BCBaseActivity mActivity;
    private PosterItemClickListener listener;


    public BuyPosterViewPagerAdapter(BCBaseActivity mActivity, List<PosterInfo> buyPosterList)
    {
        this.mActivity = mActivity;
        this.buyPosterList = buyPosterList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return  buyPosterList == null ? 0 : buyPosterList.size();
    }
    public PosterInfo getItem(int position)
    {
        // A position at or past the end returns null. The page is then added with no image and no
        // click handler.
        if(buyPosterList != null && position < buyPosterList.size()){
            return  buyPosterList.get(position);
        }
        return  null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(mActivity, LayoutIds.buy_service_poster_one_layout,null);
        ImageView iv_poster_item_poster = view.findViewById(ViewIds.iv_poster_item_poster);
        PosterInfo posterInfo = getItem(position);
        if(posterInfo != null){
            String imageUrl = posterInfo.getImageUrl();
            if(!InputUtils.isBlankText(imageUrl)){
                // Any value starting with "http", including https, goes to the network loader.
                // Other values are matched against the five drawable names. An unmatched name, or
                // a blank one, leaves the image empty.
                if(imageUrl.startsWith("http")){
                    ImageLoader.getInstance().displayImage(mActivity,iv_poster_item_poster,imageUrl);
                }else if("poster_vip_1".equals(imageUrl)){
                    ImageLoader.getInstance().loadResource(iv_poster_item_poster, DrawableIds.poster_vip_1);
                }else if("poster_vip_2".equals(imageUrl)){
                    ImageLoader.getInstance().loadResource(iv_poster_item_poster, DrawableIds.poster_vip_2);
                }else if("poster_vip_3".equals(imageUrl)){
                    ImageLoader.getInstance().loadResource(iv_poster_item_poster, DrawableIds.poster_vip_3);
                }else if("poster_vip_4".equals(imageUrl)){
                    ImageLoader.getInstance().loadResource(iv_poster_item_poster, DrawableIds.poster_vip_4);
                }else if("poster_vip_5".equals(imageUrl)){
                    ImageLoader.getInstance().loadResource(iv_poster_item_poster, DrawableIds.poster_vip_5);
                }
            }
            int clickFlag = posterInfo.getClickFlag();
            // Only a click flag of exactly 1 makes the poster clickable. The null check covers a
            // layout that lacks the image view.
            if(iv_poster_item_poster != null && clickFlag == 1){
                iv_poster_item_poster.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener is looked up when the click happens, so a listener set
                        // after the pages were built still receives clicks.
                        if(listener != null)
                        {
                            listener.onItemClick(posterInfo);
                        }
                    }
                });
            }
        }
        ((ViewPager) container).addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The object returned by instantiateItem is the page view, so the match is a comparison of
        // the view with itself.
        return view.equals(o);
    }

    public void setPosterItemClickListener(PosterItemClickListener listener){
        this.listener = listener;
    }
    public interface PosterItemClickListener
    {
        void onItemClick(PosterInfo info);
    }
}
