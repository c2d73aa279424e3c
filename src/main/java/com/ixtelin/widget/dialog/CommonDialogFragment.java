/*
 * Builds a frameless dialog whose layout is chosen by the integer "type" argument and filled from
 * the "objs" argument, which is a string array or a single string depending on the factory used. A
 * newInstance factory stores the arguments and sets a static listener. show or showDialog adds the
 * fragment, and onCreateView passes control to createDialogView, which hands off to one
 * create*View method per layout. Button or row clicks dismiss the dialog first and then notify the
 * static listener. The listener, item callback, title icon and current type are static, so each
 * factory call replaces them for every instance. Cancelling a type 10 dialog saves a time string
 * under a per-user preference key.
 */
package com.ixtelin.widget.dialog;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.base.text.InputUtils;
import com.ixtelin.BCApplication;
import com.ixtelin.ColorRes;
import com.ixtelin.DimenRes;
import com.ixtelin.LayoutIds;
import com.ixtelin.StyleRes;
import com.ixtelin.ViewIds;
import com.ixtelin.model.UserBase;
import com.ixtelin.util.settings.AppPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonDialogFragment extends DialogFragment {
    /**
     * Used by the button layouts; each callback is invoked after the dialog has been dismissed.
     */
    public static interface DialogActionListener {
        public void onClickOk();

        public void onClickCancal();
    }

    /**
     * Receives the clicked entry's index in the "objs" array and its text; only the list layouts
     * (types 7, 13 and 14) call it.
     */
    public static interface ItemClickCallback {
        public void onItemClickListener(int position, String content);
    }

    /**
     * 列表项点击：记录当前元素位置和内容，关闭对话框并回调
     */
    class ItemClickHandler implements View.OnClickListener {
        /**
         * Index into the "objs" array, not the row index: quick reply rows start at 1 because
         * entry 0 is the title, and disturb list rows start at 0.
         */
        private int position;
        private String text;

        public ItemClickHandler(int position, String text) {
            this.position = position;
            this.text = text;
        }// constructor

        /**
         * With no callback set, the click does nothing and the dialog stays open; when one is set,
         * dismiss runs first, so the callback sees the static dialogType already reset to -1.
         */
        public void onClick(View paramView) {
            if (null != itemClickCallback) {
                dismiss();
                itemClickCallback.onItemClickListener(position, text);
            }
        }
    }

    /**
     * Static and shared by all instances; the three DialogActionListener factories each overwrite
     * it.
     */
    private static DialogActionListener actionListener;

    /**
     * The fragment that last set actionListener; onDestroy clears the listener only when this
     * matches, so destroying an older dialog leaves a newer dialog's listener in place.
     */
    private static CommonDialogFragment listenerOwner;

    /**
     * Applied as the left drawable of the title in each bind method when non-null; dismiss and
     * onDestroy set it back to null.
     */
    private static Drawable titleIcon;

    /**
     * Copied from the "type" argument while the view is built and reset to -1 by dismiss and
     * onCancel; onCancel reads it to decide whether to save a filter time.
     */
    private static int dialogType;

    /**
     * Values 1 to 5 select which preference key onCancel writes for a type 10 dialog; onCancel
     * resets it to -1, so it must be set again before each later cancel on the same instance.
     */
    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    //筛选类型
    private int filterType;


    /**
     * Static; set only by the ItemClickCallback factory, which leaves actionListener untouched.
     */
    private static ItemClickCallback itemClickCallback;

    /**
     * Layout for most types: two buttons that always dismiss and then call the matching
     * actionListener method if one is set, with the texts bound by bindCommonViews.
     */
    private View createPullBlackView() {
        // 加载自定义布局
        View inflate = View.inflate(this.getActivity(), LayoutIds.member_sapce_pull_black_dialog, null);

        Button cancalBtn = (Button) inflate.findViewById(ViewIds.btn_cancel);
        cancalBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != actionListener) {
                    actionListener.onClickCancal();
                }
            }
        });

        Button okBtn = (Button) inflate.findViewById(ViewIds.btn_ok);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != actionListener) {
                    actionListener.onClickOk();
                }
            }
        });


        // Reads "objs" as an array; with the single-string factories getStringArray finds a String
        // instead and returns null, so only the layout's own texts show.
        bindCommonViews(inflate);

        return inflate;
    }


    /**
     * Entry 0 becomes the title and entry i fills the (i-1)th existing child of content_layout;
     * for {"T","a","b"}, child 0 shows "a" with position 1 and child 1 shows "b" with position 2.
     */
    private void bindQuickReplyViews(View inflate) {
        TextView titleTextView = (TextView) inflate
                .findViewById(ViewIds.age_dialog_title);

        if (titleIcon != null) {
            titleTextView.setCompoundDrawablesWithIntrinsicBounds(titleIcon, null, null, null);
            titleTextView.setCompoundDrawablePadding((int) getResources().getDimension(DimenRes.dialog_title_icon_padding));
        }

        String[] contents = getArguments().getStringArray("objs");

        if (contents != null && contents.length > 0) {
            if (contents.length > 0 && !InputUtils.isEmpty(contents[0])) {
                String title = contents[0];
                if (!InputUtils.isEmpty(title)) {
                    titleTextView.setText(title);
                }
            }

            LinearLayout contentListView = (LinearLayout) inflate
                    .findViewById(ViewIds.content_layout);
            for (int i = 1; i < contents.length; i++) {
                // getChildAt returns null past the last child, so entries beyond the number of
                // rows in the layout are skipped.
                final TextView itemText = (TextView) contentListView.getChildAt(i - 1);
                if (itemText != null) {
                    String contentStr = contents[i];
                    // An empty entry leaves that row with its layout text and no click listener.
                    if (!InputUtils.isEmpty(contentStr)) {
                        itemText.setText(contentStr);
                        itemText.setOnClickListener(new ItemClickHandler(i, contentStr));

                        // Highlights the row while pressed; the value 3 checked below is
                        // MotionEvent.ACTION_CANCEL, so a touch that slides away also restores the
                        // colour.
                        itemText.setOnTouchListener(new View.OnTouchListener() {

                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if(event.getAction() == MotionEvent.ACTION_DOWN){
                                    // 手指按下时所做的热点变色
                                    itemText.setTextColor(CommonDialogFragment.this.getResources().getColor(ColorRes.white));
                                }
                                else if(MotionEvent.ACTION_UP==event.getAction() ||3==event.getAction())
                                {
                                    // 手指抬起或取消时恢复颜色
                                    itemText.setTextColor(CommonDialogFragment.this.getResources().getColor(ColorRes.rednquestions_q2_answer_text_color));
                                }
                                // Returning false leaves the event unconsumed, so the
                                // ItemClickHandler still gets the click.
                                return false;
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Builds one inflated row per non-empty entry; unlike quick reply, entry 0 is a row, not a
     * title.
     */
    private View createDisturbListView() {
        View inflate = View.inflate(this.getActivity(), LayoutIds.disturb_list_layout_dialog, null);


        TextView titleTextView = (TextView) inflate
                .findViewById(ViewIds.age_dialog_title);

        if (titleIcon != null) {
            titleTextView.setCompoundDrawablesWithIntrinsicBounds(titleIcon, null, null, null);
            titleTextView.setCompoundDrawablePadding((int) getResources().getDimension(DimenRes.dialog_title_icon_padding));
        }

        String[] contents = getArguments().getStringArray("objs");

        LinearLayout contentView = (LinearLayout) inflate.findViewById(ViewIds.content_layout);

        // Clears any placeholder children so only the generated rows remain.
        contentView.removeAllViews();

        if (contents != null && contents.length > 0) {
            for (int i = 0; i < contents.length; i++) {
                String value = contents[i];
                if (!InputUtils.isEmpty(value)) {
                    View itemView = View.inflate(this.getActivity(), LayoutIds.disturb_list_item_layout_dialog, null);

                    View line1 = (View) itemView.findViewById(ViewIds.line_1);
                    View line2 = (View) itemView.findViewById(ViewIds.line_2);

                    // Dividers follow the array index, not the visible row: for {"", "a", "b"} no
                    // row shows line1, row "a" keeps line2 and row "b" hides it.
                    if (i == 0) {
                        line1.setVisibility(View.VISIBLE);
                    } else {
                        line1.setVisibility(View.GONE);
                    }

                    if (i == (contents.length - 1)) {
                        line2.setVisibility(View.GONE);
                    } else {
                        line2.setVisibility(View.VISIBLE);
                    }

                    final TextView itemText = (TextView) itemView.findViewById(ViewIds.textview);
                    itemText.setText(value);
                    // Passes the array index, so skipped empty entries leave gaps in the positions
                    // reported.
                    itemText.setOnClickListener(new ItemClickHandler(i, value));

                    itemText.setOnTouchListener(new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                // 手指按下时所做的热点变色
                                itemText.setTextColor(CommonDialogFragment.this.getResources().getColor(ColorRes.white));
                            } else if (MotionEvent.ACTION_UP == event.getAction() || 3 == event.getAction()) {
                                // 手指抬起或取消时恢复颜色
                                itemText.setTextColor(CommonDialogFragment.this.getResources().getColor(ColorRes.rednquestions_q2_answer_text_color));
                            }
                            return false;
                        }
                    });
                    contentView.addView(itemView);
                }
            }
        }


        return inflate;
    }

    /**
     * Returns null when there is no activity or for a type with no case, such as 0 or 3, and
     * onCreateView then returns that null.
     */
    private View createDialogView() {
        FragmentActivity activity = this.getActivity();
        if (activity == null)
            return null;

        View view = null;

        // The local variable hides the static field of the same name; the next line copies it into
        // the static field so that onCancel can read it later.
        int dialogType = getArguments().getInt("type");
        CommonDialogFragment.dialogType = dialogType;

        //个性化私信弹框
        final int personalLetterDialogType = getArguments().getInt("dialogType");

        switch (dialogType) {
            case 1:
            case 2:
            case 4:
            case 5:
            case 6:
            case 8:
            case 17:
            case 9:
            case 11:
            case 15:
            case 19:
            case 20:
                view = createPullBlackView();
                break;
            case 7: // quick reply
                view = createQuickReplyView();
                break;
            case 10:
                view = createPersonalLetterView( personalLetterDialogType);
                break;
            case 12:
                view = createRealNameView();
                break;
            case 13:
            case 14:
                view = createDisturbListView();
                break;
            case 16:
                view = createDeleteNoticeView( );
                break;
            default:
                break;
        }
        if (view != null) {
            // Types 10, 17 and 9 do not get the tap-outside-to-dismiss handler.
            if (dialogType != 10 && dialogType != 17 && dialogType != 9) {
                view.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if ((v instanceof ViewGroup) == false) {
                            return false;
                        }

                        ViewGroup viewGroup = (ViewGroup) v;
                        // The first child is treated as the visible dialog body; a touch whose
                        // position in root coordinates falls outside its bounds dismisses the
                        // dialog.
                        final View child = viewGroup.getChildAt(0);
                        if (child != null) {
                            float rawY = event.getY();
                            float rawX = event.getX();
                            Rect rect = new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
                            final boolean contain = rect.contains((int) rawX, (int) rawY);
                            if (!contain) {
                                dismiss();
                            }
                            rect.setEmpty();
                        }
                        // Returning false leaves the touch unconsumed.
                        return false;
                    }
                });
            }

        }
        return view;
    }

    private View createQuickReplyView() {
        View view;//加载自定义布局
        view = View.inflate(this.getActivity(), LayoutIds.quick_reply_layout, null);

        bindQuickReplyViews(view);
        return view;
    }

    private View createRealNameView() {
        View view;//加载自定义布局
        // Inflated with the application context rather than the activity.
        view = View.inflate(this.getActivity().getApplicationContext(), LayoutIds.real_name_identification, null);

        bindRealNameContent(view);
        return view;
    }

    /**
     * Clears the shared icon and type, then dismisses allowing state loss, falling back to a plain
     * dismiss if that throws.
     */
    @Override
    public void dismiss() {

        if (titleIcon != null) {
            titleIcon = null;
        }

        CommonDialogFragment.dialogType = -1;

        try {
            super.dismissAllowingStateLoss();
        }catch (Exception e){
            e.printStackTrace();
            super.dismiss();
        }

    }

    /**
     * For type 10 with a filterType of 1 to 5, saves the cancel time under a per-user key.
     * currentTime stays null unless the user's gender is 1, and nothing is saved when there is
     * no current user.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        //判断弹窗类型
        if(dialogType == 10){
            // Stays null unless the current user's gender is 1; the "yyyy-MM-dd HH:mm" pattern
            // gives minute precision.
            String currentTime = null;
            UserBase user = BCApplication.getInstance().getCurrentUser();
            if( user != null && user.getGender() == 1){
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String formatTime = simpleDateFormat.format(new Date());
                currentTime = formatTime;
            }
            //筛选类型
            if (user != null) switch (filterType){
                case 1:
                    //保存当前屏蔽时间
                    AppPreferences.getInstance().saveString(user.getId()+"_sayHelloMsgFilter",currentTime);
                    break;
                case 2:
                    //保存当前屏蔽时间
                    AppPreferences.getInstance().saveString(user.getId()+"_notImgMsgFilter",currentTime);
                    break;
                case 3:
                    //保存当前屏蔽时间
                    AppPreferences.getInstance().saveString(user.getId()+"_diffprovincesMsgFilter",currentTime);
                    break;
                case 4:
                    //保存当前屏蔽时间
                    AppPreferences.getInstance().saveString(user.getId()+"_notConformAgeMsgFilter",currentTime);
                    break;
                case 5:
                    //保存当前屏蔽时间
                    AppPreferences.getInstance().saveString(user.getId()+"_notVerifyIdentityMsgFilter",currentTime);
                    break;
            }

        }
        // Reset before super.onCancel, so the static type and the filter selection are not reused
        // by a later cancel.
        dialogType = -1;
        filterType = -1;
        super.onCancel(dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setStyle is called before super.onCreate so the frameless style and theme are in place
        // when the dialog is created.
        int style = DialogFragment.STYLE_NO_FRAME;
        setStyle(style, StyleRes.AgePickerTheme);

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // All view building is delegated to createDialogView; the supplied inflater and container
        // are not used.
        return createDialogView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the shared listener only when this instance set it.
        if (actionListener != null && listenerOwner == this) {
            actionListener = null;
            listenerOwner = null;
        }

        if (titleIcon != null) {
            titleIcon = null;
        }
    }

    /**
     * Skips the call when already added; if the normal show throws IllegalStateException, the
     * fragment is added through a transaction committed with state loss allowed.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            if (!isAdded()) {
                super.show(manager, tag);
            }
        } catch (IllegalStateException e) {
            if (!isAdded()) {
                e.printStackTrace();
                FragmentTransaction ft = manager.beginTransaction();
                ft.add(this, tag);
                ft.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Stores the array under "objs" and makes the new fragment the listener owner, replacing any
     * earlier listener for all instances.
     */
    public static CommonDialogFragment newInstance(int type, String[] items,
                                                   DialogActionListener listener) {
        CommonDialogFragment fragment = new CommonDialogFragment();

        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putStringArray("objs", items);

        fragment.setArguments(args);

        actionListener = listener;
        listenerOwner = fragment;

        return fragment;
    }

    /**
     * 弹出列表选项,点击回调
     */
    public static CommonDialogFragment newInstance(int type, String[] items,
                                                   ItemClickCallback callback) {
        // Only itemClickCallback is replaced; any actionListener and listenerOwner from an earlier
        // factory call remain.
        CommonDialogFragment fragment = new CommonDialogFragment();

        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putStringArray("objs", items);

        fragment.setArguments(args);

        itemClickCallback = callback;

        return fragment;
    }

    /**
     * Uses the fixed tag "dialog" and does nothing when the fragment is already added.
     */
    public void showDialog(FragmentManager manager) {
        if (!this.isAdded()) {
            try {
                this.show(manager, "dialog");
            } catch (IllegalStateException e){
                e.printStackTrace();
                FragmentTransaction ft = manager.beginTransaction();
                ft.add(this, "dialog");
                ft.commitAllowingStateLoss();
            }

        }
    }

    //个性化私信弹框
    public static CommonDialogFragment newInstance(int type,int dialogType,
                                                   String item,
                                                   DialogActionListener listener) {
        // Stores a single string under "objs" and the layout selector under "dialogType"; used
        // with type 10.
        CommonDialogFragment fragment = new CommonDialogFragment();

        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("objs", item);
        args.putInt("dialogType",dialogType);

        fragment.setArguments(args);

        actionListener = listener;
        listenerOwner = fragment;

        return fragment;
    }

    public static CommonDialogFragment newInstance(int type,
                                                   String item,
                                                   DialogActionListener listener) {
        // Same as the four-argument factory but without "dialogType", so type 10 falls back to the
        // default personal letter layout.
        CommonDialogFragment fragment = new CommonDialogFragment();

        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("objs", item);

        fragment.setArguments(args);

        actionListener = listener;
        listenerOwner = fragment;

        return fragment;
    }


    /**
     * Array mapping: 0 title, 1 upper body as HTML, 2 lower body as HTML, 3 OK text, 4 cancel
     * text; a missing or empty upper body is hidden with GONE, while a missing lower body becomes
     * INVISIBLE and keeps its space.
     */
    private void bindCommonViews(final View root) {

        final TextView titleTextView = (TextView) root
                .findViewById(ViewIds.age_dialog_title);
        final TextView bodyUp = ((TextView) root
                .findViewById(ViewIds.dialog_body_up));
        final TextView bodyBottom = ((TextView) root
                .findViewById(ViewIds.dialog_body_bottom));

        if (titleIcon != null) {
            titleTextView.setCompoundDrawablesWithIntrinsicBounds(titleIcon, null, null, null);
            titleTextView.setCompoundDrawablePadding((int) getResources().getDimension(DimenRes.dialog_title_icon_padding));
        }

        String[] contents = getArguments().getStringArray("objs");

        if (contents != null) {

            if (contents.length > 0) {
                if (!InputUtils.isEmpty(contents[0])) {
                    String title = contents[0];
                    if (!InputUtils.isEmpty(title)) {
                        titleTextView.setText(title);
                    }
                }
            }

            if (contents.length > 1) {
                if (!InputUtils.isEmpty(contents[1])) {
                    String msg = contents[1];
                    if (!InputUtils.isEmpty(msg)) {
                        bodyUp.setText(Html.fromHtml(msg));
                    }
                } else {
                    bodyUp.setVisibility(View.GONE);
                }
            } else {
                bodyUp.setVisibility(View.GONE);
            }

            if (contents.length > 2) {
                if (!InputUtils.isEmpty(contents[2])) {
                    String msg = contents[2];
                    if (!InputUtils.isEmpty(msg)) {
                        bodyBottom.setText(Html.fromHtml(msg));
                        // Made visible explicitly because the branches below may set it INVISIBLE.
                        bodyBottom.setVisibility(View.VISIBLE);
                    }
                } else {
                    bodyBottom.setVisibility(View.INVISIBLE);
                }
            } else {
                bodyBottom.setVisibility(View.INVISIBLE);
            }

            if (contents.length > 3) {
                if (!InputUtils.isEmpty(contents[3])) {
                    String str = contents[3];
                    if (!InputUtils.isEmpty(str)) {
                        ((TextView) root.findViewById(ViewIds.btn_ok))
                                .setText(str);
                    }
                }
            }
            if (contents.length > 4) {
                if (!InputUtils.isEmpty(contents[4])) {
                    String str = contents[4];
                    if (!InputUtils.isEmpty(str)) {
                        ((TextView) root.findViewById(ViewIds.btn_cancel))
                                .setText(str);
                    }
                }
            }

            // 正文多行时调整内容区最小高度
            (new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // The background thread only posts back to the UI thread; if getActivity
                        // returns null the resulting exception is caught and printed.
                        getActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // Runs only when the upper body wraps; with a body height of 110
                                // the minimum becomes 110*2*10/11 = 200 when the lower body is
                                // shown, otherwise 110*2*6/11 = 120.
                                if (bodyUp.getLineCount() > 1) {
                                    int height = bodyUp.getHeight();
                                    LinearLayout layout = (LinearLayout) root.findViewById(ViewIds.layout_content);
                                    if (layout != null) {
                                        if (bodyBottom.isShown()) {
                                            layout.setMinimumHeight(height * 2 * 10 / 11);
                                        }else{
                                            layout.setMinimumHeight(height * 2 * 6 / 11);
                                        }
                                    }
                                    root.invalidate();
                                    // Requests a new layout so the changed minimum height is
                                    // applied.
                                    root.requestLayout();
                                }
                            }
                        });
                    } catch (Exception ignore) {
                        ignore.printStackTrace();
                    }
                }
            })).start();
        }
    }

    /**
     * Selector values 2 to 5 use the filter layout; 1 and any other value use the default layout.
     */
    private View createPersonalLetterView( int dialogType) {
        // 加载自定义布局
        View inflate;
        if(dialogType == 1) {
            inflate = View.inflate(this.getActivity(), LayoutIds.personal_letter_dialog_layout, null);
        }else if(dialogType ==2 || dialogType ==3 || dialogType ==4 || dialogType ==5){
            //筛选类型
            inflate = View.inflate(this.getActivity(), LayoutIds.personal_letter_filter_dialog_layout, null);
        }else{
            inflate = View.inflate(this.getActivity(), LayoutIds.personal_letter_dialog_layout, null);
        }
        Button cancalBtn = (Button) inflate.findViewById(ViewIds.btn_cancel);
        cancalBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != actionListener) {
                    actionListener.onClickCancal();
                }
            }
        });

        Button okBtn = (Button) inflate.findViewById(ViewIds.btn_ok);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != actionListener) {
                    actionListener.onClickOk();
                }
            }
        });

        TextView title = (TextView) inflate.findViewById(ViewIds.dialog_message);
        // Read as a single string, so an array stored by the other factories yields null and hides
        // the message.
        String content = getArguments().getString("objs");

        if (!InputUtils.isEmpty(content)) {
            title.setText(Html.fromHtml(content));
            title.setVisibility(View.VISIBLE);
        }else{
            title.setVisibility(View.GONE);
        }
        return inflate;
    }


    /**
     * Array mapping: 0 title, 1 hint as HTML, 2 OK text; only the OK button is wired, and the hint
     * is hidden when entry 1 is missing or empty.
     */
    private void bindRealNameContent(View inflate) {
        TextView titleTextView = (TextView) inflate
                .findViewById(ViewIds.age_dialog_title);

        if (titleIcon != null) {
            titleTextView.setCompoundDrawablesWithIntrinsicBounds(titleIcon, null, null, null);
            titleTextView.setCompoundDrawablePadding((int) getResources().getDimension(DimenRes.dialog_title_icon_padding));
        }

        TextView okBtn = (TextView) inflate.findViewById(ViewIds.btn_ok);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != actionListener) {
                    actionListener.onClickOk();
                }
            }
        });

        TextView content = (TextView) inflate.findViewById(ViewIds.dialog_hint);

        String[] contents = getArguments().getStringArray("objs");

        if (contents != null && contents.length > 0) {
            if (contents.length > 0 && !InputUtils.isEmpty(contents[0])) {
                String title = contents[0];
                if (!InputUtils.isEmpty(title)) {
                    titleTextView.setText(title);
                }
            }

            if (contents.length > 1 && !InputUtils.isEmpty(contents[1])) {
                String hintStr = contents[1];
                if (!InputUtils.isEmpty(hintStr)) {
                    content.setText(Html.fromHtml(hintStr));
                }
            } else {
                content.setVisibility(View.GONE);
            }

            if (contents.length > 2 && !InputUtils.isEmpty(contents[2])) {
                String buttonText = contents[2];
                if (!InputUtils.isEmpty(buttonText)) {
                    okBtn.setText(buttonText);
                }
            }
        }
    }

    /**
     * Only the "delete" view is wired, and it reports through onClickOk after dismissing.
     */
    private View createDeleteNoticeView() {
        // 加载自定义布局
        View inflate = View.inflate(this.getActivity().getApplicationContext(), LayoutIds.delete_notice_layout, null);
        inflate.findViewById(ViewIds.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != actionListener) {
                    actionListener.onClickOk();
                }
            }
        });
        return inflate;
    }

}
