package com.ixtelin.widget.viewflow;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.text.InputUtils;
import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;
import com.ixtelin.model.ServiceConfig;
import com.ixtelin.util.ViewAnimationHelper;

import java.util.List;

/**
 * Lists purchasable service plans as tappable rows. bindMeals replaces the children with one
 * MealItemView per ServiceConfig and binds that config's texts into the view. It also wires the
 * row click to report the config to the listener set through setOnSvipItemClickListener. Each
 * MealItemView inflates its own row layout and shows or hides its parts depending on which texts
 * are present.
 */
public class BuyVipMealLayout extends LinearLayout {
    public OnMealItemClickListener mItemClickListener;

    public BuyVipMealLayout(Context context) {
        super(context);
    }
    
    public BuyVipMealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindMeals(Context context, List<ServiceConfig> serviceConfigs) {
        // A null or empty list returns early, leaving the current rows and visibility as they
        // were.
        if (serviceConfigs == null || serviceConfigs.size() == 0) {
            return;
        }
        this.setVisibility(View.VISIBLE);
        this.setOrientation(VERTICAL);
        // Earlier rows are cleared so that calling this again does not append duplicates.
        this.removeAllViews();
        for (final ServiceConfig config : serviceConfigs) {
            final MealItemView itemView = new MealItemView(getContext());
            View view = itemView.getRoot();
            addView(view);
            itemView.bind(config);
            // The listener is read at click time, so it may be set before or after binding.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null)
                        mItemClickListener.onItemClick(config);
                }
            });
        }
    }

    public void setOnSvipItemClickListener(OnMealItemClickListener l) {
        this.mItemClickListener = l;

    }

    public static interface OnMealItemClickListener {
        void onItemClick(ServiceConfig serviceConfig);
    }

    public static class MealItemView {
        private View mRoot;
        TextView mNameView;
        RelativeLayout mOffLayout;
        TextView mOffView;
        TextView mTagView;
        TextView mDescView;
        ImageView mBgView;

        public MealItemView(Context context) {
            mRoot = View.inflate(context, LayoutIds.buy_vip_meal_item, null);
            mRoot.findViewById(ViewIds.rv_svip_meal_item);
            mNameView = (TextView) mRoot.findViewById(ViewIds.tv_svip_meal_item_name);
            mOffLayout = (RelativeLayout) mRoot.findViewById(ViewIds.rv_svip_meal_item_off);
            mOffView = (TextView) mRoot.findViewById(ViewIds.tv_svip_meal_item_off);
            mTagView = (TextView) mRoot.findViewById(ViewIds.tv_svip_meal_item_tag);
            mDescView = (TextView) mRoot.findViewById(ViewIds.tv_svip_meal_item_desc);
            mRoot.findViewById(ViewIds.tv_svip_meal_item_open);
            mBgView = (ImageView) mRoot.findViewById(ViewIds.tv_vip_lin_bg);

        }

        public View getRoot() {
            return mRoot;
        }

        /**
         * Text fields are rendered as HTML. A blank name, offer or tag hides its view and clears
         * its text. A blank second description makes its view INVISIBLE, which keeps the view's
         * space and leaves its previous text.
         */
        public void bind(ServiceConfig serviceConfig) {
            if (serviceConfig == null)
                return;

            String text = serviceConfig.getServiceDesc();
            if (!InputUtils.isBlankText(text)) {
                mNameView.setText(Html.fromHtml(text));
                mNameView.setVisibility(View.VISIBLE);
                // The background image shows only when the rendered name equals "Lifetime VIP"
                // exactly. The animation helper is called with 1 in that case and with 2
                // otherwise.
                if (Html.fromHtml(text).toString().equals("Lifetime VIP")) {
                    mBgView.setVisibility(View.VISIBLE);
                    ViewAnimationHelper.getInstance().setTranslateAnimation(mBgView,1);
                } else {
                    mBgView.setVisibility(View.GONE);
                    ViewAnimationHelper.getInstance().setTranslateAnimation(mBgView,2);
                }
            } else {
                mNameView.setVisibility(View.GONE);
                mNameView.setText("");
            }
            text = serviceConfig.getRecommendDesc();
            if (!InputUtils.isBlankText(text)) {
                mOffView.setText(Html.fromHtml(text));
                mOffLayout.setVisibility(View.VISIBLE);
            } else {
                mOffLayout.setVisibility(View.GONE);
                mOffView.setText("");
            }
            // Only an isRecommend value of 1 shows the "Coupons" tag.
            if (serviceConfig.getIsRecommend() == 1) {
                mTagView.setText("Coupons");
                mTagView.setVisibility(View.VISIBLE);
            } else {
                mTagView.setVisibility(View.GONE);
                mTagView.setText("");
            }
            text = serviceConfig.getSecondDesc();
            if (!InputUtils.isBlankText(text)) {
                mDescView.setText(Html.fromHtml(text));
                mDescView.setVisibility(View.VISIBLE);
            } else {
                mDescView.setVisibility(View.INVISIBLE);
            }

        }
    }
}
