/*
 * Provides a reusable header bar as a fragment. onCreateView inflates the layout, keeps the title,
 * left, second-left and right views in fields, and gives each a click handler that forwards to a
 * listener field, so callers can swap callbacks later without rebinding. Optional int arguments
 * under "title", "leftBtnName", "leftBtnImage", "rightBtnName" and "rightBtnImage" preset text or
 * a drawable and show the matching button. The public setters then change text, images, style,
 * padding and layout of the kept views; they need onCreateView to have run, since those fields
 * stay null until then.
 */
package com.base.ui.fragment;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.base.LayoutRes;
import com.base.ViewIds;

public class ActionBarFragment extends Fragment {

    /**
     * One callback type per clickable area, so each area can get its own handler; all four take
     * the clicked view.
     */
    public interface LeftClickListener {
        void onClick(View view);
    }

    public interface TitleClickListener {
        void onClick(View view);
    }

    public interface RightClickListener {
        void onClick(View view);
    }

    public interface LeftSecondClickListener {
        void onClick(View view);
    }

    /**
     * The click handlers read these fields at click time, not at bind time, so a listener assigned
     * later takes effect on the next click; while a field is null, clicks on that area do nothing.
     */
    private LeftClickListener leftListener;
    private TitleClickListener titleListener;
    private RightClickListener rightListener;
    private LeftSecondClickListener leftSecondListener;

    private TextView leftSecondButton;

    private TextView leftButton;

    private TextView titleView;

    private TextView rightButton;

    /**
     * Has no listener of its own and shares rightListener with the right text button.
     */
    private ImageView rightImageView;

    public ActionBarFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(LayoutRes.action_bar_title, container, false);
        view.findViewById(ViewIds.title_layout);

        leftButton = (TextView) view.findViewById(ViewIds.btn_left);
        leftButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (leftListener != null) {
                    leftListener.onClick(v);
                }
            }
        });

        leftSecondButton = (TextView)view.findViewById(ViewIds.btn_left_2);
        leftSecondButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftSecondListener != null) {
                    leftSecondListener.onClick(v);
                }
            }
        });
        titleView = (TextView) view.findViewById(ViewIds.title_name);
        titleView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (titleListener != null) {
                    titleListener.onClick(v);
                }
            }
        });

        rightButton = (TextView) view.findViewById(ViewIds.btn_right);

        rightButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (rightListener != null) {
                    rightListener.onClick(v);
                }
            }
        });

        // Forwards to the same rightListener as the right text button, so one setter serves both
        // right-hand views.
        rightImageView = (ImageView)view.findViewById(ViewIds.iv_right);
        rightImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightListener != null) {
                    rightListener.onClick(v);
                }
            }
        });


        // Arguments carry resource ids, and -1 is the default that marks a missing key; any value
        // above -1 is applied. For example, arguments holding only "rightBtnImage" put that
        // drawable on the right button and make it visible, while the title keeps the layout's own
        // text.
        Bundle b = getArguments();
        if (b != null) {

            int value = b.getInt("title", -1);
            if (value > -1) {
                titleView.setText(value);
            }

            value = b.getInt("leftBtnName", -1);
            if (value > -1) {
                leftButton.setText(value);
                leftButton.setVisibility(View.VISIBLE);
            }

            // Runs after the leftBtnName step, so if both keys are present the button shows the
            // text with the drawable on its right side.
            value = b.getInt("leftBtnImage", -1);
            if (value > -1) {
                // The third slot places the drawable right of the text at its intrinsic size; the
                // zeros clear the other three slots.
                leftButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, value,
                        0);
                leftButton.setVisibility(View.VISIBLE);
            }

            value = b.getInt("rightBtnName", -1);
            if (value > -1) {
                rightButton.setText(value);
                rightButton.setVisibility(View.VISIBLE);;
            }

            value = b.getInt("rightBtnImage", -1);
            if (value > -1) {
                rightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, value,
                        0);
                rightButton.setVisibility(View.VISIBLE);;
            }
        }
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE and affects only the text button, not the right image
     * view.
     */
    public void setRightVisibility(int visibility) {
        rightButton.setVisibility(visibility);
    }

    /**
     * 设置右按钮上的文字
     *
     * @param str 要显示的文字
     */
    public void setRightText(String str) {
        rightButton.setText(str);
    }

    /**
     * 设置title上的文字
     *
     * @param str 要显示的文字
     */
    public void setTitle(String str) {
        titleView.setText(str);
    }

    /**
     * 设置title上的文字
     *
     * @param res 要显示的文字res id
     */
    public void setTitle(int res) {
        titleView.setText(res);
    }


    /**
     * 设置title上的文字style属性
     * @param textAppearance 文字样式res id
     */
    public void setTitleAppearance(int textAppearance){
        // The style is resolved through the host activity, so call this only while the fragment is
        // attached.
        titleView.setTextAppearance(getActivity(), textAppearance);
    }


    /**
     * 设置右按钮上的文字
     *
     * @param str 要显示的文字
     */
    public void setRightText(String str, RightClickListener listener) {
        // Sets the text first, then makes the button visible, then replaces the listener; passing
        // null turns off click callbacks for both the right button and the right image.
        setRightText(str);
        if (rightButton.getVisibility() != View.VISIBLE) {
            rightButton.setVisibility(View.VISIBLE);
        }
        this.rightListener = listener;
    }

    /**
     * 设置右按钮上的字符
     *
     * @param res      文字资源
     * @param listener 函数回调接口
     */
    public void setRightText(int res, RightClickListener listener) {
        // Same steps as the String variant, but the text comes from a string resource id.
        rightButton.setText(res);
        if (rightButton.getVisibility() != View.VISIBLE) {
            rightButton.setVisibility(View.VISIBLE);
        }
        this.rightListener = listener;
    }

    /**
     * 设置右按钮上的图片
     *
     * @param res      图片资源
     * @param listener 函数回调接口
     */
    public void setRightImage(int res, RightClickListener listener) {
        // Zeros in the other slots mean any left, top or bottom drawable set earlier on this
        // button is removed.
        rightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0);
        if (rightButton.getVisibility() != View.VISIBLE) {
            rightButton.setVisibility(View.VISIBLE);
        }
        this.rightListener = listener;
    }

    /**
     * 设置右按钮的背景
     *
     * @param res 背景资源res id
     */
    public void setRightBackground(int res) {
        rightButton.setBackgroundResource(res);
    }

    /**
     * 设置左侧第二个按钮上的文字
     *
     * @param str      要显示的文字
     * @param listener 函数回调接口
     */
    public void setLeftSecondText(String str, LeftSecondClickListener listener) {
        // The arguments never preset this button, so it becomes visible only through this call.
        leftSecondButton.setText(str);
        if (leftSecondButton.getVisibility() != View.VISIBLE) {
            leftSecondButton.setVisibility(View.VISIBLE);
        }
        this.leftSecondListener = listener;
    }


    /**
     * 设置左侧第二个按钮上的文字style属性
     * @param textAppearance 文字样式res id
     */
    public void setLeftSecondTextAppearance(int textAppearance){
        leftSecondButton.setTextAppearance(getActivity(), textAppearance);
    }

    /**
     * 设置左侧的图片资源
     *
     * @param res      图片资源
     * @param listener 函数回调接口
     */
    public void setLeftImage(int res, LeftClickListener listener) {
        // Puts the drawable to the right of the left button's text, shows the button and replaces
        // the left listener, null included.
        leftButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0);
        if (leftButton.getVisibility() != View.VISIBLE) {
            leftButton.setVisibility(View.VISIBLE);
        }
        this.leftListener = listener;
    }

    /**
     * Values are pixels in the order left, top, right, bottom, as in View.setPadding.
     */
    public void setRightPadding(int i, int j, int k, int l) {
        this.rightButton.setPadding(i, j, k, l);
    }

    public void setRightTextColor(ColorStateList c){
        this.rightButton.setTextColor(c);
    }

    public void setRightEnabled(boolean enabled){
        this.rightButton.setEnabled(enabled);
    }

    /**
     * 设置右边按钮的右边的margin
     *
     * @param right 右边的margin
     */
    public void setRightMargin(int right) {
        // Replaces the button's layout params entirely with new ones: width wraps content, height
        // fills the parent, the button is aligned to the parent's right edge and centred, and only
        // the right margin is set. Any rules from the layout XML are lost. For example,
        // setRightMargin(16) leaves 16 pixels between the button and the parent's right edge.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        params.setMargins(0, 0, right, 0);
        rightButton.setLayoutParams(params);
    }

    public void setRightTextAppearance(int textAppearance){
        rightButton.setTextAppearance(getActivity(), textAppearance);
    }
}
