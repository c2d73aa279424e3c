/*
 * Shows a fixed vertical list of twelve labelled profile rows and fills their values from a User.
 * Both constructors call initItems, which builds the rows once, picks the label set by test mode
 * and links each row's click to the listener with its row index. setUserInfo turns the user's
 * native place and stored option values into display names through ProfileOptionCache, using the
 * localized "please write" string for anything empty. It then writes each text into the matching
 * row through setItemText. The label arrays, itemTexts and child indices share one row order, so a
 * row must be changed in all three together.
 */
package com.ixtelin.widget.viewflow;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ixtelin.BCApplication;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.model.Area;
import com.ixtelin.model.User;
import com.ixtelin.profile.ProfileOptionCache;

/**
 * 用户基本信息自定义控件
 */
public class DetaileInfoWidget extends LinearLayout {

    /**
     * Kept from the constructor for string lookups, the option cache and inflating rows.
     */
    private Context context;

    public DetaileInfoWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initItems();
    }

    /**
     * Read when a click happens, so a listener set or replaced after construction still gets
     * clicks; while null, clicks do nothing.
     */
    private BaseInfoWidget.OnInfoItemClickListener itemClickListener;

    public void setOnItemClickListener(BaseInfoWidget.OnInfoItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * itemTexts follows the label order in initItems, slot 0 being native place and slot 11 the
     * children question. A null user leaves every row's current text as it was, because the loop
     * that writes the rows sits inside the null check.
     */
    public void setUserInfo(User user) {
        String pleaseWrite = this.context.getString(StringRes.please_write);
        String[] itemTexts = new String[]{pleaseWrite, pleaseWrite, pleaseWrite, pleaseWrite, pleaseWrite, pleaseWrite, pleaseWrite, pleaseWrite, pleaseWrite, pleaseWrite, pleaseWrite, pleaseWrite};
        if (user != null) {
            ProfileOptionCache optionCache = ProfileOptionCache.getInstance(this.context);
            Area nativePlace = user.getNativePlace();
            // Province, city and area are joined with no separator and empty parts are skipped, so
            // province "P", an empty city and area "A" give "PA".
            String nativePlaceText = "";
            if (nativePlace != null) {
                if (!TextUtils.isEmpty(nativePlace.getProvinceName())) {
                    nativePlaceText = nativePlace.getProvinceName();
                }

                if (!TextUtils.isEmpty(nativePlace.getCityName())) {
                    nativePlaceText = nativePlaceText + nativePlace.getCityName();
                }

                if (!TextUtils.isEmpty(nativePlace.getAreaName())) {
                    nativePlaceText = nativePlaceText + nativePlace.getAreaName();
                }
            }

            // A missing place and a place whose three parts are all empty both end up as the
            // placeholder.
            if (nativePlace == null || TextUtils.isEmpty(nativePlaceText)) {
                nativePlaceText = pleaseWrite;
            }

            String optionName;
            itemTexts[0] = nativePlaceText;
            // Each lookup passes the user's stored value to findName with the matching option
            // list, and an empty or null result becomes the placeholder, so no row is left blank.
            optionName = optionCache.findName(optionCache.getEducationOptions(), user.getDiploma());
            if (TextUtils.isEmpty(optionName)) {
                optionName = pleaseWrite;
            }

            itemTexts[1] = optionName;
            // Row 2 follows the same test-mode switch as initItems, which labels that row as role
            // in test mode and as occupation otherwise, so the value always matches the label
            // shown.
            if (BCApplication.getInstance().isTestMode()) {
                optionName = optionCache.findName(optionCache.getRoleOptions(), user.getRole());
                if (TextUtils.isEmpty(optionName)) {
                    optionName = pleaseWrite;
                }

                itemTexts[2] = optionName;
            } else {
                optionName = optionCache.findName(optionCache.getWorkOptions(), user.getWork());
                if (TextUtils.isEmpty(optionName)) {
                    optionName = pleaseWrite;
                }

                itemTexts[2] = optionName;
            }

            optionName = optionCache.findName(optionCache.getIncomeOptions(), user.getIncome());
            if (TextUtils.isEmpty(optionName)) {
                optionName = pleaseWrite;
            }

            itemTexts[3] = optionName;
            optionName = optionCache.findName(optionCache.getFigureOptions(), user.getCharm());
            if (TextUtils.isEmpty(optionName)) {
                optionName = pleaseWrite;
            }

            itemTexts[4] = optionName;
            optionName = optionCache.findName(optionCache.getMarriageOptions(), user.getMaritalStatus());
            if (TextUtils.isEmpty(optionName)) {
                optionName = pleaseWrite;
            }

            itemTexts[5] = optionName;
            optionName = optionCache.findName(optionCache.getHouseOptions(), user.getHouseStatus());
            if (TextUtils.isEmpty(optionName)) {
                optionName = pleaseWrite;
            }

            itemTexts[6] = optionName;
            optionName = optionCache.findName(optionCache.getDesiredRelationOptions(), user.getYiDiLian());
            if (TextUtils.isEmpty(optionName)) {
                optionName = pleaseWrite;
            }

            itemTexts[7] = optionName;
            optionName = optionCache.findName(optionCache.getLikeSexOptions(), user.getiLikeType());
            if (TextUtils.isEmpty(optionName)) {
                optionName = pleaseWrite;
            }

            itemTexts[8] = optionName;
            optionName = optionCache.findName(optionCache.getPremaritalSexOptions(), user.getPremaritalSex());
            if (TextUtils.isEmpty(optionName)) {
                optionName = pleaseWrite;
            }

            itemTexts[9] = optionName;
            optionName = optionCache.findName(optionCache.getParentsLiveWithOptions(), user.getParentsLiveWith());
            if (TextUtils.isEmpty(optionName)) {
                optionName = pleaseWrite;
            }

            itemTexts[10] = optionName;
            optionName = optionCache.findName(optionCache.getChildStatusOptions(), user.getChildStatus());
            if (TextUtils.isEmpty(optionName)) {
                optionName = pleaseWrite;
            }

            itemTexts[11] = optionName;

            // The bound of twelve must match both the length of itemTexts and the number of rows
            // initItems creates.
            for (int index = 0; index < 12; ++index) {
                this.setItemText(itemTexts[index], index);
            }
        }

    }

    /**
     * For each of twelve indices, creates a new BaseInfoItemHolder, sets its label, shows the
     * bottom divider on every row except index 11, inserts the row and attaches a click handler.
     */
    private void initItems() {
        this.setOrientation(LinearLayout.VERTICAL);
        // The two label arrays differ only at index 2.
        String[] testModeLabels = new String[]{"籍贯","学历","角色","收入","魅力部位","婚姻状况","住房情况","接受异地恋","喜欢的异性","接受亲密行为","和父母同住","是否要小孩"};
        String[] labels = new String[]{"籍贯","学历","职业","收入","魅力部位","婚姻状况","住房情况","接受异地恋","喜欢的异性","接受亲密行为","和父母同住","是否要小孩"};

        for (int index = 0; index < 12; ++index) {
            final BaseInfoWidget.BaseInfoItemHolder holder = new BaseInfoWidget.BaseInfoItemHolder(this.context);
            View itemView = holder.getRoot();
            if (BCApplication.getInstance().isTestMode()) {
                holder.setDesc(testModeLabels[index]);
                if (index == 11) {
                    itemView.findViewById(ViewIds.base_info_view_bottom_line).setVisibility(View.GONE);
                } else {
                    itemView.findViewById(ViewIds.base_info_view_bottom_line).setVisibility(View.VISIBLE);
                }
            } else {
                holder.setDesc(labels[index]);
                if (index == 11) {
                    itemView.findViewById(ViewIds.base_info_view_bottom_line).setVisibility(View.GONE);
                } else {
                    itemView.findViewById(ViewIds.base_info_view_bottom_line).setVisibility(View.VISIBLE);
                }
            }

            // Inserting at the loop index keeps child index equal to the row index that
            // setItemText and the click listener use.
            this.addView(itemView, index);
            // Copies the loop index into a final local so each anonymous listener reports its own
            // row.
            final int position = index;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DetaileInfoWidget.this.itemClickListener != null) {
                        DetaileInfoWidget.this.itemClickListener.onItemClick(holder, position);
                    }
                }
            });
        }

    }

    public DetaileInfoWidget(Context context) {
        super(context);
        this.context = context;
        this.initItems();
    }

    /**
     * Finds the row by child index, takes its holder from the view tag and sets the value text. A
     * failure, such as an index with no child (getChildAt returns null) or a tag of another type,
     * is caught and printed. The caller gets no exception and the row stays unchanged.
     */
    public void setItemText(String text, int index) {
        try {
            BaseInfoWidget.BaseInfoItemHolder holder = (BaseInfoWidget.BaseInfoItemHolder) this.getChildAt(index).getTag();
            holder.setContent(text);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
