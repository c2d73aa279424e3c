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

    private Context context;

    public DetaileInfoWidget(Context var1, AttributeSet var2) {
        super(var1, var2);
        this.context = var1;
        this.initItems();
    }

    private BaseInfoWidget.OnInfoItemClickListener itemClickListener;

    public void setOnItemClickListener(BaseInfoWidget.OnInfoItemClickListener var1) {
        this.itemClickListener = var1;
    }

    /**
     * Each of the 12 slots starts as the "please write" text, so any field left unresolved shows
     * that prompt. A null user changes no rows at all.
     */
    public void setUserInfo(User var1) {
        String var2 = this.context.getString(StringRes.please_write);
        String[] var3 = new String[]{var2, var2, var2, var2, var2, var2, var2, var2, var2, var2, var2, var2};
        if (var1 != null) {
            ProfileOptionCache var5 = ProfileOptionCache.getInstance(this.context);
            Area var6 = var1.getNativePlace();
            // Native place is the province, city and area names joined with no separator, skipping
            // empty parts. For example, "A" plus "" plus "C" gives "AC".
            String var7 = "";
            if (var6 != null) {
                if (!TextUtils.isEmpty(var6.getProvinceName())) {
                    var7 = var6.getProvinceName();
                }

                if (!TextUtils.isEmpty(var6.getCityName())) {
                    var7 = var7 + var6.getCityName();
                }

                if (!TextUtils.isEmpty(var6.getAreaName())) {
                    var7 = var7 + var6.getAreaName();
                }
            }

            // When no part is present the row falls back to the prompt text rather than showing
            // blank.
            if (var6 == null || TextUtils.isEmpty(var7)) {
                var7 = var2;
            }

            String var4;
            var3[0] = var7;
            var4 = var5.findName(var5.getEducationOptions(), var1.getDiploma());
            if (TextUtils.isEmpty(var4)) {
                var4 = var2;
            }

            var3[1] = var4;
            // Slot 2 must follow the same test-mode switch as initItems: role in test mode, work
            // otherwise. That keeps the value matching the label shown for that row.
            if (BCApplication.getInstance().isTestMode()) {
                var4 = var5.findName(var5.getRoleOptions(), var1.getRole());
                if (TextUtils.isEmpty(var4)) {
                    var4 = var2;
                }

                var3[2] = var4;
            } else {
                var4 = var5.findName(var5.getWorkOptions(), var1.getWork());
                if (TextUtils.isEmpty(var4)) {
                    var4 = var2;
                }

                var3[2] = var4;
            }

            var4 = var5.findName(var5.getIncomeOptions(), var1.getIncome());
            if (TextUtils.isEmpty(var4)) {
                var4 = var2;
            }

            var3[3] = var4;
            var4 = var5.findName(var5.getFigureOptions(), var1.getCharm());
            if (TextUtils.isEmpty(var4)) {
                var4 = var2;
            }

            var3[4] = var4;
            var4 = var5.findName(var5.getMarriageOptions(), var1.getMaritalStatus());
            if (TextUtils.isEmpty(var4)) {
                var4 = var2;
            }

            var3[5] = var4;
            var4 = var5.findName(var5.getHouseOptions(), var1.getHouseStatus());
            if (TextUtils.isEmpty(var4)) {
                var4 = var2;
            }

            var3[6] = var4;
            var4 = var5.findName(var5.getDesiredRelationOptions(), var1.getYiDiLian());
            if (TextUtils.isEmpty(var4)) {
                var4 = var2;
            }

            var3[7] = var4;
            var4 = var5.findName(var5.getLikeSexOptions(), var1.getiLikeType());
            if (TextUtils.isEmpty(var4)) {
                var4 = var2;
            }

            var3[8] = var4;
            var4 = var5.findName(var5.getPremaritalSexOptions(), var1.getPremaritalSex());
            if (TextUtils.isEmpty(var4)) {
                var4 = var2;
            }

            var3[9] = var4;
            var4 = var5.findName(var5.getParentsLiveWithOptions(), var1.getParentsLiveWith());
            if (TextUtils.isEmpty(var4)) {
                var4 = var2;
            }

            var3[10] = var4;
            var4 = var5.findName(var5.getChildStatusOptions(), var1.getChildStatus());
            if (TextUtils.isEmpty(var4)) {
                var4 = var2;
            }

            var3[11] = var4;

            // This relies on initItems having added exactly 12 children in the same order as this
            // array.
            for (int var8 = 0; var8 < 12; ++var8) {
                this.setItemText(var3[var8], var8);
            }
        }

    }

    /**
     * Builds 12 labelled rows in a fixed order, and setUserInfo fills them by index. The two label
     * arrays differ only at index 2.
     */
    private void initItems() {
        this.setOrientation(LinearLayout.VERTICAL);
        String[] var1 = new String[]{"籍贯","学历","角色","收入","魅力部位","婚姻状况","住房情况","接受异地恋","喜欢的异性","接受亲密行为","和父母同住","是否要小孩"};
        String[] var2 = new String[]{"籍贯","学历","职业","收入","魅力部位","婚姻状况","住房情况","接受异地恋","喜欢的异性","接受亲密行为","和父母同住","是否要小孩"};

        for (int var3 = 0; var3 < 12; ++var3) {
            final BaseInfoWidget.BaseInfoItemHolder var4 = new BaseInfoWidget.BaseInfoItemHolder(this.context);
            View var5 = var4.getRoot();
            if (BCApplication.getInstance().isTestMode()) {
                var4.setDesc(var1[var3]);
                // The bottom divider is hidden only on the last row.
                if (var3 == 11) {
                    var5.findViewById(ViewIds.base_info_view_bottom_line).setVisibility(View.GONE);
                } else {
                    var5.findViewById(ViewIds.base_info_view_bottom_line).setVisibility(View.VISIBLE);
                }
            } else {
                var4.setDesc(var2[var3]);
                if (var3 == 11) {
                    var5.findViewById(ViewIds.base_info_view_bottom_line).setVisibility(View.GONE);
                } else {
                    var5.findViewById(ViewIds.base_info_view_bottom_line).setVisibility(View.VISIBLE);
                }
            }

            // Inserting at index var3 keeps child index equal to the row index that setItemText
            // and the click listener use.
            this.addView(var5, var3);
            // The index is copied into a final local so the anonymous listener can capture it.
            final int var6 = var3;
            var5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so setting it after construction still
                    // takes effect.
                    if (DetaileInfoWidget.this.itemClickListener != null) {
                        DetaileInfoWidget.this.itemClickListener.onItemClick(var4, var6);
                    }
                }
            });
        }

    }

    public DetaileInfoWidget(Context var1) {
        super(var1);
        this.context = var1;
        this.initItems();
    }

    /**
     * Looks up the holder stored as the child's tag. An out-of-range index or a missing tag
     * throws, and the exception is printed and ignored.
     */
    public void setItemText(String var1, int var2) {
        try {
            BaseInfoWidget.BaseInfoItemHolder var5 = (BaseInfoWidget.BaseInfoItemHolder) this.getChildAt(var2).getTag();
            var5.setContent(var1);
        } catch (Exception var4) {
            var4.printStackTrace();
        }

    }

}
