/*
 * Adapts a RecyclerView grid of album thumbnails. onBindViewHolder tags each image view with its
 * thumbnail URL and shows a placeholder. It then either decodes a local file right away or asks
 * getBitmap to fetch the URL through the primary loader. getBitmap draws a result only when its
 * request URL still equals the view's tag, so a recycled view never shows another item's picture.
 * Entries whose isMain is 10 get the check_album_g drawable layered over the picture. The
 * constructor and both addListImage overloads add items and clearData empties them, and none of
 * these notify the RecyclerView.
 */
package com.ixtelin.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.base.util.image.ImageLoader;

import com.base.util.AppLog;
import com.base.text.InputUtils;
import com.base.util.image.BitmapLoader;
import com.ixtelin.BCApplication;
import com.ixtelin.DimenRes;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.model.Image;
import com.ixtelin.recycler.EmptyViewHolder;
import com.ixtelin.ui.adapter.viewholder.SpaceImageListViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: MyspaceImageListAdapter
 */
public class MyspaceImageListAdapter extends BaseRecyclerAdapter {
	
	private List<Image> listImage;

	/**
	 * Decode and request size in pixels, set once in the constructor from the item dimension
	 * resource.
	 */
	private int defaultWidth = 0;
	private int defaultHeight = 0;
	/**
	 * Overlay drawn on top of the picture of entries whose isMain is 10.
	 */
	private Drawable checkImg = null;

	public MyspaceImageListAdapter(List<Image> list, Context context) {
		if (listImage == null) {
			listImage = new ArrayList<Image>();
		}
		// The given list, which must be non-null, is copied, so later changes to it do not reach
		// the adapter.
		this.listImage.addAll(list);

		defaultWidth = (int) context.getResources().getDimension(DimenRes.my_space_new_list_image_item_width);
		defaultHeight = (int) context.getResources().getDimension(DimenRes.my_space_new_list_image_item_width);
		checkImg = context.getResources().getDrawable(DrawableIds.check_album_g);
	}

	/**
	 * isAgain allows a single retry: on error, while the tag still equals thumbnailUrl, the method
	 * calls itself with isAgain false, so one bind makes at most two requests. isCheck chooses
	 * between a plain bitmap and a bitmap with checkImg layered on top.
	 */
	private void getBitmap( final ImageView imageView, final String thumbnailUrl,
                            final boolean isAgain, final boolean isCheck) {
		if (AppLog.enabled) AppLog.trace(" imageLoader.get = defaultWidth " + defaultWidth + ", defaultHeight " + defaultHeight);

		ImageLoader imageLoader = BCApplication.getInstance().getPrimaryLoader();
		imageLoader.get(thumbnailUrl, new ImageLoader.ImageListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
				if (error != null) {
					String msg =error.getMessage();
					if (AppLog.enabled) AppLog.trace("msg ==onErrorResponse=== "+msg);
					// When the error carries no message, the stack trace of its cause is printed,
					// or of the error itself when there is no cause.
					if (InputUtils.isBlankText(msg)) {
						Throwable throwable = error.getCause();
						if (throwable != null) {
							throwable.printStackTrace();
						} else {
							error.printStackTrace();
						}
					}
				}

				if (!InputUtils.isBlankText(thumbnailUrl) && imageView != null) {

					String tag = (String)imageView.getTag();
					if (AppLog.enabled) AppLog.trace("thumbnailUrl ==onErrorResponse===  "+thumbnailUrl +"tag ===== "+tag);

					boolean isEquals = thumbnailUrl.equals(tag);

					if (AppLog.enabled) AppLog.trace("msg ==onErrorResponse=== \u91cd\u590d\u4e0b\u8f7d  "+isAgain +"isEquals ===== "+isEquals);
					// The retry happens only when the view has not since been re-tagged for a
					// different item.
					if (isAgain && isEquals) {
						getBitmap(imageView, thumbnailUrl, false,isCheck  );
					}
				}
			}

            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
				if (response != null && imageView != null ) {
					// The response is applied only when the view is still tagged with the
					// requested URL; otherwise the view has been re-bound to another item.
					if (response.getRequestUrl().equals( (String)imageView.getTag() )) {
						Bitmap bitmap = response.getBitmap();

						if( bitmap != null ){
							if( isCheck == false ){
								imageView.setImageBitmap( bitmap );
							}else{
								Drawable[] arrayDrawable;
								// LayerDrawable draws its layers in array order, so checkImg
								// appears on top of the photo.
								arrayDrawable = new Drawable[] { new BitmapDrawable(bitmap), checkImg };
								LayerDrawable layerDrawable = new LayerDrawable(arrayDrawable);
								imageView.setImageDrawable(layerDrawable);
							}
						}
					}
				}
			}

		}, defaultWidth, defaultWidth);
	}

	/**
	 * Inserts at the front so the newest image comes first; a null image is ignored.
	 */
	public void addListImage(Image image){
		if (listImage == null) {
			listImage = new ArrayList<Image>();
		}
		if (image == null){
			return;
		}
		this.listImage.add(0, image);
	}

	/**
	 * Appends after existing items; a null list is ignored.
	 */
	public void addListImage(List<Image> image){
		if (listImage == null) {
			listImage = new ArrayList<Image>();
		}
		if (image == null){
			return;
		}
		this.listImage.addAll(image);
	}
    
	public void clearData() {
        if( listImage != null ){
        	listImage.clear();
        }
	}

    @Override
    public int getItemCount() {
        return listImage != null ? listImage.size() : 0;
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The base class binds first; this adapter then fills in only SpaceImageListViewHolder
        // rows.
        super.onBindViewHolder(viewHolder, position);
        
        if( listImage != null && listImage.size() > 0 ){
            if( viewHolder instanceof SpaceImageListViewHolder ){
                SpaceImageListViewHolder pViewHolder = (SpaceImageListViewHolder) viewHolder;
                Image image = listImage.get(position);
                if( image != null ){
                    String imgUrl = image.getThumbnailUrl();
                    // An item with a blank thumbnail URL keeps whatever its recycled view showed
                    // last.
                    if (!InputUtils.isBlankText(imgUrl)) {
                        if (AppLog.enabled) {
                        	AppLog.trace("position === " + position + " >> image.getIsMain()=============" + image.getIsMain());
                        	AppLog.trace("position === " + position + " >> thumbnailUrl =========onBindViewHolder============="
								+ imgUrl);
                        }
                        // The tag is set before any load starts, and getBitmap compares every
                        // response and retry against it.
                        pViewHolder.imageView.setTag(imgUrl);

                        if (image.getIsMain() == 10) {
                        	pViewHolder.imageView.setImageResource(DrawableIds.check_album_g);
                            if( imgUrl.startsWith("http://") || imgUrl.startsWith("https://") ){
                            	getBitmap( pViewHolder.imageView, imgUrl, true, true );
                            }else{
                            	// local file: decode it and overlay the check mark
                            	Bitmap bp = BitmapLoader.decodeFile(imgUrl, defaultWidth, defaultWidth);
                            	Drawable[] arrayDrawable = new Drawable[] { new BitmapDrawable(bp), checkImg };
                        		LayerDrawable layerDrawable = new LayerDrawable(arrayDrawable);
                        		pViewHolder.imageView.setImageDrawable(layerDrawable);
                            }
                        } else {
                        	// Other items show picture_default until getBitmap replaces it,
                        	// retrying once on error.
                        	pViewHolder.imageView.setImageResource(DrawableIds.picture_default);
                            getBitmap( pViewHolder.imageView, imgUrl, true, false );
                        }
                    }
                }
            }
        }
    }
    
    @Override
    public EmptyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = View.inflate( BCApplication.getInstance(), LayoutIds.space_image_item, null);
        // The cast goes through Object so it compiles whatever the relation between the two holder
        // types; onBindViewHolder checks the holder type with instanceof.
        return (EmptyViewHolder) (Object) new SpaceImageListViewHolder(convertView);
    }

}
