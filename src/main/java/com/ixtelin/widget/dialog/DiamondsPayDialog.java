/*
 * Presents a translucent panel of payment choices for buying diamonds and reports the chosen one
 * to a listener as a short string. onCreateView builds the slide animations, inflates the layout
 * and slides the panel in. It then wires the close button and the four option rows to onClick. The
 * ptm, coda and payermax rows are hidden unless the app config sets their flag to 1; the google
 * row is always shown. Each click starts the 500 ms slide-out, and only the end of that animation
 * dismisses the dialog.
 */
package com.ixtelin.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixtelin.BCApplication;
import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;
import com.ixtelin.model.PayUrlCfg;
import com.ixtelin.model.response.GetConfigInfoResponse;

/**
 *
 * 钻石购买支付方式选
 */

public class DiamondsPayDialog extends DialogFragment implements View.OnClickListener{

    /**
     * Panel that slides in and out; null before onCreateView.
     */
    private LinearLayout payPanel;
    private PayTypeListener listener;
    private TranslateAnimation slideInAnimation;
    private TranslateAnimation slideOutAnimation;
    /**
     * Enable flags read from config. A value of 1 shows the matching row and anything else hides
     * it. The flags stay 0 when no config is loaded.
     */
    private int ptmPayEnabled;
    private int codaPayEnabled;
    private int payermaxEnabled;

    public static DiamondsPayDialog newInstance() {
        DiamondsPayDialog fragment = new DiamondsPayDialog();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Both animations move along Y in units of the panel's own height. The slide-in runs from 1
     * (one height below) to 0, and the slide-out runs from 0 to 1.
     */
    private void initAnimations() {
        slideInAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF,
                1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        slideInAnimation.setDuration(500);

        slideOutAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF,
                0, TranslateAnimation.RELATIVE_TO_SELF, 1);
        slideOutAnimation.setDuration(500);
        // The end of the slide-out dismisses the dialog; hidePayPanel never calls dismiss itself.
        slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                DiamondsPayDialog.this.dismiss();
            }
        });
    }

    private void showPayPanel() {
        // Animates only when the panel starts out GONE. If the layout already shows it, the panel
        // appears without the slide.
        if (payPanel != null && View.GONE == payPanel.getVisibility()) {
            payPanel.setVisibility(View.VISIBLE);
            payPanel.startAnimation(slideInAnimation);
        }
    }

    public void setListener(PayTypeListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        try {
            // Allowing state loss lets the animation callback dismiss even after the host has
            // saved its state. The plain dismiss is tried if that throws.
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
        // Each branch starts the slide-out before notifying the listener, so the callback runs
        // while the panel is still animating away. The close button only slides the panel out.
        if (v.getId() == ViewIds.diamonds_dialog_break_im) {
            hidePayPanel();
        }else if (v.getId() == ViewIds.diamonds_ptm_ll) {
            hidePayPanel();
            if (listener != null) {
                listener.payType("ptm");
            }
        }else if (v.getId() == ViewIds.diamonds_google_ll) {
            hidePayPanel();
            if (listener != null) {
                listener.payType("google");
            }
        }
        else if (v.getId() == ViewIds.diamonds_coad_ll) {
            hidePayPanel();
            if (listener != null) {
                listener.payType("coda");
            }
        }
        else if (v.getId() == ViewIds.diamonds_payermax_ll) {
            hidePayPanel();
            if (listener != null) {
                // The payermax row reports "payer", not the full name.
                listener.payType("payer");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The animations must exist before showPayPanel starts the slide-in.
        initAnimations();
        View view = inflater.inflate(LayoutIds.diamonds_dialog_layout, container, false);
        payPanel = (LinearLayout) view.findViewById(ViewIds.diamonds_dialog_ll);
        showPayPanel();
        ((ImageView)view.findViewById(ViewIds.diamonds_dialog_break_im)).setOnClickListener(this);
        LinearLayout ptmLay = (LinearLayout) view.findViewById(ViewIds.diamonds_ptm_ll);
        ptmLay.setOnClickListener(this);
        ((LinearLayout)view.findViewById(ViewIds.diamonds_google_ll)).setOnClickListener(this);
        LinearLayout codaLay = (LinearLayout)view.findViewById(ViewIds.diamonds_coad_ll);
        codaLay.setOnClickListener(this);
        LinearLayout paymaxLay = (LinearLayout)view.findViewById(ViewIds.diamonds_payermax_ll);
        paymaxLay.setOnClickListener(this);
        // A missing config or missing pay settings leave all three flags at 0, which hides those
        // rows.
        GetConfigInfoResponse configInfoResponse = BCApplication.getInstance().getConfigInfo();
        if (null != configInfoResponse) {
            PayUrlCfg payUrlCfg = configInfoResponse.getPayUrlCfg();
            if (null != payUrlCfg) {
                ptmPayEnabled = payUrlCfg.getHasPtmPay();
                codaPayEnabled = payUrlCfg.getHasCodapay();
                payermaxEnabled = payUrlCfg.getHasPayermax();
            }

        }
        if (ptmPayEnabled == 1) {
            ptmLay.setVisibility(View.VISIBLE);
        }else {
            ptmLay.setVisibility(View.GONE);
        }

        if (codaPayEnabled == 1) {
            codaLay.setVisibility(View.VISIBLE);
        }else {
            codaLay.setVisibility(View.GONE);
        }
        if (payermaxEnabled == 1) {
            paymaxLay.setVisibility(View.VISIBLE);
        }else {
            paymaxLay.setVisibility(View.GONE);
        }
        
        return view;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {

            // A normal commit throws once the host has saved its state. The fallback commits
            // allowing state loss and logs any error from that as well.
            super.show(manager, tag);
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            fragmentTransaction.add(this, tag);
            try {
                fragmentTransaction.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void hidePayPanel() {
        // When the panel is null or not visible, no animation starts and this path never dismisses
        // the dialog.
        if (payPanel != null && payPanel.getVisibility() == View.VISIBLE) {
            payPanel.startAnimation(slideOutAnimation);
        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        try {
            return super.show(transaction, tag);
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
            // Returns -1 instead of the commit id when the commit throws.
            return -1;
        }
    }


    /**
     * Receives one of "ptm", "google", "coda" or "payer".
     */
    public interface PayTypeListener {
        public void payType(String type);
    }

}
