/*
 * Lays out nearby users as a grid of fixed-size cells. The constructor works out the cell size
 * once from the screen width and dimension resources. onCreateViewHolder inflates each cell and
 * applies that size. onBindViewHolder fills in the nickname, avatar and distance and sends a tap
 * on the cell to the listener set through setOnItemClickLintent. The list is held by reference, so
 * the caller's later changes show up in the count.
 */
package com.ixtelin.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.base.AppPreferences;
import com.base.text.InputUtils;
import com.ixtelin.DimenRes;
import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;
import com.ixtelin.model.Image;
import com.ixtelin.model.NearbyUser;
import com.ixtelin.model.UserBase;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.util.ImageLoader;

import java.util.List;

public class MapNearbyGridAdapter extends RecyclerView.Adapter<MapNearbyGridAdapter.MyViewhorder> {

    private BCBaseActivity activity;
    private List<NearbyUser> list;
    private float itemWidth;
    private float  itemHeight;
    public MapNearbyGridAdapter(BCBaseActivity activity, List<NearbyUser> list) {
        this.activity=activity;
        this.list=list;
        AppPreferences appPreferences = AppPreferences.getInstance();
        float itemMargin = activity.getResources().getDimension(DimenRes.dp_15);
        float gridSpacing = activity.getResources().getDimension(DimenRes.dp_0);
        float recyclerViewMargin = activity.getResources().getDimension(DimenRes.dp_1);
        // Two columns across the screen minus both outer margins and spacing; for example, with a
        // 1080 px screen, a margin of 3 px and spacing of 0, size is (1080 - 6 - 0) / 2 = 537, and
        // the height adds itemMargin on top.
        float size = (appPreferences.getScreenWidth() - recyclerViewMargin * 2 - gridSpacing * 2) / 2;
        itemWidth = Math.round(size);
        itemHeight = Math.round(size + itemMargin);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must not be null, since it is used here without a
        // check.
        return list.size();
    }


    public class MyViewhorder extends RecyclerView.ViewHolder {
        ImageView img_map_near_rv_head;
        TextView tv_map_near_rv_name,tv_map_near_rv_address;
        RelativeLayout rl_rv_item_map_nearby;
        public MyViewhorder(@NonNull View itemView) {
            super(itemView);
        }

    }
    /**
     * Must be set before any cell can be tapped, because the click handler calls it directly.
     */
    private OnItemClickLintent lintent;
    public void setOnItemClickLintent(OnItemClickLintent lintent){
        this.lintent=lintent;
    }
    @Override
    public void onBindViewHolder(MyViewhorder viewhorder, int i) {
       final NearbyUser nearbyUser = list.get(i);
            // When nearbyUser is null, the recycled text and image are kept from
            // whatever the holder showed before.
            if (nearbyUser!=null){
                UserBase userBase = nearbyUser.getUserBase();
                // Name and avatar are cleared first so that a recycled holder does not show the
                // previous user while the new avatar loads or when this user has no image.
                viewhorder.tv_map_near_rv_name.setText("");
                ImageLoader.getInstance().displayImage(activity, viewhorder.img_map_near_rv_head, null, 20);
                if (userBase!=null){
                    viewhorder.tv_map_near_rv_name.setText(userBase.getNickName());
                    Image image = userBase.getImage();
                    if (image!=null) {
                        String thumbnailUrl = image.getImageUrl();
                        // A blank image URL leaves the cleared avatar in place.
                        if (!InputUtils.isBlankText(thumbnailUrl)) {
                            ImageLoader.getInstance()
                                    .displayImage(activity, viewhorder.img_map_near_rv_head,
                                            thumbnailUrl, 20);
                        }
                    }
                }
                viewhorder.tv_map_near_rv_address.setText(nearbyUser.getDistance());
                viewhorder.rl_rv_item_map_nearby.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                           // Hands over the user captured at bind time for this position.
                           lintent.onSetSuccess(nearbyUser);
                    }
                });
            }
    }

    @NonNull
    @Override
    public MapNearbyGridAdapter.MyViewhorder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view= View.inflate(activity, LayoutIds.map_nearby_ada_item,null);
        MyViewhorder myViewhorder=new  MyViewhorder(view);
        myViewhorder.img_map_near_rv_head=(ImageView) view.findViewById(ViewIds.img_map_near_rv_head);
        myViewhorder.tv_map_near_rv_name=(TextView) view.findViewById(ViewIds.tv_map_near_rv_name);
        myViewhorder.tv_map_near_rv_address=(TextView) view.findViewById(ViewIds.tv_map_near_rv_address);
        myViewhorder.rl_rv_item_map_nearby=(RelativeLayout) view.findViewById(ViewIds.rl_rv_item_map_nearby);
        // Every cell gets the same rounded width and height worked out in the constructor.
        myViewhorder.rl_rv_item_map_nearby.getLayoutParams().width= Math.round(itemWidth);
        myViewhorder.rl_rv_item_map_nearby.getLayoutParams().height= Math.round(itemHeight);
        return myViewhorder;
    }

    public interface OnItemClickLintent{
        void onSetSuccess(NearbyUser nearbyUser);
    }
}
