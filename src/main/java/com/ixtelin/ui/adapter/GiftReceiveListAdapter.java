/*
 * Lists gifts as rows of image, trimmed name and a "×" count, using the send list's row layout and
 * view ids. The adapter holds the caller's list by reference: clearMyGifts empties it and
 * notifies, setMyGifts appends to it without notifying, and getView reads it by position. A blank
 * image URL gets the decoded placeholder bitmap at once. URLs starting with "http" go to the
 * application's secondary loader at the precomputed size.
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
import com.ixtelin.ui.fragment.GiftReceiveFragment;

import java.util.List;

public class GiftReceiveListAdapter extends BaseAdapter {

    private Context context;
    private List<MyGift> myGifts;

    private int imageWidht;
    private int imageHeight;
    private Bitmap defaultImage;
    private GiftReceiveFragment fragment;

    public void clearMyGifts() {
        if (myGifts != null) {
            myGifts.clear();
            notifyDataSetChanged();
        }
    }

    public GiftReceiveListAdapter(GiftReceiveFragment fragment, List<MyGift> myGifts, Activity activity) {

        this.fragment = fragment;
        this.myGifts = myGifts;
        context = activity.getApplicationContext();

        // Both sizes come from the same dimension resource, so the requested image is square.
        imageWidht = (int) activity.getResources().getDimension(DimenRes.yf_advertise_img_height);
        imageHeight = (int) activity.getResources().getDimension(DimenRes.yf_advertise_img_height);

        // Decoded once here and shared by every row as the placeholder.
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
            // Inflated with the application context and no parent; the holder is stored as the
            // view's tag so recycled rows skip the view lookups.
            convertView = View.inflate(context, LayoutIds.gift_send_list_item, null);
            holder = new ViewHolder();

            holder.iv_gift = (ImageView) convertView.findViewById(ViewIds.iv_gift_send_item);
            holder.tv_name = (TextView) convertView.findViewById(ViewIds.tv_name_gift_send_item);
            holder.tv_count = (TextView) convertView.findViewById(ViewIds.tv_count_gift_send_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Rows whose gift is null leave the recycled row's old text, image and gift in place.
        if (myGifts != null && myGifts.size() > 0) {
            MyGift userAdvertise = myGifts.get(position);
            if (userAdvertise != null) {

                String imageUrl = userAdvertise.getImageUrl();

                if (!InputUtils.isBlankText(imageUrl)) {
                    // A non-blank URL that does not start with "http" changes neither the image
                    // nor its tag, so a recycled row keeps the previous gift's picture.
                    setImageByUrl(holder.iv_gift, imageUrl, imageWidht, imageHeight);
                } else {
                    // The "none" tag replaces any URL tag left on a recycled row by setImageByUrl.
                    holder.iv_gift.setTag("none");
                    holder.iv_gift.setImageBitmap(defaultImage);
                }
                // The gift name must be non-null because trim is called on it; a count of 3 shows
                // as "×3".
                holder.tv_name.setText(userAdvertise.getGiftName().trim());
                holder.tv_count.setText("×" + userAdvertise.getNum());
                holder.myGift = userAdvertise;
            }
        }
        return convertView;
    }

    public void setImageByUrl(ImageView imageView, String fileName, int width, int height) {
        if (fileName.startsWith("http")) {
            imageView.setTag(fileName);
            BCApplication.getInstance().getSecondaryLoader().get(fileName,
                    BitmapLoader2.applyBitmaps(imageView, null, defaultImage, false), width, height, false);
        }
    }

    public void setMyGifts(List<MyGift> myGifts) {
        // Appends rather than replaces, and does not notify, so the caller must call
        // notifyDataSetChanged for the new rows to show.
        this.myGifts.addAll(myGifts);
    }
}
