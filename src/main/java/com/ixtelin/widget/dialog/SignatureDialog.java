/*
 * Shows a titled text-entry dialog and hands the confirmed, trimmed text to an
 * OnTextConfirmListener. Title, initial text, hint mode and an optional length limit come from the
 * arguments bundle and are read when the view is created. In hint mode the field is hidden and
 * confirming reports an empty string. Confirm taps pass through a 500 ms click lock, and show and
 * dismiss fall back to state-loss-tolerant calls when the host's state is saved.
 */
package com.ixtelin.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.base.http.HttpCallback;
import com.base.text.InputUtils;
import com.base.util.AppLog;
import com.base.util.AppUtils;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;

public class SignatureDialog extends SafeDialogFragment implements View.OnClickListener, HttpCallback {

    private TextView titleView;
    private EditText editText;

    private TextView cancelView;
    private TextView okView;

    private String title;
    private String textInfo;

    private int textLimit;

    /**
     * Read from the "isHintDialog" argument, which newInstance never sets, so dialogs built there
     * get the bundle default of false.
     */
    private boolean isHintDialog = false;
    private OnTextConfirmListener listener;

    // returns false if another click happened within the last 500 ms
    protected boolean checkClick(){
        // Each call re-locks and posts its own release, and an earlier release can clear a later
        // lock. For example, taps at 0 ms (allowed) and 400 ms (refused) are followed by the 0 ms
        // release firing at 500 ms, so a tap at 550 ms is allowed.
        boolean flag= clickLocked;
        clickLocked = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                clickLocked = false;
            }
        }, 500);

        return !flag;
    }
    /**
     * Built with the no-argument constructor, so releases run on the looper of the thread that
     * constructs the dialog.
     */
    public Handler handler = new Handler();
    private boolean  clickLocked=false;



    @Override
    public void dismiss() {
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            super.dismiss();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (ViewIds.tv_input_text_ok == id) {//确定
            // The lock is taken before validation, so even a rejected blank entry blocks another
            // confirm for up to 500 ms.
            if (checkClick()){//防止重复点击操作
                if (isHintDialog) {
                    // Without a listener the dialog stays open and nothing is reported.
                    if (listener != null) {
                        listener.onCallBackText("");
                        dismiss();
                    }
                } else {
                    String info = editText.getText().toString().trim();

                    if (InputUtils.isBlankText(info)) {
                        AppUtils.showShortToast("" + getString(StringRes.str_please_enter_information));
                        return;
                    }
                    if (listener != null) {
                        listener.onCallBackText(info);
                        dismiss();
                    }
                }

            }
        } else if (ViewIds.tv_input_text_cancel == id) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // getArguments is used without a null check, so the dialog needs a bundle such as the one
        // from newInstance; a missing textLimit reads as 0, which skips the watcher below.
        textInfo = getArguments().getString("textInfo");
        title = getArguments().getString("title");
        isHintDialog = getArguments().getBoolean("isHintDialog");
        textLimit = getArguments().getInt("textLimit");
        AppLog.info("个性签名限制字数进来了====="+textLimit);

        View view = inflater.inflate(LayoutIds.input_text_dialog_layout, container, false);

        titleView = (TextView) view.findViewById(ViewIds.tv_input_text_title);
        editText = (EditText) view.findViewById(ViewIds.et_input_text_info);
        cancelView = (TextView) view.findViewById(ViewIds.tv_input_text_cancel);
        okView = (TextView) view.findViewById(ViewIds.tv_input_text_ok);

        titleView.setText(title);

        if (!InputUtils.isBlankText(textInfo)) {
            editText.setText(textInfo);
        }
        cancelView.setOnClickListener(this);
        okView.setOnClickListener(this);

        if (isHintDialog) {
            editText.setVisibility(View.GONE);
        } else {
            editText.setVisibility(View.VISIBLE);
        }

        if (textLimit != 0) {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s != null && s.length() > 0) {
                        int length = s.length();
                        // The toast fires only when the length is exactly the limit. Longer text
                        // is cut back to the limit in afterTextChanged.
                        if (length == textLimit) {
                            AppUtils.showShortToast("" + getString(StringRes.str_enter_a_maximum_ing));
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The delete re-enters this watcher. With a limit of 30, pasting 35 characters
                    // shows no toast at length 35; the cut to 30 fires onTextChanged at exactly
                    // 30, which shows the toast, and the next pass finds nothing to cut.
                    if (textLimit > 0 && s.length() > textLimit) {
                        s.delete(textLimit, s.length());
                    }
                }
            });
        }

        return view;

    }

    /**
     * When the state is already saved, super.show throws IllegalStateException. The fallback then
     * adds the fragment in a transaction committed allowing state loss, and a failure there is
     * only printed.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();

            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            try {
                ft.commitAllowingStateLoss();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }


    /**
     * Stores title, text and limit under the keys onCreateView reads.
     */
    public static SignatureDialog newInstance(String title, String textInfo, int textLimit) {
        SignatureDialog dialog = new SignatureDialog();

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("textInfo", textInfo);
        bundle.putInt("textLimit", textLimit);
        AppLog.info("个性签名限制字数进来了====="+textLimit);

        dialog.setArguments(bundle);
        return dialog;
    }


    /**
     * Returns -1 in place of a back stack entry id when this form of show throws.
     */
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        try {
            return super.show(transaction, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();

            return -1;
        }
    }

    public interface OnTextConfirmListener {
        void onCallBackText(String info);
    }

    public void setListener(OnTextConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponeStart(String url) {

    }

    @Override
    public void onSuccess(String url, Object data) {

    }

    @Override
    public void onFailure(String url, Throwable error, int errorNo, String strMsg) {

    }

    @Override
    public void onLoading(String url, long count, long current) {

    }
}
