/*
 * Backs a list of gifts with one row each for image, trimmed name and "×" count; it mirrors the
 * receive list adapter and uses the same row layout. The list passed to the constructor is kept by
 * reference, so clearMyGifts empties the caller's list and notifies, while setMyGifts only
 * appends. A blank image URL shows a placeholder decoded once in the constructor. URLs starting
 * with "http" are requested from the application's secondary loader, with that placeholder passed
 * as both bitmap arguments.
 */
package com.ixtelin.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.text.InputUtils;
import com.base.util.image.BitmapLoader2;
import com.ixtelin.BCApplication;
import com.ixtelin.DimenRes;
import com.ixtelin.DrawableIds;
import com.ixtelin.ViewIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.model.MyGift;
import com.ixtelin.ui.fragment.GiftSendFragment;

import com.base.util.image.ImageLoader;

import java.util.List;

public class GiftSendListAdapter extends BaseAdapter {

    private Context context;
    private List<MyGift> myGifts;

    private int imageWidht;
    private int imageHeight;
    private Bitmap defaultImage;
    private GiftSendFragment fragment;

    public void clearMyGifts() {
        if (myGifts != null) {
            myGifts.clear();
            notifyDataSetChanged();
        }
    }

    public GiftSendListAdapter(GiftSendFragment giftSendFragment, List<MyGift> myGifts, Activity activity) {

        this.fragment = giftSendFragment;
        this.myGifts = myGifts;
        context = activity.getApplicationContext();

        // Width and height read the same dimension, so the decode request is square.
        imageWidht = (int) activity.getResources().getDimension(DimenRes.yf_advertise_img_height);
        imageHeight = (int) activity.getResources().getDimension(DimenRes.yf_advertise_img_height);

        defaultImage = BitmapFactory.decodeResource(activity.getResources(), DrawableIds.picture_ico);
    }

    @Override
    public int getCount() {
        return myGifts.size();
    }

    @Override
    public Object getItem(int position) {
        return myGifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder {

        ImageView iv_gift;
        TextView tv_name;
        public MyGift myGift;
        TextView tv_count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            // No parent is given to the inflater; the holder is cached as the view's tag.
            convertView = View.inflate(context, LayoutIds.gift_send_list_item, null);
            holder = new ViewHolder();

            holder.iv_gift = (ImageView) convertView.findViewById(ViewIds.iv_gift_send_item);
            holder.tv_name = (TextView) convertView.findViewById(ViewIds.tv_name_gift_send_item);
            holder.tv_count = (TextView) convertView.findViewById(ViewIds.tv_count_gift_send_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null gift skips binding entirely, so a recycled row keeps its previous content.
        if (myGifts != null && myGifts.size() > 0) {
            MyGift userAdvertise = myGifts.get(position);
            if (userAdvertise != null) {

                String imageUrl = userAdvertise.getImageUrl();

                if (!InputUtils.isBlankText(imageUrl)) {
                    // setImageByUrl acts only on URLs starting with "http"; for other non-blank
                    // values a recycled row keeps its last image and tag.
                    setImageByUrl(holder.iv_gift, imageUrl, imageWidht, imageHeight);
                } else {
                    // Marks the image view as having no URL, overwriting a URL tag from an earlier
                    // bind.
                    holder.iv_gift.setTag("none");
                    holder.iv_gift.setImageBitmap(defaultImage);
                }
                // trim requires a non-null gift name; a getNum of 5 is shown as "×5".
                holder.tv_name.setText(userAdvertise.getGiftName().trim());
                holder.tv_count.setText("×" + userAdvertise.getNum());
                holder.myGift = userAdvertise;
            }
        }
        return convertView;
    }

    public void setImageByUrl(ImageView imageView, String fileName, int width, int height) {
        if (fileName.startsWith("http")) {
            // The URL is stored as the view's tag before the request is made.
            imageView.setTag(fileName);
            ImageLoader loader2 = BCApplication.getInstance().getSecondaryLoader();
            loader2.get(fileName, BitmapLoader2.applyBitmaps(imageView, defaultImage, defaultImage, false), width, height, false);
        }
    }

    public void setMyGifts(List<MyGift> myGifts) {
        // Adds to the end of the current list without notifyDataSetChanged; call clearMyGifts
        // first if the rows should be replaced.
        this.myGifts.addAll(myGifts);
    }
}
