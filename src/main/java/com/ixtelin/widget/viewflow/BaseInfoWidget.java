/*
 * Shows eight profile rows in a vertical list: nick-name, birthday, age, horoscope, area, height,
 * weight and blood-type. Each row is built by a BaseInfoItemHolder whose root view carries the
 * holder as its tag. The constructors build the rows once through initViews. Later setters find a
 * row by its child index and write text into it through that tag. setUserInfo fills every row from
 * a User, using a "please write" placeholder where a field is missing, while setBirthday updates
 * only the birthday row and the two rows derived from it. Row taps go to the listener set with
 * setOnItemClickListener.
 */
package com.ixtelin.widget.viewflow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.text.InputUtils;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.model.Area;
import com.ixtelin.model.User;
import com.ixtelin.profile.ProfileOptionCache;
import com.ixtelin.util.AppUtils;

/**
 * base-info
 * 
 * <pre>
 * nick-name / birthday / age / horoscope / area / height / weight / blood-type
 * </pre>
 * 
 * <p>
 * nick-name : 昵称
 * </p>
 * <p>
 * birthday : 生日
 * </p>
 * <p>
 * age : 年龄
 * </p>
 * <p>
 * horoscope : 星座
 * </p>
 * <p>
 * area : 居住地
 * </p>
 * <p>
 * height : 身高
 * </p>
 * <p>
 * weight : 体重
 * </p>
 * <p>
 * blood-type : 血型
 * </p>
 */
public class BaseInfoWidget extends LinearLayout {

    /**
     * Used for inflation and string lookups, so both constructors must assign it before calling
     * initViews.
     */
    private Context mContext;
    private OnInfoItemClickListener mListener;

    public BaseInfoWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    public BaseInfoWidget(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    /**
     * The index must be a row position from initViews (0 to 7). For any other index getChildAt
     * returns null, and the resulting exception is caught and printed, so nothing changes.
     */
    public void setItemText(String value, int index) {
        try {
            BaseInfoItemHolder holder = (BaseInfoItemHolder) getChildAt(index).getTag();
            holder.setContent(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置用户生日
     */
    public void setBirthday(String birthday) {
        // A blank birthday leaves rows 1 to 3 untouched. Row 1 shows the raw text, and rows 2 and
        // 3 get values computed from it by AppUtils. If the row 2 computation throws, row 3 is
        // skipped, but row 1 stays set.
        if (!InputUtils.isBlankText(birthday)) {
            setItemText(birthday, 1);
            try {
                setItemText(AppUtils.extractPhoneNumber(birthday), 2);
                setItemText(AppUtils.getLauncherAuthority(birthday), 3);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setOnItemClickListener(OnInfoItemClickListener l) {
        this.mListener = l;
    }

    public void setUserInfo(User user) {
        if (user != null) {
            // All eight values start as the placeholder, so a row keeps it unless a field below
            // replaces it. The final loop then writes every row, overwriting earlier text.
            String[] values = new String[8];
            final String writeHolder = mContext.getString(StringRes.please_write);
            for (int i = 0; i < 8; i++) {
                values[i] = writeHolder;
            }
            ProfileOptionCache cache = ProfileOptionCache.getInstance(mContext);

            // A pending nickname from getNameState takes priority over the plain nickname and is
            // shown with the under-review suffix.
            if (!InputUtils.isBlankText(user.getNameState())) {
                String text = user.getNameState() + mContext.getString(StringRes.str_under_review_ing);
                values[0] = text;
            } else if (!TextUtils.isEmpty(user.getNickName())) {
                values[0] = user.getNickName();
            }

            String birthday = user.getBirthday();
            // Without a birthday, age and horoscope come from separate fields. Age shows only when
            // it is nonzero; for example, 25 becomes "25" followed by the str_annum string. The
            // horoscope name is looked up in the constellation options and passed through
            // AppUtils.getLauncherAuthority. Row 1 keeps the placeholder.
            if (InputUtils.isBlankText(birthday)) {
                if (user.getAge() != 0) {
                    values[2] = String.valueOf(user.getAge()) + mContext.getString(StringRes.str_annum);
                }
                // 星座
                String constellationName = cache.getNameFor(cache.getConstellationOptions(), user.getConstellation());
                if (!InputUtils.isBlankText(constellationName)) {
                    String text = AppUtils.getLauncherAuthority(constellationName);
                    values[3] = text;
                }
            } else {
                // With a birthday, rows 2 and 3 are derived as in setBirthday. The values are
                // filled in order 1, 2, 3, so if one derivation throws, the rows after it keep the
                // placeholder.
                try {
                    values[1] = birthday;
                    values[2] = AppUtils.extractPhoneNumber(birthday);
                    values[3] = AppUtils.getLauncherAuthority(birthday);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (user.getArea() != null) {
                Area area = user.getArea();
                // Province, city and area names are joined with no separator, and blank parts are
                // skipped. If every part is blank, the row keeps the placeholder.
                String desc = "";
                if (!InputUtils.isBlankText(area.getProvinceName()))
                    desc += area.getProvinceName();
                if (!InputUtils.isBlankText(area.getCityName())) {
                    desc += area.getCityName();
                }
                if (!InputUtils.isBlankText(area.getAreaName())) {
                    desc += area.getAreaName();
                }
                if (!InputUtils.isBlankText(desc)) {
                    values[4] = desc;
                }
            }

            // 身高
            String heightValue = writeHolder;
            // Height gets a "cm" suffix. A height of exactly "0" leaves the placeholder in place.
            if (!InputUtils.isBlankText(user.getHeight())) {
                heightValue = user.getHeight() + "cm";
            }
            if (!"0".equals(user.getHeight()) && !InputUtils.isBlankText(heightValue)) {
                values[5] = heightValue;
            }

            // 体重
            String weightValue = writeHolder;
            // Weight gets the str_jin suffix. A weight of exactly "0" leaves the placeholder in
            // place.
            if (!InputUtils.isBlankText(user.getWeight())) {
                weightValue = user.getWeight() + mContext.getString(StringRes.str_jin);
            }
            if (!"0".equals(user.getWeight()) && !InputUtils.isBlankText(heightValue)) {
                values[6] = weightValue;
            }

            // 血型
            String bloodTypeKey = cache.findName(cache.getBloodTypeOptions(), user.getBloodType() + "");
            // The blood type code is looked up as a string in the blood type options. A blank
            // result leaves the placeholder.
            if (!InputUtils.isBlankText(bloodTypeKey)) {
                setItemText(bloodTypeKey, 7);
                values[7] = bloodTypeKey;
            }

            // Writes all eight rows in index order, so each row's holder receives its final value.
            int index = 0;
            while (index < 8) {
                setItemText(values[index], index);
                index++;
            }
        }
    }

    /**
     * Rows are added in index order, and setItemText and the click positions both rely on that
     * order.
     */
    private void initViews() {
        this.setOrientation(LinearLayout.VERTICAL);
        String[] angKeys = new String[] { "昵称", "生日", "年龄", "星座", "居住地", "身高",
                "体重", "血型" };

        for (int i = 0; i < 8; i++) {
            final int position = i;
            BaseInfoItemHolder holder = new BaseInfoItemHolder(mContext);
            final View view = holder.getRoot();
            holder.setDesc(angKeys[i]);
            // Age, horoscope and area rows get grey text and a transparent end drawable.
            if (i == 2 || i == 3 || i == 4) {
                TextView tv = holder.getContentView();
                tv.setTextColor(Color.parseColor("#BBBBBB"));
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        new ColorDrawable(Color.TRANSPARENT), null);
            }
            // Only the last row hides its bottom divider.
            if (i == 7) {
                view.findViewById(
                        ViewIds.base_info_view_bottom_line)
                        .setVisibility(View.GONE);
            } else {
                view.findViewById(
                        ViewIds.base_info_view_bottom_line)
                        .setVisibility(View.VISIBLE);
            }
            this.addView(view, i);

            // The listener is read at click time, so one set after the rows exist still gets taps.
            // Each tap reports the row's holder and its fixed index.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(holder, position);
                    }
                }
            });
        }
    }

    /**
     * Wraps one inflated row and its label and content views. Setting itself as the root's tag
     * lets the widget find the holder again from the child view.
     */
    public static class BaseInfoItemHolder {
        private View mRoot;
        private TextView mDescView;
        private TextView mContentView;

        public BaseInfoItemHolder(Context context) {
            this.mRoot = View.inflate(context, LayoutIds.compelete_info_item, null);
            mDescView = (TextView) mRoot.findViewById(ViewIds.info_desc);
            mContentView = (TextView) mRoot.findViewById(ViewIds.info_content);
            mRoot.setTag(this);
        }

        public View getRoot() {
            return mRoot;
        }

        public TextView getContentView() {
            return mContentView;
        }

        public void setDesc(CharSequence charSequence) {
            mDescView.setText(charSequence);
        }

        public void setContent(CharSequence charSequence) {
            mContentView.setText(charSequence);
        }
    }

    public static interface OnInfoItemClickListener {
        void onItemClick(BaseInfoItemHolder holder, int position);
    }
}
