/*
 * Hosts a web page and gives its scripts a bridge of @JavascriptInterface methods: downloading,
 * sending a hello request, uploading pictures and recorded voice, playing that recording back, and
 * opening other screens. Bridge calls arrive off the UI thread, so work that touches views is
 * posted to uiHandler or runOnUiThread. Native code calls back into the page through runJs, which
 * builds a "javascript:" URL with formatJsMethod and loads it on the UI thread, but only when a
 * network is available. Recording, upload and playback share the dialog, recordEvent, playSound,
 * audioStatus and mAudioManager fields. recordVoice must run first: it creates the dialog,
 * registers for EventBus and builds the player that playVoice and the audio-focus handling rely
 * on.
 */
package com.ixtelin.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.base.media.PlayerListener;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.AppLog;
import com.base.util.AppUtils;
import com.base.util.AudioPlayer;
import com.base.util.ViewUtils;
import com.base.file.ApiInitializer;
import com.base.http.DeviceUtil;
import com.base.http.HttpCallback;
import com.base.text.InputUtils;
import com.base.widget.ImageSelectDialog;
import com.base.widget.LoadingDialog;
import com.google.gson.Gson;
import com.ixtelin.BCApplication;
import com.ixtelin.R;
import com.ixtelin.account.MessageDbManager;
import com.ixtelin.model.Image;
import com.ixtelin.model.MsgBox;
import com.ixtelin.model.PlatformInfo;
import com.ixtelin.model.UserBase;
import com.ixtelin.model.request.SayHelloRequest;
import com.ixtelin.model.request.UploadImgRequest;
import com.ixtelin.model.request.UploadVoiceRequest;
import com.ixtelin.model.response.SayHelloResponse;
import com.ixtelin.model.response.UploadImgResponse;
import com.ixtelin.model.response.UploadVoiceResponse;
import com.ixtelin.holder.ReloadLettersEvent;
import com.ixtelin.holder.EmptyMarkerJ;
import com.ixtelin.holder.NameHolder;
import com.ixtelin.holder.RecordCompleteEvent;
import com.ixtelin.api.ApiClient;
import com.ixtelin.service.DownloadService;
import com.ixtelin.ui.BaseWebViewActivity;
import com.ixtelin.ui.fragment.MessageContenFragment;
import de.greenrobot.event.EventBus;
import com.ixtelin.util.settings.AppPreferences;
import com.ixtelin.util.voice.VoiceFileManager;
import com.ixtelin.widget.RecordVoiceDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import agent.core.SessionAgent;

/**
 * Also listens for audio-focus changes so that playback of the recorded voice stops when another
 * app takes the output.
 */
public class WebViewActivity extends BaseWebViewActivity implements AudioManager.OnAudioFocusChangeListener {

    /**
     * Values held in audioStatus; the focus handler stops playback whenever the status is anything
     * other than AUDIO_STOP.
     */
    public static final int AUDIO_PLAY = 1;
    public static final int AUDIO_PAUSE = 2;
    public static final int AUDIO_STOP = 3;

    private ActionBarFragment actionBarFragment;
    private String mTitle = null;
    private String fromTag = null;
    /**
     * Created lazily by the first recordVoice call. A non-null value also means this activity is
     * registered on EventBus, which is how onDestroy decides whether to unregister.
     */
    private RecordVoiceDialog dialog;
    /**
     * Last completion event received, kept so the upload callback can still pass its filePath to
     * the page.
     */
    private RecordCompleteEvent recordEvent;
    /**
     * Built by initPlay, so it stays null until a recording has been started with a current user
     * present.
     */
    private AudioPlayer playSound;
    /**
     * Suffix appended to the current user's id to name the voice file. recordVoice and playVoice
     * both build the name this way, so playback finds the file that was recorded.
     */
    private String VOICENAMEKEY = "activity520";
    protected View loading;
    /**
     * One toast is kept and reused so that a new message replaces the text of the old one instead
     * of queuing behind it.
     */
    private Toast toastRemaining;
    /**
     * Starts at AUDIO_STOP, so a focus loss before any playback does nothing.
     */
    private int audioStatus = AUDIO_STOP;
    /**
     * Set only in initPlay; onStart and onDestroy skip audio-focus requests while it is null.
     */
    private AudioManager mAudioManager;

    @Override
    protected String urlFormat(boolean isRunned, String url) {
        // Starts from the base class URL and appends the static come_uid from
        // MessageContenFragment. It is joined with '&', so it extends the query string. For
        // example, a come_uid of "42" adds "&comeUid=42"; a blank come_uid leaves the URL
        // unchanged.
        String js_url = super.urlFormat(isRunned, url);
        String come_uid = MessageContenFragment.come_uid;
        if(!InputUtils.isBlankText(come_uid)) {
            js_url += "&comeUid=" + come_uid;
        }
        return js_url;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up after super.onCreate, which sets the layout that contains this fragment.
        actionBarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(R.id.action_bar_fragment);
        actionBarFragment.setLeftImage(R.drawable.btn_back_selector, new ActionBarFragment.LeftClickListener() {

            @Override
            public void onClick(View arg0) {
                SessionAgent.sendEvent(mContext, "btnBack");
                onBackPressed();
            }
        });
        actionBarFragment.setRightImage(R.drawable.btn_refresh_selector, new ActionBarFragment.RightClickListener() {

            @Override
            public void onClick(View arg0) {
                SessionAgent.sendEvent(mContext, "btnRefresh");
                // Refresh reloads the page's current URL and does nothing while there is no
                // webview or the URL is blank.
                if(webview != null) {
                    String url = webview.getUrl();
                    if(!InputUtils.isBlankText(url)) {
                        webview.loadUrl(url);
                    }
                }
            }
        });

        fromTag = getIntent().getStringExtra("from");
        mTitle = getIntent().getStringExtra("title");

        // updateTitle falls back to this string resource when the page supplies no title of its
        // own.
        mTitle = getString(R.string.str_frog_net_love);

        // The spinner view toggled by show_loading and hide_loading.
        loading = findViewById(R.id.loading);
    }

    @Override
    public String getJsInterfaceName() {
        return "beyond";
    }

    @Override
    protected void updateTitle(String title) {
        // Title order is the page's title first, then mTitle, then the app name. Nothing happens
        // until the action bar fragment has been found.
        if(actionBarFragment != null) {
            if(!InputUtils.isBlankText(title)) {
                actionBarFragment.setTitle(title);
            } else {
                if(!InputUtils.isBlankText(mTitle)) {
                    actionBarFragment.setTitle(mTitle);
                } else {
                    actionBarFragment.setTitle(R.string.app_name);
                }
            }
        }
    }

    protected boolean runJs(String funname, String[] params) {
        // Returns false, without queuing anything, when there is no network. A true result means
        // the call was queued, not that the page function ran.
        return loadingJsUrl(formatJsMethod(funname, params));
    }

    protected boolean runJs(String funname) {
        return loadingJsUrl(formatJsMethod(funname, null));
    }

    protected void hide_loading() {
        ViewUtils.hide(loading);
    }

    protected void show_loading() {
        ViewUtils.show(loading);
    }

    // Builds a "javascript:" URL that calls the function with each parameter quoted as a string
    protected String formatJsMethod(String funname, String[] params) {
        String str_js = "";
        if(params == null) {
            str_js = "javascript:" + funname + "()";
        } else {
            String args = "";
            // Each argument is wrapped in single quotes and joined with commas. For example, "f"
            // with {"a","b"} gives javascript:f('a','b'). A null array gives javascript:f(), and
            // so does an empty array, because the loop never runs.
            for(int i = 0; i < params.length; i++) {
                args += (i == 0 ? "'" + params[i] + "'" : ",'" + params[i] + "'");
            }
            str_js = "javascript:" + funname + "(" + args + ")";
        }
        return str_js;
    }

    protected boolean loadingJsUrl(final String js_url) {
        // The network check comes first, so a page function is never queued while offline.
        if(!DeviceUtil.isNetworkAvailable(mContext)) {
            return false;
        }
        // WebView must be driven from the UI thread, and this can be reached from bridge calls on
        // another thread, so the load is posted to uiHandler. Exceptions from loadUrl are logged,
        // not thrown.
        uiHandler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    webview.loadUrl(js_url);
                } catch(Exception e) {
                    AppLog.traceException(e);
                }
            }
        });
        return true;
    }

    @Override
    public String getUrl() {
        // The page address comes from the "url" extra, the same key that startWebView fills for
        // the next screen.
        return getIntent().getStringExtra("url");
    }

    @Override
    @JavascriptInterface
    public void onClosePage() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // While the web history can go back, Back moves back one page and adds a second "close"
        // button to the action bar. That button finishes the screen whatever history remains.
        if(webview != null && webview.canGoBack()) {
            if(actionBarFragment != null) {
                actionBarFragment.setLeftSecondTextAppearance(R.style.title_bar_left2_btn_style);
                actionBarFragment.setLeftSecondText("" + getString(R.string.str_close), new ActionBarFragment.LeftSecondClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        finish();
                        dispearAnimationSet();
                    }
                });
            }
            webview.goBack();
        } else {
            finish();
            dispearAnimationSet();
        }
    }

    private void dispearAnimationSet() {
        // The slide-out-to-right exit animation is used only when the screen was opened with the
        // "pushWapUrl" tag.
        if("pushWapUrl".equals(fromTag)) {
            if(Build.VERSION.SDK_INT > 4) {
                overridePendingTransition(0, R.anim.out_to_right);
            }
        }
    }

    @JavascriptInterface
    public void download(String name, String url, String type) {
        // Only the "install" type is handled: its URL goes to DownloadService. Any other type
        // shows a toast, posted to the UI thread because bridge calls arrive on another thread.
        if(!type.equals("install")) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    AppUtils.showShortToast("" + getString(R.string.str_version_cannot_be_processed));
                }
            });
            return;
        }
        Intent intent = new Intent(mContext, DownloadService.class);
        intent.putExtra("url", url);
        startService(intent);
    }

    @JavascriptInterface
    public void sayHello(final String ids) {
        // A blank id list is ignored. Otherwise a loading dialog is shown on the UI thread and the
        // hello request is sent with the given ids.
        if(!InputUtils.isBlankText(ids)) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    showLoadingDialog("");
                    ApiClient.getInstance().sayHello(new SayHelloRequest(ids, 15), SayHelloResponse.class, new HttpCallback() {

                        @Override
                        public void onResponeStart(final String path) {
                            LoadingDialog loadingDialog = getLoadingDialog();
                            if(loadingDialog != null) {
                                // The callback is captured in a local because inside the listener
                                // below, 'this' would mean the listener rather than this
                                // HttpCallback.
                                final HttpCallback callBack = this;
                                loadingDialog.setOnBackCancelListener(new LoadingDialog.BackCancelListener() {

                                    @Override
                                    public void onBackCancel(DialogInterface dialog) {
                                        // Pressing Back on the loading dialog cancels only this
                                        // request's path, leaving other requests from this
                                        // callback untouched.
                                        if("/msg/sayHello".equals(path)) {
                                            ApiClient.getInstance().cancelRequestFor(callBack, path);
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onSuccess(String path, Object data) {
                            if("/msg/sayHello".equals(path) && data instanceof SayHelloResponse) {
                                SayHelloResponse resp = (SayHelloResponse) data;
                                // isSucceed 0 shows the server message and closes the dialog. 1
                                // turns the dialog into a completed state with the hello icon. Any
                                // other value matches no case, so nothing further happens.
                                switch(resp.getIsSucceed()) {
                                case 0:
                                    AppUtils.showShortToast(resp.getMsg());
                                    dismissLoadingDialog();
                                    break;
                                case 1:
                                    onCompleteLoadingDialog(getResources().getString(R.string.str_sayed_hello_message), getResources().getDrawable(R.drawable.say_hello_completed_icon));
                                    break;
                                }
                            }
                        }

                        @Override
                        public void onLoading(String path, long current, long total) {
                        }

                        @Override
                        public void onFailure(String path, Throwable e, int errorNo, String strMsg) {
                            // On failure the server message is shown, the dialog is closed and any
                            // request still pending for this path is cancelled.
                            AppUtils.showShortToast(strMsg);
                            dismissLoadingDialog();
                            ApiClient.getInstance().cancelRequestFor(this, path);
                        }
                    });
                }
            });
        }
    }

    @JavascriptInterface
    public void startWebView(String url) {
        // Opens the URL in WebViewNewActivity through the same "url" extra; a blank URL is
        // ignored.
        if(!InputUtils.isBlankText(url)) {
            Intent intent = new Intent(mContext, WebViewNewActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

    @Override
    @JavascriptInterface
    public String getEnv(String key) {
        // A blank key returns an empty string before the platform info is read.
        if(InputUtils.isBlankText(key)) {
            return "";
        }
        PlatformInfo info = BCApplication.getInstance().getPlatformInfo2();
        String result = "";
        // Each known key maps to one PlatformInfo field. The numeric fields w, h and netType are
        // turned into text, so a width of 720 comes back as "720". Any unknown key returns "".
        if(key.equals("version")) {
            result = info.getVersion();
        } else if(key.equals("fid")) {
            result = info.getFid();
        } else if(key.equals("platform")) {
            result = info.getPlatform();
        } else if(key.equals("product")) {
            result = info.getProduct();
        } else if(key.equals("phonetype")) {
            result = info.getPhonetype();
        } else if(key.equals("pid")) {
            result = info.getPid();
        } else if(key.equals("w")) {
            result = String.valueOf(info.getW());
        } else if(key.equals("h")) {
            result = String.valueOf(info.getH());
        } else if(key.equals("systemVersion")) {
            result = info.getSystemVersion();
        } else if(key.equals("netType")) {
            result = String.valueOf(info.getNetType());
        } else if(key.equals("imsi")) {
            result = info.getImsi();
        } else if(key.equals("mobileIP")) {
            result = info.getMobileIP();
        } else if(key.equals("pkgName")) {
            result = info.getPkgName();
        }
        return result;
    }

    @JavascriptInterface
    public boolean startSmsActivity(String number, String content) {
        // Reports true when sendSmsTo returned normally and false when it threw any exception.
        try {
            AppUtils.sendSmsTo(this, number, content);
            return true;
        } catch(Exception e) {
            return false;
        }
    }

    @Override
    @JavascriptInterface
    public String getPackageName() {
        // Overrides the Context method so the page can also call it; it answers with the
        // application's package name.
        return BCApplication.getInstance().getPackageName();
    }

    @JavascriptInterface
    public void enterUserSpace(String id, String nickName, String icon, boolean hasSayedHello) {
        // A blank id is ignored. Otherwise a UserBase is filled from the arguments, and a
        // dismissal of the loading dialog is posted to the UI thread.
        if(!InputUtils.isBlankText(id)) {
        	UserBase userBase = new UserBase();
        	userBase.setId(id);
        	userBase.setNickName(nickName);
        	Image image = new Image();
        	image.setThumbnailUrl(icon);
        	userBase.setImage(image);
        	userBase.setSayHello(hasSayedHello);

            uiHandler.post(new Runnable() {

                @Override
                public void run() {
                    dismissLoadingDialog();
                }
            });

        }
    }

    @JavascriptInterface
    public void enterMessageList() {
        // HomeActivity reads the "showMsgTab" tag from the "from" extra.
        Intent intent = new Intent(mContext, HomeActivity.class);
        intent.putExtra("from", "showMsgTab");
        startActivity(intent);
    }

    @JavascriptInterface
    public void verifyIdentity() {
        Intent in=new Intent(mContext,IdentityAuthActivity.class);
        // This screen finishes right after starting identity checks, so leaving that screen does
        // not return here.
        startActivity(in);
        finish();
    }

    /**
     * Lets the user pick a picture and uploads it with the given type.
     */
    @JavascriptInterface
    public void uploadImg(final int type) {
        showInsertSinglePictureDialog(new ImageSelectDialog.ImageAddCallback() {

            @Override
            public void onAddImageFinish(String imageUrl, Bitmap thumbnail) {
                // A blank path from the picker is ignored. A path that cannot be opened only
                // prints a stack trace, and no upload is sent.
                if(!InputUtils.isBlankText(imageUrl)) {
                    String fileName = ApiInitializer.getFileName(imageUrl);
                    try {
                        InputStream inputStream = new FileInputStream(new File(imageUrl));
                        ApiClient.getInstance().uploadImg(new UploadImgRequest(type, inputStream, fileName), UploadImgResponse.class, new HttpCallback() {

                            @Override
                            public void onResponeStart(String path) {
                                // The loading dialog is shown only when the upload path is the
                                // image upload endpoint.
                                if("/photo/uploadImg".equals(path)) {
                                	showLoadingDialog("");
                                }
                            }

                            @Override
                            public void onSuccess(String path, Object data) {
                                dismissLoadingDialog();
                                if(data instanceof UploadImgResponse) {
                                    UploadImgResponse resp = (UploadImgResponse) data;
                                    if(resp == null || resp.getImage() == null) {
                                        return;
                                    }
                                    Image image = resp.getImage();
                                    if(image != null) {
                                        // For types 1 and 3 the returned image also replaces the
                                        // image of the current in-memory user; every type shows
                                        // the success toast.
                                        if(type == 1 || type == 3) {
                                            UserBase userBase = BCApplication.getInstance().getCurrentUser();
                                            if(userBase != null) {
                                                userBase.setImage(image);
                                            }
                                        }
                                        AppUtils.showShortToast("" + getString(R.string.str_pic_up_successfully));
                                    }
                                }
                            }

                            @Override
                            public void onLoading(String path, long current, long total) {
                            }

                            @Override
                            public void onFailure(String path, Throwable e, int errorNo, String strMsg) {
                                dismissLoadingDialog();
                            }
                        });
                    } catch(FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Lets the user pick and crop a head image and uploads it as the portrait.
     */
    @JavascriptInterface
    public void uploadUserPortrait(){
        showInsertCropHeadImageDialog(new ImageSelectDialog.ImageAddCallback() {

            @Override
            public void onAddImageFinish(String imageUrl, Bitmap thumbnail) {
                // Needs both a picked path and a logged-in user. The upload always uses type 1.
                if(!InputUtils.isBlankText(imageUrl) && BCApplication.getInstance().getCurrentUser() != null){
                    String fileName = ApiInitializer.getFileName(imageUrl);
                    try {
                        InputStream inputStream = new FileInputStream(new File(imageUrl));
                        ApiClient.getInstance().uploadImg(new UploadImgRequest(1, inputStream, fileName), UploadImgResponse.class, new HttpCallback() {

                            @Override
                            public void onResponeStart(String path) {
                                showLoadingDialog("");
                            }

                            @Override
                            public void onSuccess(String path, Object data) {
                                dismissLoadingDialog();
                                if(data!=null && data instanceof UploadImgResponse) {
                                	UploadImgResponse response = (UploadImgResponse) data;
                                    if(response != null && response.getImage() != null) {
                                        Image image = response.getImage();
                                        if(image != null) {
                                            UserBase base=BCApplication.getInstance().getCurrentUser();
                                            if(base != null) {
                                                base.setImage(image);
                                            }

                                            // The thumbnail URL is also saved to preferences, so
                                            // it is kept beyond the in-memory user object.
                                            AppPreferences.getInstance().setImageUrl(image.getThumbnailUrl());
                                            AppUtils.showShortToast("" + getString(R.string.str_avatar_head_suc));
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onLoading(String path, long current, long total) {
                            }

                            @Override
                            public void onFailure(String path, Throwable e, int errorNo, String strMsg) {
                            	// On failure a portrait-specific toast is shown before the dialog
                            	// closes.
                            	AppUtils.showShortToast("" + getString(R.string.str_avatar_head_fail));
                                dismissLoadingDialog();
                            }
                        });
                    } catch(IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void recordVoice() {
        // Posted to the UI thread because the dialog and EventBus registration are created here.
        // Registration happens only together with the first dialog, so RecordCompleteEvent and
        // NameHolder events reach the onEventMainThread handlers only after a recording has been
        // requested.
        uiHandler.post(new Runnable() {

            @Override
            public void run() {
                if(dialog == null) {
                    dialog = new RecordVoiceDialog(WebViewActivity.this);
                    EventBus.getDefault().register(WebViewActivity.this);
                }
                UserBase userBase = BCApplication.getInstance().getCurrentUser();
                // With no current user nothing is recorded, and the player is not rebuilt.
                if(userBase != null) {
                    // The recording is named with the user id plus VOICENAMEKEY; playVoice looks
                    // for the file under that same name.
                    dialog.startRecording(userBase.getId() + VOICENAMEKEY);
                    initPlay();
                }
            }
        });
    }

    @JavascriptInterface
    public void stopRecordVoice() {
        // Closes the recording dialog only when it exists and is showing.
        if(dialog != null) {
            if(dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Called on the main thread for each RecordCompleteEvent once the activity is registered. It
     * keeps the event, closes the dialog when recording has finished, then uploads the file as
     * "amr" with its duration and byte count.
     */
    public void onEventMainThread(RecordCompleteEvent recordEvent) {
        this.recordEvent = recordEvent;
        if(recordEvent.finished) {
            dialog.dismiss();
        }
        long total = 0L;
        File file = null;
        InputStream inputStream = null;
        try {
            // If the file cannot be opened, inputStream stays null and total stays 0 when the
            // upload request is built.
            file = new File(recordEvent.filePath);
            inputStream = new FileInputStream(file);
            total = inputStream.available();
        } catch(FileNotFoundException e) {
            e.printStackTrace();
        } catch(IOException e) {
            e.printStackTrace();
            // When available() fails, the size falls back to the file length.
            total = file.length();
        }

        ApiClient.getInstance().uploadVoice(new UploadVoiceRequest(recordEvent.duration, inputStream, "amr", total), UploadVoiceResponse.class, new HttpCallback() {

            @Override
            public void onResponeStart(String path) {
            	showLoadingDialog("");
            }

            @Override
            public void onSuccess(String path, Object data) {
                if(data instanceof UploadVoiceResponse) {
                    UploadVoiceResponse resp = (UploadVoiceResponse) data;
                    String msg = resp.getMsg();
                    int isSucceed = resp.getIsSucceed();
                    if(isSucceed == 1) {
                    	String voiceUrl = resp.getVoiceUrl();
                        if(!InputUtils.isBlankText(voiceUrl)) {
                            runJs("uploadVoice", new String[] {recordEvent.filePath, voiceUrl});
                            if(AppLog.enabled) AppLog.trace("EventRecordComplete voiceUrl " + voiceUrl + ", filePath " + recordEvent.filePath);
                        }
                    }
                    // The server message is shown whether or not the upload succeeded, and the
                    // dialog is closed afterwards in every success case.
                    AppUtils.showShortToast(msg);
                }
                dismissLoadingDialog();
            }

            @Override
            public void onLoading(String path, long current, long total) {
            }

            @Override
            public void onFailure(String path, Throwable e, int errorNo, String strMsg) {
                AppUtils.showShortToast(strMsg);
                dismissLoadingDialog();
            }
        });
    }

    public void initPlay() {
        // The audio manager is also what lets onStart and onDestroy request and give back audio
        // focus.
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Any earlier player is released before a new one is made, so only one player is held at a
        // time.
        release();
        playSound = new AudioPlayer();
        playSound.setPlaybackListener(new PlayerListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // Natural completion goes through stop, which also tells the page that playback is
                // complete.
                stop();
            }

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // On error the player is stopped and released. Returning false leaves the error
                // unhandled by this listener.
                stop();
                release();
                return false;
            }

            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return false;
            }

            public void onBufferingUpdate(MediaPlayer mp, int percent) {
            }

            @Override
            public void rebackDefaultStatus() {
            }
        });
    }

    private void stop() {
        // The page's playComplete runs first, even when there is no player. audioStatus returns to
        // AUDIO_STOP only when a player exists.
        runJs("playComplete");
        if(playSound != null) {
            try {
                playSound.stop();
            } catch(Exception e) {
                // Failures from the player's stop are swallowed and printed only when logging is
                // on.
                if(AppLog.enabled) e.printStackTrace();
            }
            audioStatus = AUDIO_STOP;
        }
    }

    private boolean isPlaying() {
        // Reports false when no player has been built yet.
        if(playSound != null) {
            return playSound.isPlaying();
        }
        return false;
    }

    private void noticeAudioMsg(String txt) {
        // The toast is created once, centred, and later calls only change its text.
        if(toastRemaining == null) {
            toastRemaining = Toast.makeText(mContext, txt, Toast.LENGTH_SHORT);
            toastRemaining.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toastRemaining.setText(txt);
        }
        toastRemaining.show();
    }

    public void onEventMainThread(NameHolder date) {
        // Each NameHolder event posted on the bus shows its name through the shared toast.
        noticeAudioMsg(date.name);
    }

    public void reStart() {
        // Marks the status as playing and resumes the existing player, if there is one.
        audioStatus = AUDIO_PLAY;
        if(playSound != null) {
            playSound.resume();
        }
    }

    @JavascriptInterface
    public void playVoice() {
        UserBase userBase = BCApplication.getInstance().getCurrentUser();
        // Without a logged-in user there is no file name to build, so the call returns silently.
        if(userBase == null) {
            return;
        }
        String url = VoiceFileManager.getInstance().buildFilePath(userBase.getId() + VOICENAMEKEY);
        // A missing file shows a toast and stops here. A blank path skips the check and is still
        // passed on to play.
        if(!InputUtils.isBlankText(url)) {
            File target = new File(url);
            if(!target.exists()) {
                AppUtils.showShortToast("" + getString(R.string.str_no_voice_file_found));
                return;
            }
        }

        if(AppLog.enabled) AppLog.error("play path = " + url);

        // Any current playback is stopped, and the page is told it is complete, before the new
        // path is set.
        if(isPlaying()) {
            stop();
        }
        play(url);
    }

    private void release() {
        if(playSound != null) {
            playSound.release();
        }
    }

    private void play(String path) {
        // The page's startPlay is queued before the path is handed to the player, and the status
        // becomes AUDIO_PLAY even when no player exists.
        runJs("startPlay");
        audioStatus = AUDIO_PLAY;
        if(playSound != null) {
            playSound.setDataSource(path);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When opened with the "advertUrl" tag, closing the screen posts events asking other
        // screens to reload letters and clear a marker.
        if("advertUrl".equals(fromTag)) {
            EventBus.getDefault().post(new ReloadLettersEvent());
            EventBus.getDefault().post(new EmptyMarkerJ());
        }
        // Unregisters only when a dialog exists, because registration happened together with the
        // dialog's creation.
        if(dialog != null) {
            EventBus.getDefault().unregister(WebViewActivity.this);
        }
        if(mAudioManager != null) {
            mAudioManager.abandonAudioFocus(this);
        }
        // Playback is stopped and the player released last, after audio focus has been given back.
        stop();
        release();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Focus is requested only once initPlay has set the manager, so a start before any
        // recording asks for nothing.
        if(mAudioManager != null) {
            mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Both permanent and transient loss stop playback when it is not already stopped. Gaining
        // focus back does not resume anything.
        switch(focusChange) {
        case AudioManager.AUDIOFOCUS_LOSS:
            if(audioStatus != AUDIO_STOP) {
                stop();
            }
            break;

        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            if(audioStatus != AUDIO_STOP) {
                stop();
            }
            break;
        }
    }

    private UserBase analysisGetMemberInfo(String json) {
        UserBase userBase = null;
        // Blank input returns null. Otherwise the "userBase" member is read as a string and parsed
        // with Gson; a missing member gives Gson an empty string.
        if(!InputUtils.isBlankText(json)) {
            try {
                JSONObject root = new JSONObject(json);
                String userBaseGson = root.optString("userBase");
                Gson gson = new Gson();
                userBase = gson.fromJson(userBaseGson, UserBase.class);
            } catch(JSONException e) {
                e.printStackTrace();
                // Malformed JSON returns null, and the error toast is shown only when logging is
                // enabled.
                if(AppLog.enabled) AppUtils.showShortToast("" + getString(R.string.str_error_parsing_member_information));
            }
        }
        return userBase;
    }

    @JavascriptInterface
    public void enterAdminMessage(String memberInfoJson) {
        if(AppLog.enabled) AppLog.trace("enterAdminMessage memberJson " + memberInfoJson);
        // Blank JSON, or JSON that parses to no user, does nothing.
        if(!InputUtils.isBlankText(memberInfoJson)) {
            UserBase userBase = analysisGetMemberInfo(memberInfoJson);
            if(userBase != null) {
                ArrayList<MsgBox> boxList = new 	ArrayList<MsgBox>();
                MsgBox msgBox = new MsgBox();
                // The user is marked read and saved as a single message box before HomeActivity
                // opens with that user under the "pushNotice" tag.
                userBase.setIsRead(1);
                msgBox.setUserBase(userBase);
                boxList.add(msgBox);
                MessageDbManager.getInstance(mContext).saveMsgBoxes(boxList);
                Intent intent = new Intent(mContext, HomeActivity.class);
                intent.putExtra("userBase", userBase);
                intent.putExtra("from", "pushNotice");
                startActivity(intent);
                // The dialog dismissal is posted to the UI thread because this runs on the bridge
                // thread.
                uiHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        dismissLoadingDialog();
                    }
                });
            }
        }
    }

    /**
     * From here to the end, every bridge method has an empty body or returns a fixed null, 0 or
     * false, so a page call to any of them has no effect.
     */
    @JavascriptInterface
    public void audioDownload(String url) {}

    @JavascriptInterface
    public void audioPlay(String url) {}

    @JavascriptInterface
    public void audioStop() {}

    @JavascriptInterface
    public void audioUpload(String path) {}

    @JavascriptInterface
    public void clientGoBack(boolean goBack) {}

    @JavascriptInterface
    public void closePopup() {}

    @JavascriptInterface
    public void destUid(String uid) {}

    /**
     * Always returns 0, whatever params the page passes.
     */
    @JavascriptInterface
    public int easylinkPay(String params) {
        return 0;
    }

    @JavascriptInterface
    public void event(String name) {}

    @JavascriptInterface
    public void forbidBack(boolean forbid) {}

    @JavascriptInterface
    public void freshPage() {}

    /**
     * Returns null, so the page receives no client data.
     */
    @JavascriptInterface
    public String getClientData() {
        return null;
    }

    @JavascriptInterface
    public String getDistance(String latitude, String longitude) {
        return null;
    }

    @JavascriptInterface
    public String getLastId() {
        return null;
    }

    @JavascriptInterface
    public String getLoaclUserInfo(int type) {
        return null;
    }

    @JavascriptInterface
    public String getMailList(String id, int page, int size) {
        return null;
    }

    @JavascriptInterface
    public String getNextMail(String id, int type) {
        return null;
    }

    @JavascriptInterface
    public String getNoticeTime(String key) {
        return null;
    }

    @JavascriptInterface
    public int getNum2(String key) {
        return 0;
    }

    @JavascriptInterface
    public String getSayHellos(String id, int count) {
        return null;
    }

    @JavascriptInterface
    public int getSayhelloNum() {
        return 0;
    }

    @JavascriptInterface
    public int getUnreadMailListNum(int type) {
        return 0;
    }

    @JavascriptInterface
    public String getWelcome() {
        return null;
    }

    @JavascriptInterface
    public void hideNotice() {}

    @JavascriptInterface
    public void imageDownload(String url) {}

    @JavascriptInterface
    public String imageGet(String url) {
        return null;
    }

    /**
     * Always reports false.
     */
    @JavascriptInterface
    public boolean isFreshing() {
        return false;
    }

    @JavascriptInterface
    public int isPop() {
        return 0;
    }

    @JavascriptInterface
    public void jump2tab(int tab, boolean refresh) {}

    @JavascriptInterface
    public void jump2tabWithUrl(int tab, String url) {}

    @JavascriptInterface
    public void loadPage(String url, int type) {}

    @JavascriptInterface
    public void localAdd(String key, String value) {}

    @JavascriptInterface
    public void localDel(String key) {}

    /**
     * Returns null for every key; localPut and localAdd store nothing.
     */
    @JavascriptInterface
    public String localGet(String key) {
        return null;
    }

    @JavascriptInterface
    public void localPut(String key, String value) {}

    @JavascriptInterface
    public void logOut() {}

    @JavascriptInterface
    public void mailRead(String id) {}

    @JavascriptInterface
    public void nextPersonBtnClickable(String clickable) {}

    @JavascriptInterface
    public void onSayHello(String uid) {}

    @JavascriptInterface
    public void postEvent(String event) {}

    @JavascriptInterface
    public void redirectTpMySpace() {}

    @JavascriptInterface
    public void refresh() {}

    @JavascriptInterface
    public void refreshFunction(String function) {}

    @JavascriptInterface
    public void sendSMS(String number, String content) {}

    @JavascriptInterface
    public void setAudio(boolean enabled) {}

    @JavascriptInterface
    public void setBackFlag(boolean flag) {}

    @JavascriptInterface
    public void show360() {}

    @JavascriptInterface
    public void showAudioInputBox(boolean show, String hint, String text) {}

    @JavascriptInterface
    public void showInputBox(String hint) {}

    @JavascriptInterface
    public void showNote2(String title, String content, int type) {}

    @JavascriptInterface
    public void showPage(String url) {}

    @JavascriptInterface
    public void showPopup(String content) {}

    @JavascriptInterface
    public void switch2ChangePassword() {}

    @JavascriptInterface
    public void switch2RegisterPage() {}

    @JavascriptInterface
    public void tempAdd(String key, String value) {}

    @JavascriptInterface
    public void tempDel(String key) {}

    /**
     * Returns null for every key; tempPut and tempAdd store nothing.
     */
    @JavascriptInterface
    public String tempGet(String key) {
        return null;
    }

    @JavascriptInterface
    public void tempPut(String key, String value) {}
}
