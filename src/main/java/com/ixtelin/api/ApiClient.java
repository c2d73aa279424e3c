/*
 * Routes the app's server calls through one shared client. Each endpoint method sends a fixed
 * path, its request and its expected response class through HttpExecutor or RequestManager,
 * usually behind a wrapper built by wrapCallback. The wrapper maps the path to the caller's
 * callback in callbackMap and strips ".do" from the reported path. It then applies app-wide side
 * effects for login, profile, greeting and message results before forwarding to the caller or,
 * failing that, to the shared currentCallback. A successful login resets per-member preferences
 * and caches, stores the session and account, and then fetches the server config that drives push
 * polling. Upload endpoints keep their HttpTask in uploadTaskMap under a key built from the
 * callback's class name and the path, so the cancel methods can stop them by callback, by key or
 * all at once.
 */
package com.ixtelin.api;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.android.volley.Request;

import com.base.util.AppLog;
import com.base.util.date.DateUtils;
import com.base.file.ApiInitializer;
import com.base.http.HttpCallback;
import com.base.util.http.HttpExecutor;
import com.base.http.HttpTask;
import com.base.http.MultipartRequest;
import com.base.util.http.RequestManager;
import com.base.text.InputUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtelin.BCApplication;
import com.ixtelin.account.AccountDb;
import com.ixtelin.account.MessageDbManager;
import com.ixtelin.holder.PushCounter;
import com.ixtelin.holder.VipRenewEvent;
import com.ixtelin.model.AccountInfo;
import com.ixtelin.model.OtherCfg;
import com.ixtelin.model.PlatformInfo;
import com.ixtelin.model.PushCfg;
import com.ixtelin.model.User;
import com.ixtelin.model.db.DBTask;
import com.ixtelin.model.request.BatchSayHelloRequest;
import com.ixtelin.model.request.CanFollowRequest;
import com.ixtelin.model.request.CancelBlackListRequest;
import com.ixtelin.model.request.CancelVideoRequest;
import com.ixtelin.model.request.CardPayOrderRequest;
import com.ixtelin.model.request.ChatingConfirmGiveGiftRequest;
import com.ixtelin.model.request.ChatingSendGiftRequest;
import com.ixtelin.model.request.DelNoticeRequest;
import com.ixtelin.model.request.DeleteImgRequest;
import com.ixtelin.model.request.DeleteMsgRequest;
import com.ixtelin.model.request.DragBlackListRequest;
import com.ixtelin.model.request.EvaluateRequest;
import com.ixtelin.model.request.FilterUnreadRequest;
import com.ixtelin.model.request.FindBindNumRequest;
import com.ixtelin.model.request.FirebaseUploadTokenRequest;
import com.ixtelin.model.request.FollowRequest;
import com.ixtelin.model.request.GetCharmRequest;
import com.ixtelin.model.request.GetFollowListRequest;
import com.ixtelin.model.request.GetLoopMsgRequest;
import com.ixtelin.model.request.GetMsgBoxListRequest;
import com.ixtelin.model.request.GetMsgListRequest;
import com.ixtelin.model.request.GetMsgNoticeRequest;
import com.ixtelin.model.request.GetMsgQARequest;
import com.ixtelin.model.request.GetNearbyUserRequest;
import com.ixtelin.model.request.GetRecentlyVisitorRequest;
import com.ixtelin.model.request.GetSeeMeListRequest;
import com.ixtelin.model.request.GetVerifyCodeRequest;
import com.ixtelin.model.request.GetYuanfenRequest;
import com.ixtelin.model.request.GiftWithDrawRequest;
import com.ixtelin.model.request.GirlGiftWdForRequest;
import com.ixtelin.model.request.GoogleCallbackRequest;
import com.ixtelin.model.request.GoogleOrderRequest;
import com.ixtelin.model.request.InstallSourceAttrRequest;
import com.ixtelin.model.request.IsPayRequest;
import com.ixtelin.model.request.LoginFbRequest;
import com.ixtelin.model.request.LoginRequest;
import com.ixtelin.model.request.MatchLikeRequest;
import com.ixtelin.model.request.ModifyPwdRequest;
import com.ixtelin.model.request.OnlinePlayCommentRequest;
import com.ixtelin.model.request.OnlinePlayDetailsRequest;
import com.ixtelin.model.request.OnlinePlayPraiseRequest;
import com.ixtelin.model.request.OnlinePrivatePraiseRequest;
import com.ixtelin.model.request.PagingRequest;
import com.ixtelin.model.request.PaySecondLevelRequest;
import com.ixtelin.model.request.PrivatePhotoRequest;
import com.ixtelin.model.request.RegisterRequest;
import com.ixtelin.model.request.ReportRequest;
import com.ixtelin.model.request.SayHelloRequest;
import com.ixtelin.model.request.SearchUserRequest;
import com.ixtelin.model.request.SendGiftRequest;
import com.ixtelin.model.request.SendMsgAnswerRequest;
import com.ixtelin.model.request.SendMsgRequest;
import com.ixtelin.model.request.SendVoiceMsgRequest;
import com.ixtelin.model.request.ServiceConfigRequest;
import com.ixtelin.model.request.SetDisturbStateRequest;
import com.ixtelin.model.request.SmsCodeGetRequest;
import com.ixtelin.model.request.UpdateNoticeRequest;
import com.ixtelin.model.request.UploadClientIdRequest;
import com.ixtelin.model.request.UploadImgRequest;
import com.ixtelin.model.request.UploadMyInfoRequest;
import com.ixtelin.model.request.UploadVoiceRequest;
import com.ixtelin.model.request.UserInfoRequest;
import com.ixtelin.model.request.UserMobileLoginRequest;
import com.ixtelin.model.request.VerifyIdentityRequest;
import com.ixtelin.model.request.VerifyPhoneRequest;
import com.ixtelin.model.request.VideoCanTalkTimeRequest;
import com.ixtelin.model.request.VideoChatAcceptRequest;
import com.ixtelin.model.request.VideoChatCancelRequest;
import com.ixtelin.model.request.VideoChatEndRequest;
import com.ixtelin.model.request.VideoChatLaunchRequest;
import com.ixtelin.model.request.VideoChatRefuseRequest;
import com.ixtelin.model.request.VoiceInvitationCancelRequest;
import com.ixtelin.model.response.BatchSayHelloResponse;
import com.ixtelin.model.response.CanFollowResponse;
import com.ixtelin.model.response.CancelBlackListResponse;
import com.ixtelin.model.response.CardPayOrderResponse;
import com.ixtelin.model.response.ChatingSendGiftResponse;
import com.ixtelin.model.response.CheckVersionResponse;
import com.ixtelin.model.response.DelNoticeResponse;
import com.ixtelin.model.response.DeleteImgResponse;
import com.ixtelin.model.response.DeleteMsgResponse;
import com.ixtelin.model.response.DragBlackListResponse;
import com.ixtelin.model.response.FilterUnreadResponse;
import com.ixtelin.model.response.FindBindNumResponse;
import com.ixtelin.model.response.FollowResponse;
import com.ixtelin.model.response.GetCharmResponse;
import com.ixtelin.model.response.GetConfigInfoResponse;
import com.ixtelin.model.response.GetFollowListResponse;
import com.ixtelin.model.response.GetGiftsResponse;
import com.ixtelin.model.response.GetLoopMsgResponse;
import com.ixtelin.model.response.GetMsgBoxListResponse;
import com.ixtelin.model.response.GetMsgListResponse;
import com.ixtelin.model.response.GetMsgNoticeResponse;
import com.ixtelin.model.response.GetMsgQAResponse;
import com.ixtelin.model.response.GetNearbyUserResponse;
import com.ixtelin.model.response.GetPwdResponse;
import com.ixtelin.model.response.GetReceiveGiftsResponse;
import com.ixtelin.model.response.GetRecentlyVisitor;
import com.ixtelin.model.response.GetSeeMeListResponse;
import com.ixtelin.model.response.GetSendGiftsResponse;
import com.ixtelin.model.response.GetVerifyCodeResponse;
import com.ixtelin.model.response.GetYuanfenResponse;
import com.ixtelin.model.response.GiftLoopMsgResponse;
import com.ixtelin.model.response.GiftWithDrawResponse;
import com.ixtelin.model.response.GirlGiftWithDrawResponse;
import com.ixtelin.model.response.GoogleCallbackResponse;
import com.ixtelin.model.response.GoogleOrderResponse;
import com.ixtelin.model.response.InitAppResponse;
import com.ixtelin.model.response.IsPayResponse;
import com.ixtelin.model.response.MeInformResponse;
import com.ixtelin.model.response.ModifyPwdResponse;
import com.ixtelin.model.response.MyInfoResponse;
import com.ixtelin.model.response.OnlinePlayDetailsResponse;
import com.ixtelin.model.response.OnlinePlayResponse;
import com.ixtelin.model.response.OnlinePrivateResponse;
import com.ixtelin.model.response.PaySecondLevelResponse;
import com.ixtelin.model.response.PrivatePhotoResponse;
import com.ixtelin.model.response.RedWrapMyselfResponse;
import com.ixtelin.model.response.RedWrapReceiveResponse;
import com.ixtelin.model.response.ReportResponse;
import com.ixtelin.model.response.ReturnMsgResponse;
import com.ixtelin.model.response.SayHelloResponse;
import com.ixtelin.model.response.SayHiPopupDataResponse;
import com.ixtelin.model.response.SearchUserResponse;
import com.ixtelin.model.response.SendGiftResponse;
import com.ixtelin.model.response.SendMsgAnswerResponse;
import com.ixtelin.model.response.SendMsgResponse;
import com.ixtelin.model.response.SendVoiceMsgResponse;
import com.ixtelin.model.response.ServiceConfigResponse;
import com.ixtelin.model.response.SetDisturbStateResponse;
import com.ixtelin.model.response.UploadImgResponse;
import com.ixtelin.model.response.UploadMyInfoResponse;
import com.ixtelin.model.response.UploadVoiceResponse;
import com.ixtelin.model.response.UserInfoResponse;
import com.ixtelin.model.response.UserReturnResponse;
import com.ixtelin.model.response.VerifyIdentityResponse;
import com.ixtelin.model.response.VerifyPhoneResponse;
import com.ixtelin.model.response.VideoCanTalkTimeResponse;
import com.ixtelin.model.response.VideoChatAcceptResponse;
import com.ixtelin.model.response.VideoChatEndResponse;
import com.ixtelin.model.response.VideoChatLaunchResponse;
import com.ixtelin.model.response.VideoTabUserResponse;
import com.ixtelin.model.response.WhoLoveMeResponse;
import com.ixtelin.push.PushInitializer;
import de.greenrobot.event.EventBus;
import com.ixtelin.util.settings.AppPreferences;
import com.ixtelin.util.settings.MessageDirUtil;

import agent.core.SessionAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {
    /**
     * Set once in the constructor. The upload endpoints submit through it directly so they get an
     * HttpTask back, and executeRequest and cancelRequest also delegate to it.
     */
    private RequestManager requestManager = null;

    /** 用于区分当前的回调函数   */
    private HttpCallback currentCallback = null;

    /** 用于保存regId和CallBack的映射关系   */
    private HashMap<String, HttpCallback> callbackMap = null;

    /**
     * Maps a task key (callback class simple name, a dash, the path) to the HttpTask of a
     * multipart upload. It is created on the first upload and touched only by the upload
     * endpoints, the wrappers' removeUploadTask and the cancel methods.
     */
    private HashMap<String, HttpTask> uploadTaskMap = null;

    /**
     * Filled lazily by getInstance and then reused for the life of the process.
     */
    private static ApiClient instance;

    /**
     * The constructor is public, so code can build instances apart from getInstance. Each such
     * instance has its own callbackMap, uploadTaskMap and currentCallback, and cancelling through
     * one does not touch the others.
     */
    public ApiClient() {
        requestManager = RequestManager.getInstance();
    }

    /**
     * 根据http请求key获取请求回调
     *
     * @param regId
     *            请求id
     * @return httpCallback
     */
    private HttpCallback getCallback(String regId) {
        // Returns the mapped callback when a non-null one exists and makes it the new
        // currentCallback. When the map is absent or holds nothing usable for regId, it returns
        // whatever currentCallback already holds, which may be null or may belong to another path.
        // For example, after wrapCallback("/a", cbA) and wrapCallback("/b", cbB), a lookup of the
        // unmapped "/c" yields cbB.
        HttpCallback cb = null;
        if (callbackMap != null) {
            cb = callbackMap.get(regId);
            if (cb != null) {
                currentCallback = cb;
            }
        }
        return currentCallback;
    }

    /**
     * 从callbackMap中删除callback对象
     *
     * @param regId
     *            请求的url
     */
    private void removeCallback(String regId) {
        // Removing an absent key, or calling before any wrapper has created the map, changes
        // nothing.
        if (callbackMap != null) {
            callbackMap.remove(regId);
        }
    }

    /** 获取实例对象 */

    public static ApiClient getInstance() {
        // The first call builds the shared instance. Every later call returns that same object
        // together with its maps and its currentCallback.
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /** 执行请求 接口*/
    public HttpTask executeRequest(String regId, MultipartRequest params,
                                   String requestUrl, boolean isNeedCache, int method,HttpCallback callback) {
        // Hands the request straight to RequestManager with the caller's own callback. None of the
        // wrapper side effects run, and nothing is added to callbackMap or uploadTaskMap, so the
        // cancel-by-callback paths here cannot find it through those maps.
        return requestManager.execute(regId, params, requestUrl,
                isNeedCache, method, callback);
    }

    /**
     * 去掉.do
     */
    private String stripDoSuffix(String regId) {
        // Cuts the path at the first ".do" found anywhere in it. For example, "/user/login.do"
        // becomes "/user/login", which is the form the onSuccess branches compare against. A path
        // without ".do" comes back unchanged. regId must not be null, since indexOf is called on
        // it.
        String doStr = ".do";
        if (regId.indexOf(doStr) > -1) {
            regId = regId.substring(0, regId.indexOf(doStr));
        }
        return regId;
    }

    /** cancel request*/
    public void cancelRequest(String key) {
        // Cancels through RequestManager by key only. Entries in callbackMap and uploadTaskMap
        // stay in place, unlike with cancelRequestFor.
        requestManager.cancel(key);
    }

    /** 把PlatformInfo转换成JSONObject */
    public static JSONObject toJsonObject(PlatformInfo info) {
        // Serializes the PlatformInfo with Gson and parses that text back into an org.json object.
        // Null input yields null, and so does a JSONException, after its stack trace is printed.
        JSONObject object = null;
        if (info != null) {
            try {
                String json = new Gson().toJson(info, new TypeToken<PlatformInfo>() {}.getType());
                object = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return object;
    }

    /**
     * 处理业务逻辑
     */
    public HttpCallback wrapCallback(String url, HttpCallback callBack) {
        // Public form with no request object. The sayHello branch therefore cannot read a greeting
        // type and always counts a successful greeting.
        return wrapCallback(url, null, callBack, null);
    }

    /**
     * Used where the wrapper must see the request, as sayHello does so that the success branch can
     * read the greeting type.
     */
    private HttpCallback wrapCallback(String url, Object request, HttpCallback callBack) {
        return wrapCallback(url, request, callBack, null);
    }

    /**
     * 处理业务逻辑
     */
    private HttpCallback wrapCallback(final String url, final Object request,
                                      final HttpCallback callBack, Class<GetYuanfenResponse> c) {
        // A blank url is not registered, so its responses resolve only through the callback
        // captured here or through currentCallback. A null callBack is still stored under a
        // non-blank url, and getCallback treats that entry as missing and falls back to
        // currentCallback.
        if (!InputUtils.isBlankText(url)) {
            if (callbackMap == null) {
                callbackMap = new HashMap<String, HttpCallback>();
            }
            // The latest caller for a url replaces any earlier callback mapped to it.
            callbackMap.put(url, callBack);
        }
        // currentCallback is shared by every wrapper this instance creates. It is the fallback
        // target when a wrapper has no callback and no mapping is found for its url, so such a late
        // response can reach whichever caller set it last.
        currentCallback = callBack;
        return new HttpCallback() {
            @Override
            public void onLoading(String paramString, long paramLong1,
                                  long paramLong2) {
                // Progress goes to this wrapper's own callback when it has one. Otherwise it goes
                // to the callback mapped for the stripped path, or else to currentCallback, and
                // whichever is chosen becomes currentCallback.
                paramString = stripDoSuffix(paramString);
                HttpCallback tempCallBack = null;
                tempCallBack = callBack != null ? callBack : getCallback(paramString);
                if (tempCallBack != null) {
                    currentCallback = tempCallBack;
                }
                if (currentCallback != null) {
                    currentCallback.onLoading(paramString, paramLong1,
                            paramLong2);
                }
            }

            @Override
            public void onResponeStart(String paramString) {
                // Picks its target the same way as onLoading. If no callback exists anywhere, the
                // event is dropped.
                paramString = stripDoSuffix(paramString);
                HttpCallback tempCallBack = null;
                tempCallBack = callBack != null ? callBack : getCallback(paramString);
                if (tempCallBack != null) {
                    currentCallback = tempCallBack;
                }
                if (currentCallback != null) {
                    currentCallback.onResponeStart(paramString);
                }
            }

            @Override
            public void onSuccess(String url, Object obj) {
                // The path is stripped first so that every comparison below and the final map
                // lookup use the bare path.
                url = stripDoSuffix(url);
                // All five login-style paths share this branch. A result that is not a
                // UserReturnResponse skips every side effect but is still forwarded to the caller
                // below.
                if ("/user/register".equals(url) || "/user/login".equals(url) || "/user/bgLogin".equals(url) || "/user/fbLogin".equals(url)|| "/user/mobileLogin".equals(url)) {
                    if (obj instanceof UserReturnResponse) {
                        UserReturnResponse info = (UserReturnResponse) obj;
                        //保存用户数据和 sessionId
                        User user = info.getUser();
                        String sessionId = info.getSessionId();
                        String regTime = info.getRegTime();

                        // The flags are copied before onLoginSuccess runs, so they are stored even
                        // when the user is null and onLoginSuccess does nothing.
                        BCApplication application = BCApplication.getInstance();
                        // These setters copy server-driven flags into application-wide state.
                        // showTabFlag, floatRedWrap and isOnlineTabFlag are stored under other
                        // names (loginCount, requestCount, adapterMode), and the screens read
                        // them back through those same names.
                        application.setAuditReleaseFlag(info.getAuditReleaseFlag());
                        application.setPowerRecommendFlag(info.getPowerRecommendFlag());
                        application.setExposureBetweenTime(info.getExposureBetweenTime());
                        application.setPendingWhoLikeYouContent(info.getWhoLikeRemindContent());
                        application.setPendingLoveYouContent(info.getWhoLikeDialogContent());
                        application.setLoginCount(info.getShowTabFlag());
                        application.setIsShowNearByTab(info.getIsShowNearByTab());
                        application.setRequestCount(info.getFloatRedWrap());
                        application.setNearByTabFlag(info.getNearByTabFlag());
                        application.setAdapterMode(info.getIsOnlineTabFlag());
                        application.setOnlineUsers(info.getListUser());

                        // onLoginSuccess gets the stripped url. It uses the url only to skip
                        // saving the account row for a background login.
                        onLoginSuccess(user,sessionId,regTime,url);
                    }

                } else if ("/space/myInfo".equals(url)) {
                    // A profile with a blank id or an id of "0" never replaces the user stored on
                    // the application. Any other profile does replace it.
                    if (obj instanceof MyInfoResponse) {
                        MyInfoResponse response = (MyInfoResponse) obj;
                        User user = response.getUser();
                        if (user != null && !InputUtils.isBlankText(user.getId()) && !"0".equals(user.getId())) {
                            BCApplication application = BCApplication.getInstance();
                            application.setUser(user);
                        }
                    }

                } else if ("/setting/uploadMyInfo".equals(url)) {
                    if (obj instanceof UploadMyInfoResponse) {
                        UploadMyInfoResponse response = (UploadMyInfoResponse) obj;
                        User user = response.getUser();
                        // Uses the same id guard as the myInfo branch before the edited profile
                        // replaces the stored user.
                        if (user != null && !InputUtils.isBlankText(user.getId()) && !"0".equals(user.getId())) {
                            BCApplication application = BCApplication.getInstance();
                            application.setUser(user);
                        }
                    }
                } else if ("/msg/sayHello".equals(url)) {
                    if (obj instanceof SayHelloResponse) {
                        SayHelloResponse response = (SayHelloResponse) obj;
                        // isSucceed 1 means the greeting went through. A PushCounter event with
                        // value 2 is posted, the verify-identity counter rises by one, and the
                        // local greeting count rises by one unless the request's greeting type is
                        // 5. A wrapper built without a request always counts.
                        if (response.getIsSucceed() == 1) {
                            EventBus.getDefault().post(new PushCounter(null, 2));

                            if(request instanceof SayHelloRequest){
                                if(((SayHelloRequest)request).getSayHelloType() != 5){
                                    updateSayHelloCount(1);//更新打招呼时间和次数
                                }
                            }else{
                                updateSayHelloCount(1);//更新打招呼时间和次数
                            }
                            BCApplication application = BCApplication.getInstance();
                            application.setVerifyIdentityCount(application.getVerifyIdentityCount() + 1);
                        }
                        //系统异常问题汇报
                        else if (response.getIsSucceed() == 3) {
                            // isSucceed 3 broadcasts code -30 together with the server message, on
                            // the same action the other greeting errors use.
                            Intent errorIntent = new Intent("com.base.SHOW_SAYHELLO_ERROR");
                            errorIntent.putExtra("errorCode", -30);
                            errorIntent.putExtra("errorMsg", response.getMsg());
                            BCApplication.getInstance().sendBroadcast(errorIntent);
                        }

                        //根据返回对象错误类型显示对应错误提示
                        int errorCode = 0;
                        // These errType checks run whatever isSucceed was. One response can
                        // therefore send two broadcasts: isSucceed 3 with errType -99 sends -30
                        // and then -99. Only -99, -100 and -101 are broadcast here, and those
                        // intents carry no message.
                        if (response.getErrType() == -99) {
                            errorCode = -99;
                            Intent intent = new Intent("com.base.SHOW_SAYHELLO_ERROR");
                            intent.putExtra("errorCode", errorCode);
                            BCApplication.getInstance().sendBroadcast(intent);
                        } else if (response.getErrType() == -100) {
                            errorCode = -100;
                            Intent intent = new Intent("com.base.SHOW_SAYHELLO_ERROR");
                            intent.putExtra("errorCode", errorCode);
                            BCApplication.getInstance().sendBroadcast(intent);
                        } else if (response.getErrType() == -101) {
                            errorCode = -101;
                            Intent intent = new Intent("com.base.SHOW_SAYHELLO_ERROR");
                            intent.putExtra("errorCode", errorCode);
                            BCApplication.getInstance().sendBroadcast(intent);
                        }

                    }
                } else if("/msg/sendMsg".equals(url)){
                    if(obj instanceof SendMsgResponse){
                        SendMsgResponse response = (SendMsgResponse) obj;
                        // An errType of -1 on sendMsg is reported through the greeting-error
                        // action with code -102. The response still reaches the caller afterwards.
                        if(response != null && response.getErrType()==-1){
                            Intent errorIntent = new Intent("com.base.SHOW_SAYHELLO_ERROR");
                            errorIntent.putExtra("errorCode", -102);
                            BCApplication.getInstance().sendBroadcast(errorIntent);
                        }
                    }
                }
                // Forwarding happens after all side effects. Without a caller's callback and with
                // none mapped for url, the result goes to currentCallback, which may belong to
                // another request.
                HttpCallback tempCallBack = callBack != null ? callBack : getCallback(url);
                // The log shows the previous currentCallback before it may be replaced just below.
                if( AppLog.enabled ) AppLog.debug("analysisCallBack apiName " + url + ", mCallBack " + String.valueOf(currentCallback) + ", tempCallBack " + tempCallBack);
                if (tempCallBack != null) {
                    currentCallback = tempCallBack;
                }
                if (currentCallback != null) {
                    currentCallback.onSuccess(url, obj);
                    // The mapping is removed only after delivery, so a later response on the same
                    // url without a callback of its own falls back to currentCallback.
                    removeCallback(url);
                    removeUploadTask(callBack, url);
                }
            }

            @Override
            public void onFailure(String url, Throwable paramThrowable,
                                  int paramInt, String paramString) {
                // Codes -99 and 501 broadcast a reset-login or auth-failed intent first. -99 keeps
                // its message for the caller, while 501 forwards a null message. Because these are
                // earlier branches, a sayHello failure with either code never reaches
                // handleSayHelloError.
                url = stripDoSuffix(url);
                // 需要重新登录
                if(paramInt == -99){
                    Intent intent = new Intent("com.base.RESET_LOGIN");
                    intent.putExtra("errorCode",paramInt);
                    intent.putExtra("errorMsg",paramString);
                    BCApplication.getInstance().sendBroadcast(intent);
                }else if(paramInt == 501){ // 认证失败
                    Intent intent = new Intent("com.base.AUTH_FAILED");
                    intent.putExtra("errorCode", paramInt);
                    intent.putExtra("errorMsg", paramString);
                    BCApplication.getInstance().sendBroadcast(intent);
                    paramString = null;
                }else if(paramInt == -999) {
                    TextView tv = (TextView) currentCallback;
                    tv.setText("test");
                    return;
                }else if ("/msg/sayHello".equals(url)) {
                    paramString = handleSayHelloError(paramInt, paramString);
                }


                // Failure delivery chooses its target exactly as success does. It then drops the
                // url mapping and any upload task stored under this wrapper's callback and url.
                HttpCallback tempCallBack = callBack != null ? callBack : getCallback(url);
                if (tempCallBack != null) {
                    currentCallback = tempCallBack;
                }
                if (currentCallback != null) {
                    currentCallback.onFailure(url, paramThrowable, paramInt, paramString);
                    removeCallback(url);
                    removeUploadTask(callBack, url);
                }
            }
        };
    }

    /**
     * The key is rebuilt from the wrapper's original callback, so a wrapper with a null callback
     * removes the "unknown-" entry for that path. Nothing happens until the first upload has
     * created the map.
     */
    private void removeUploadTask(HttpCallback callBack, String regId){
        if(uploadTaskMap != null){
            uploadTaskMap.remove(buildTaskKey(callBack, regId));
        }
    }

    /**
     * The endpoints below follow one pattern: a fixed path, the request or null, the expected
     * response class, a callback and a task key from buildTaskKey, sometimes with a Volley
     * priority. Passing a wrapped callback registers the path in callbackMap and turns on the
     * shared side effects. The key lets cancelByCallback find the request by the callback's class.
     */
    public void initApp(Class<InitAppResponse> responseClass,HttpCallback callBack){
        HttpExecutor.send("/sys/initApp",null,responseClass,wrapCallback("/sys/initApp",callBack),buildTaskKey(callBack,"/sys/initApp"));
    }

    /**
     * The wrapper has no logout branch, so this class leaves the stored session, user and
     * preferences as they are when the call returns.
     */
    public void logout(Class<ReturnMsgResponse> responseClass,HttpCallback callBack) {
        HttpExecutor.send("/user/logout", null, responseClass, wrapCallback("/user/logout", callBack), buildTaskKey(callBack, "/user/logout"));
    }

    public void register(RegisterRequest request, Class<UserReturnResponse> responseClass,HttpCallback callBack){
        // Registration and the logins use IMMEDIATE priority, which Volley serves ahead of normal
        // requests. A UserReturnResponse on these paths triggers the login side effects in the
        // wrapper before the caller is notified.
        HttpExecutor.send("/user/register", request, responseClass, wrapCallback("/user/register", callBack), buildTaskKey(callBack, "/user/register"),Request.Priority.IMMEDIATE);
    }

    public void login(LoginRequest request, Class<UserReturnResponse> responseClass,HttpCallback callBack){
        HttpExecutor.send("/user/login", request, responseClass, wrapCallback("/user/login", callBack), buildTaskKey(callBack, "/user/login"),Request.Priority.IMMEDIATE);
    }

    public void fbLogin(LoginFbRequest request, Class<UserReturnResponse> responseClass,HttpCallback callBack){
        HttpExecutor.send("/user/fbLogin", request, responseClass, wrapCallback("/user/fbLogin", callBack), buildTaskKey(callBack, "/user/fbLogin"),Request.Priority.IMMEDIATE);
    }

    public void bgLogin(Class<UserReturnResponse> responseClass,HttpCallback callBack){
        // No task key is passed here, unlike the other logins. Its success still runs
        // onLoginSuccess, which skips saving the account row for this path.
        HttpExecutor.send("/user/bgLogin",null,responseClass,wrapCallback("/user/bgLogin",callBack),null,Request.Priority.IMMEDIATE);
    }

    public void getMyInfo(Class<MyInfoResponse> responseClass,HttpCallback callBack){
        // IMMEDIATE priority. On success the wrapper replaces the stored user with the returned
        // profile when its id passes the guard.
        HttpExecutor.send("/space/myInfo", null, responseClass, wrapCallback("/space/myInfo", callBack), buildTaskKey(callBack, "/space/myInfo"),Request.Priority.IMMEDIATE);
    }

    public void getMyRedPacket(Class<RedWrapMyselfResponse> responseClass,HttpCallback callBack){
        // Wrapped with no special branch, so the result only reaches the caller or, without one,
        // the mapped or current callback.
        HttpExecutor.send("/redpacket/myRedPacket", null, responseClass, wrapCallback("/redpacket/myRedPacket", callBack), buildTaskKey(callBack, "/redpacket/myRedPacket"));
    }

    public void getSayHiPopupData(Class<SayHiPopupDataResponse> responseClass,HttpCallback callBack){
        // Passes the caller's callback unwrapped. No path is recorded in callbackMap,
        // currentCallback is not touched, and a failure here raises no reset-login or auth-failed
        // broadcast.
        HttpExecutor.send("/recommend/sayHiPopupData", null, responseClass, callBack, buildTaskKey(callBack, "/recommend/sayHiPopupData"));
    }

    public void getMsgQA(GetMsgQARequest request, Class<GetMsgQAResponse> responseClass,HttpCallback callBack){
        // IMMEDIATE priority. The generic wrapper routes the result with no extra side effects for
        // this path.
        HttpExecutor.send("/msg/getMsgQA", request, responseClass, wrapCallback("/msg/getMsgQA", callBack), buildTaskKey(callBack, "/msg/getMsgQA"),Request.Priority.IMMEDIATE);
    }

    public void sendMsgAnswer(SendMsgAnswerRequest request, Class<SendMsgAnswerResponse> responseClass,HttpCallback callBack){
        HttpExecutor.send("/msg/sendMsgAnswer", request, responseClass, wrapCallback("/msg/sendMsgAnswer", callBack), buildTaskKey(callBack, "/msg/sendMsgAnswer"));
    }

    public void getMsgBoxList(GetMsgBoxListRequest request, Class<GetMsgBoxListResponse> responseClass,HttpCallback callBack){
        // Unwrapped and IMMEDIATE, like getMsgList, so message lists bypass callbackMap and the
        // shared failure broadcasts.
        HttpExecutor.send("/msg/getMsgBoxList", request, responseClass, callBack, buildTaskKey(callBack, "/msg/getMsgBoxList"),Request.Priority.IMMEDIATE);
    }

    public void getMsgList(GetMsgListRequest request, Class<GetMsgListResponse> responseClass,HttpCallback callBack){
        HttpExecutor.send("/msg/getMsgList", request, responseClass, callBack, buildTaskKey(callBack, "/msg/getMsgList"),Request.Priority.IMMEDIATE);
    }

    public void deleteMsg(DeleteMsgRequest request, Class<DeleteMsgResponse> responseClass, HttpCallback callBack) {
        // Wrapped with IMMEDIATE priority and no path-specific handling.
        HttpExecutor.send("/msg/deleteMsg", request, responseClass, wrapCallback("/msg/deleteMsg", callBack), buildTaskKey(callBack, "/msg/deleteMsg"),Request.Priority.IMMEDIATE);
    }

    public void getReceiveGifts(Class<GetReceiveGiftsResponse> response, HttpCallback httpCallback) {
        // The gift lookups below are wrapped and use normal priority. No wrapper branch matches
        // their paths.
        HttpExecutor.send("/gift/getReceiveGifts", null, response, wrapCallback("/gift/getReceiveGifts",httpCallback), buildTaskKey(httpCallback, "/gift/getReceiveGifts"));
    }

    public void getSendGifts(Class<GetSendGiftsResponse> response, HttpCallback httpCallback) {
        HttpExecutor.send("/gift/getSendGifts", null, response, wrapCallback("/gift/getSendGifts",httpCallback), buildTaskKey(httpCallback, "/gift/getSendGifts"));
    }

    public void findGiftWithDrawConfigs(Class<GirlGiftWithDrawResponse> response, HttpCallback httpCallback) {
        HttpExecutor.send("/gift/findGiftWithDrawConfigs", null, response, wrapCallback("/gift/findGiftWithDrawConfigs",httpCallback), buildTaskKey(httpCallback, "/gift/findGiftWithDrawConfigs"));
    }


    public void sendMsg(SendMsgRequest request, Class<SendMsgResponse> responseClass,HttpCallback callBack){
        // The wrapper watches this path and turns errType -1 into the -102 greeting-error
        // broadcast before the caller sees the result.
        HttpExecutor.send("/msg/sendMsg", request, responseClass, wrapCallback("/msg/sendMsg", callBack), buildTaskKey(callBack, "/msg/sendMsg"));
    }

    public void sendVoiceMsg(SendVoiceMsgRequest request,Class<SendVoiceMsgResponse> responseClass,HttpCallback callBack){
        HttpTask task = null;
        // Uploads go through RequestManager.submit rather than HttpExecutor so that the HttpTask
        // can be kept for cancelling. request must not be null, because its params are read here
        // before anything else.
        task = requestManager.submit("/msg/sendVoiceMsg", request.getParams(), responseClass, wrapCallback("/msg/sendVoiceMsg", callBack));
        if(request != null){
            try {
                // The request's file stream is closed as soon as submit returns. An IOException on
                // close is only printed and does not stop the task from being recorded.
                InputStream inputStream = request.getFile();
                if(inputStream != null){
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Stored under the caller's callback class and this path, replacing any earlier task with
        // the same key. The wrapper removes it again when it delivers a success or failure.
        putUploadTask(callBack, "/msg/sendVoiceMsg", task);
    }
    public void sendCancelVoiceReplyMsg(VoiceInvitationCancelRequest request,Class<ReturnMsgResponse> responseClass,HttpCallback callBack) {
        // Wrapped with no path-specific handling; the task key comes from the caller's callback.
        HttpExecutor.send("/msg/sendCancelVoiceReplyMsg", request, responseClass, wrapCallback("/msg/sendCancelVoiceReplyMsg", callBack),
            buildTaskKey(callBack, "/msg/sendCancelVoiceReplyMsg"));
    }
    public void delNotice(DelNoticeRequest request, Class<DelNoticeResponse> responseClass,HttpCallback callBack){
        // Wrapped and routed only; no wrapper branch matches this path.
        HttpExecutor.send("/msg/delNotice", request, responseClass, wrapCallback("/msg/delNotice", callBack), buildTaskKey(callBack, "/msg/delNotice"));
    }

    public void isPay(IsPayRequest request,Class<IsPayResponse> responseClass,HttpCallback callBack){
        // Unwrapped, so neither callbackMap nor the shared broadcasts take part. The same holds
        // for findBindNum below.
        HttpExecutor.send("/user/isPay", request, responseClass, callBack, buildTaskKey(callBack, "/user/isPay"));
    }
    public void findBindNum(FindBindNumRequest request, Class<FindBindNumResponse> responseClass, HttpCallback callBack) {
        HttpExecutor.send("/setting/findBindNum", request, responseClass, callBack, buildTaskKey(callBack, "/setting/findBindNum"));
    }

    /**
     * Only a change of member id resets state. The message and video cursors go back to "0", the
     * new id and an empty image url are stored, caches and notifications are cleared, and a
     * session-update broadcast goes out. Logging in again as the same member skips all of that.
     * memberId must not be null, since equals is called on it.
     */
    private void clearSession(String memberId){
        AppPreferences appPreferences = AppPreferences.getInstance();
        String lastMemberId = appPreferences.getUserId();
        if(!memberId.equals(lastMemberId)){
            //更换用户时重置消息记录
            appPreferences.setMessageTime("0");
            appPreferences.setMessageBoxId("0");
            appPreferences.setUserId(memberId);
            appPreferences.setImageUrl("");
            appPreferences.setVideoMessageBoxId("0");
            appPreferences.setVideoMessageTime("0");
            //尝试清除缘分缓存
            BCApplication application = BCApplication.getInstance();
            // Each cleanup step sits in its own try block. A failure in one, such as a cache that
            // cannot be cleared, is printed and the next step still runs.
            try {
                application.initPrimaryLoader();
                boolean hasMessageDir = MessageDirUtil.hasMessageDir(application);
                if(AppLog.enabled) AppLog.trace("登录 删除缘分缓存是否成功：" + hasMessageDir);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //尝试清空图片缓存
            try {
                application.clearImageCaches();
                application.clearCache();
                application.getHelper().getCache().clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
            //尝试取消所有通知
            try {
                // NotificationManager.cancelAll removes every notification this app has posted, so
                // nothing shown for the previous member stays on screen.
                NotificationManager notificationManager = (NotificationManager)application.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancelAll();
            } catch (Exception e) {
                e.printStackTrace();
            }

            //通知服务
            application.sendBroadcast(new Intent("com.base.UPDATE_SESSION_ID"));
        }
        //登录的时候开启通知
        appPreferences.setOpenNewMessagePush(true);
        //刷新标记
        if(appPreferences.isInitClient()){
            // The init-client flag is cleared on every login, whether or not the member changed,
            // just as new-message push is switched back on above.
            appPreferences.setInitClient(false);
        }
    }

    /**
     * 登录成功后保存用户数据和sessionId
     */
    public void onLoginSuccess(User user, String sessionId, String regTime, String url) {
        // A null user makes the whole method a no-op, including the config fetch. Otherwise the
        // steps run in this order: clear the API and video caches, reset per-member state through
        // clearSession, store id, session and login time, cache the user and session details, save
        // the account, and request the config.
        if (user != null) {
            //清除缓存记录
            try {
                // A failure while clearing either cache is printed and does not stop the login
                // from completing.
                ApiInitializer.clearCache();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                boolean clearVideoCache = ApiInitializer.clearVideoCache();
                if (AppLog.enabled) {
                    AppLog.infoWithTag("Test", "清空视频缓存：" + clearVideoCache);
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            //更新消息时间戳和用户id
            String memberId = user.getId();
            // This must run before setUserId below, because clearSession compares against the
            // stored previous value to decide whether the account changed.
            clearSession(memberId);

            //保存sessionId和修改登录时间
            AppPreferences appPreferences = AppPreferences.getInstance();
            // The id is written here on every login. It is therefore stored even when clearSession
            // skipped its reset because the member was unchanged.
            appPreferences.setUserId(memberId);
            appPreferences.setSessionId(sessionId);
            // Login time is stored as text in the pattern yyyy-MM-dd HH:mm:ss.
            appPreferences.setLastLoginTime(DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
            //更新登录用户信息
            BCApplication basicApplication = BCApplication.getInstance();
            basicApplication.setUser(user);
            // A blank regTime is saved as an empty string instead of being passed through as is.
            SessionAgent.saveRegTime(basicApplication, InputUtils.isBlankText(regTime) ? "" : regTime);

            //登录的时候清除本地信息
            MessageDbManager.getInstance().cleanupOldData();

            SessionAgent.saveIdentifier(basicApplication, memberId);
            // Gender is saved through SessionAgent as the string form of its numeric value.
            SessionAgent.saveSex(basicApplication, String.valueOf(user.getGender()));

            //保存用户信息
            AccountInfo userInfo = new AccountInfo();
            userInfo.setPassword(user.getPassword());
            userInfo.setAccount(user.getAccount());
            // An account row is saved only when the account is non-blank and the login was not a
            // background login. The password copied above is stored with it, together with the
            // member id and the current time.
            if (!InputUtils.isBlankText(userInfo.getAccount()) && !"/user/bgLogin".equals(url)) {
                userInfo.setMemberId(user.getId());
                userInfo.setTime(DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
                AccountDb.getInstance(basicApplication).save(userInfo);
            }
            // Ends by requesting the server config. Its handler stores the config and push polling
            // times and may start push setup.
            getConfigInfo(GetConfigInfoResponse.class);
        }
    }

    private String handleSayHelloError(int errorCode, String errorMsg) {
        // For the five listed codes, the error is broadcast with its message and null is returned,
        // so the caller's failure callback receives no message. Any other code returns errorMsg
        // unchanged. For example, -21 broadcasts and returns null, while -22 returns its message.
        if (errorCode == -40 || errorCode == -21 || errorCode == -19 || errorCode == -13 || errorCode == -6) {
            Intent errorIntent = new Intent("com.base.SHOW_SAYHELLO_ERROR");
            errorIntent.putExtra("errorCode", errorCode);
            errorIntent.putExtra("errorMsg", errorMsg);
            BCApplication.getInstance().sendBroadcast(errorIntent);
            errorMsg = null;
        }
        return errorMsg;
    }

    /**
     * 更新sayHello次数
     */
    private void updateSayHelloCount(int count) {
        // Adds count to the stored dialog counter and stamps the current time on the login task.
        // With a stored count of 2 and a count of 3, the new value is 5. Without a login task,
        // nothing is recorded.
        MessageDbManager instance = MessageDbManager.getInstance();
        DBTask dbTask = instance.getLoginTask();
        if (dbTask != null) {
            String currentTime = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss");
            dbTask.setLastSayHelloTime(currentTime);
            int loadCount = dbTask.getShowSayHelloDialogCount();
            dbTask.setShowSayHelloDialogCount(loadCount + count);
            instance.updateLoginTask(dbTask);
        }
    }

    public void uploadImg(UploadImgRequest request, Class<UploadImgResponse> responseClass, HttpCallback callBack) {
        // Same upload pattern as sendVoiceMsg, with params taken from getHttpRequestParams.
        // request must not be null, because it is read before the later null check.
        HttpTask task = requestManager.submit("/photo/uploadImg", request.getHttpRequestParams(), responseClass, wrapCallback("/photo/uploadImg", callBack));
        if(request != null){
            try {
                InputStream inputStream = request.getFile();
                if(inputStream != null){
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The task is stored so that cancelByCallback, cancelAll2 or cancelRequestFor can stop the
        // upload later.
        putUploadTask(callBack, "/photo/uploadImg", task);
    }

    public void deleteImg(DeleteImgRequest request, Class<DeleteImgResponse> responseClass, HttpCallback callBack) {
        // Wrapped and routed only, like getMsgNotice below.
        HttpExecutor.send("/photo/deleteImg", request, responseClass, wrapCallback("/photo/deleteImg", callBack), buildTaskKey(callBack, "/photo/deleteImg"));
    }

    public void getMsgNotice(GetMsgNoticeRequest request, Class<GetMsgNoticeResponse> responseClass, HttpCallback callBack) {
        HttpExecutor.send("/msg/getMsgNotice", request, responseClass, wrapCallback("/msg/getMsgNotice", callBack), buildTaskKey(callBack, "/msg/getMsgNotice"));
    }

    public void batchSayHello(final BatchSayHelloRequest request, Class<BatchSayHelloResponse> responseClass, final HttpCallback callBack) {
        // Builds its own wrapper instead of using wrapCallback. Nothing enters callbackMap,
        // currentCallback is left alone, loading progress is dropped, and no reset-login or
        // auth-failed broadcasts fire for this call.
        final HttpCallback httpCallback = new HttpCallback() {
            @Override
            public void onLoading(String paramString, long paramLong1, long paramLong2) {
            }

            @Override
            public void onSuccess(String apiName, Object obj) {
                if("/msg/batchSayHello".equals(apiName)){
                    if(obj instanceof BatchSayHelloResponse){
                        BatchSayHelloResponse response = (BatchSayHelloResponse) obj;
                        if(response.getIsSucceed() == 1){
                            try{
                                // Counts one greeting per listed uid, so 4 uids add 4. Any
                                // exception, such as from a null list, is swallowed so that the
                                // caller is still notified below.
                                updateSayHelloCount(request.getListUid().size());
                            }catch(Exception e){
                            }
                        }
                    }
                }
                if(callBack != null){
                    callBack.onSuccess(apiName, obj);
                }
            }

            @Override
            public void onFailure(String apiName, Throwable paramThrowable, int paramInt, String paramString) {
                if("/msg/batchSayHello".equals(apiName)){
                    // Failures go through handleSayHelloError, which may null the message before
                    // it is forwarded.
                    paramString = handleSayHelloError(paramInt, paramString);
                }
                if(callBack != null){
                    callBack.onFailure(apiName, paramThrowable, paramInt, paramString);
                }
            }

            @Override
            public void onResponeStart(String paramString) {
                if(callBack != null){
                    callBack.onResponeStart(paramString);
                }
            }
        };
        // The task key is built from the caller's callback rather than the inner wrapper, so
        // cancelByCallback with the caller's callback matches this request.
        HttpExecutor.send("/msg/batchSayHello", request, responseClass, httpCallback, buildTaskKey(callBack, "/msg/batchSayHello"));

    }

    public void modifyPwd(ModifyPwdRequest request, Class<ModifyPwdResponse> response, HttpCallback httpCallback) {
        // Wrapped and routed only; no wrapper branch matches this path.
        HttpExecutor.send("/setting/modifyPwd", request, response, wrapCallback("/setting/modifyPwd", httpCallback), buildTaskKey(httpCallback, "/setting/modifyPwd"));
    }

    public void setDisturbState(final SetDisturbStateRequest request, Class<SetDisturbStateResponse> response, final HttpCallback httpCallback) {
        // Attaches the original request to the response so the caller can tell which state was
        // set.
        final HttpCallback httpCallbackTemp = new HttpCallback() {

            @Override
            public void onLoading(String paramString, long paramLong1, long paramLong2) {
                if (httpCallback != null) {
                    httpCallback.onLoading(paramString, paramLong1, paramLong2);
                }
            }

            @Override
            public void onResponeStart(String paramString) {
                if (httpCallback != null) {
                    httpCallback.onResponeStart(paramString);
                }
            }

            @Override
            public void onSuccess(String apiName, Object obj) {
                if (httpCallback != null) {
                    // A success object of any other type is not forwarded, so in that case the
                    // caller receives no success call.
                    if ((obj instanceof SetDisturbStateResponse)) {
                        ((SetDisturbStateResponse) obj).setRequest(request);
                        httpCallback.onSuccess(apiName, obj);
                    }
                }
            }

            @Override
            public void onFailure(String paramString, Throwable paramThrowable, int paramInt, String paramString2) {
                if (httpCallback != null) {
                    httpCallback.onFailure(paramString, paramThrowable, paramInt, paramString2);
                }
            }

        };
        // As in batchSayHello, the key uses the caller's callback so that cancelling by that
        // callback reaches this request.
        HttpExecutor.send("/setting/setDisturbState", request, response, httpCallbackTemp, ApiClient.this.buildTaskKey(httpCallback, "/setting/setDisturbState"));
    }

    public void getConfigInfo(Class<GetConfigInfoResponse> responseClass){
        // Uses an internal callback only. Progress and failures are ignored, and no task key is
        // passed, because there is no caller to notify.
        HttpExecutor.send("/setting/getConfigInfo",null,responseClass,new HttpCallback(){
            @Override
            public void onLoading(String paramString,long paramLong1,long paramLong2){
            }

            @Override
            public void onSuccess(String apiName,Object obj){
                if ("/setting/getConfigInfo".equals(apiName)) {
                    if (obj instanceof GetConfigInfoResponse) {
                        BCApplication application= BCApplication.getInstance();
                        GetConfigInfoResponse response= (GetConfigInfoResponse) obj;
                        // The config is stored before the push settings are examined, so it is
                        // kept even when pushCfg is null.
                        application.setConfigInfo(response);
                        final PushCfg pushCfg = response.getPushCfg();
                        if(pushCfg != null){
                            final boolean isOpenApn = pushCfg.getIsOpen() == 1;
                            AppPreferences appPreferences = AppPreferences.getInstance();
                            // The three polling intervals are copied from the server as given,
                            // with no range check here.
                            appPreferences.setLoopTime(pushCfg.getLoopTime());
                            appPreferences.setBgLoopTime(pushCfg.getBgLoopTime());
                            appPreferences.setVideoLoopTime(pushCfg.getVideoLoopTime());
                            AppPreferences.getInstance().setOpenGetui(pushCfg.getIsOpenGT());
                            final boolean isOpenGt = pushCfg.getIsOpenGT() == 1;
                            // Push setup starts on a new background thread only when both flags
                            // equal 1. Otherwise storing the flags is the only effect.
                            if(isOpenApn && isOpenGt){
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 推送
                                        PushInitializer.initialize2();
                                        if( AppLog.enabled ) AppLog.infoWithTag("PushSDK", "个推服务的启动");
                                    }
                                }).start();
                            }
                        }

                        OtherCfg otherCfg = response.getOtherCfg();
                        // A VIP renew flag of 1 posts a VipRenewEvent on the default EventBus so
                        // that subscribers can refresh. Any other value posts nothing.
                        if(otherCfg != null && otherCfg.getVipRenewFlag() == 1){
                            //VIP续费标记为1时通知刷新
                            EventBus.getDefault().post(new VipRenewEvent());
                        }
                    }
                }
            }

            @Override
            public void onFailure(String paramString,Throwable paramThrowable,int paramInt,String paramString2){
            }

            @Override
            public void onResponeStart(String paramString){
            }
        },null);
    }

    public void getMsgBoxsList(PagingRequest request,Class<MeInformResponse> responseClass,HttpCallback callBack){
        // Paged notice list. It is wrapped but has no wrapper branch, so the result is only
        // routed.
        HttpExecutor.send("/notice/getNotoceList",request,responseClass,wrapCallback("/notice/getNotoceList",callBack),buildTaskKey(callBack,"/notice/getNotoceList"));
    }

    public void uploadMyInfo(UploadMyInfoRequest request,Class<UploadMyInfoResponse> responseClass,HttpCallback callBack){
        // The wrapper replaces the stored user with the returned one under the same id guard as
        // myInfo.
        HttpExecutor.send("/setting/uploadMyInfo",request,responseClass,wrapCallback("/setting/uploadMyInfo",callBack),buildTaskKey(callBack,"/setting/uploadMyInfo"));
    }

    public void uploadVoice(UploadVoiceRequest request,Class<UploadVoiceResponse> responseClass,HttpCallback callBack){
        HttpTask task=null;
        // Same upload pattern as sendVoiceMsg. The stream is closed after submit, and the task is
        // stored under the caller's key.
        task=requestManager.submit("/setting/uploadVoice",request.getParams(),responseClass,wrapCallback("/setting/uploadVoice",callBack));
        if(request != null){
            try {
                InputStream inputStream = request.getFile();
                if(inputStream != null){
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        putUploadTask(callBack, "/setting/uploadVoice", task);
    }

    public void verifyIdCard(VerifyIdentityRequest request,Class<VerifyIdentityResponse> responseClass,HttpCallback callBack){
        // The verification calls here and below are wrapped and routed only.
        HttpExecutor.send("/setting/verifyIdCard",request, responseClass,wrapCallback("/setting/verifyIdCard",callBack),buildTaskKey(callBack,"/setting/verifyIdCard"));
    }

    public void verifyPhone(VerifyPhoneRequest request,Class<VerifyPhoneResponse> responseClass,HttpCallback callBack){
        HttpExecutor.send("/setting/verifyPhone", request, responseClass, wrapCallback("/setting/verifyPhone", callBack), buildTaskKey(callBack, "/setting/verifyPhone"));
    }

    public void getVerifyCode(GetVerifyCodeRequest request,Class<GetVerifyCodeResponse> responseClass,HttpCallback callBack){
        HttpExecutor.send("/setting/getVerifyCode",request,responseClass,wrapCallback("/setting/getVerifyCode",callBack),buildTaskKey(callBack,"/setting/getVerifyCode"));
    }

    public void followStub(FollowRequest request, Class<ReturnMsgResponse> responseClass, HttpCallback callBack){

    }

    public void follow(FollowRequest request, Class<FollowResponse> responseClass, HttpCallback callBack) {
        // Follow and block calls are wrapped except cancelBlackList, which passes the caller's
        // callback directly.
        HttpExecutor.send("/space/follow", request, responseClass, wrapCallback("/space/follow", callBack), buildTaskKey(callBack, "/space/follow"));
    }

    public void canFollow(CanFollowRequest request, Class<CanFollowResponse> responseClass, HttpCallback callBack) {
        HttpExecutor.send("/space/canFollow", request, responseClass, wrapCallback("/space/canFollow", callBack), buildTaskKey(callBack, "/space/canFollow"));
    }

    public void dragBlackList(DragBlackListRequest request, Class<DragBlackListResponse> responseClass, HttpCallback callBack) {
        HttpExecutor.send("/space/dragBlackList", request, responseClass, wrapCallback("/space/dragBlackList", callBack), buildTaskKey(callBack, "/space/dragBlackList"));
    }

    public void cancelBlackList(CancelBlackListRequest request, Class<CancelBlackListResponse> responseClass, HttpCallback callBack) {
        // Unwrapped, so it gets no callbackMap entry and no shared failure broadcasts.
        HttpExecutor.send("/space/cancelBlackList", request, responseClass, callBack, buildTaskKey(callBack, "/space/cancelBlackList"));
    }

    public void report(ReportRequest request, Class<ReportResponse> responseClass, HttpCallback callBack) {
        HttpExecutor.send("/space/report", request, responseClass, wrapCallback("/space/report", callBack), buildTaskKey(callBack, "/space/report"));
    }

    public void getUserInfo(UserInfoRequest request, Class<UserInfoResponse> responseClass, HttpCallback callBack) {
        // Wrapped and routed only.
        HttpExecutor.send("/space/userInfo", request, responseClass, wrapCallback("/space/userInfo", callBack), buildTaskKey(callBack, "/space/userInfo"));
    }

    public void getUserLikeMeList(PagingRequest request, Class<WhoLoveMeResponse> responseClass, HttpCallback callBack) {
        HttpExecutor.send("/userLike/getUserLikeMeList", request, responseClass, wrapCallback("/userLike/getUserLikeMeList", callBack), buildTaskKey(callBack, "/userLike/getUserLikeMeList"));
    }

    public void getFollowList(GetFollowListRequest request, Class<GetFollowListResponse> responseClass, HttpCallback callBack) {
        // IMMEDIATE priority, like searchUser and getNearbyUser.
        HttpExecutor.send("/space/getFollowList", request, responseClass, wrapCallback("/space/getFollowList", callBack), buildTaskKey(callBack, "/space/getFollowList"),Request.Priority.IMMEDIATE);
    }

    public void getSeeMeList(GetSeeMeListRequest request, Class<GetSeeMeListResponse> responseClass, HttpCallback callBack) {
        HttpExecutor.send("/space/getSeeMeList", request, responseClass, wrapCallback("/space/getSeeMeList", callBack), buildTaskKey(callBack, "/space/getSeeMeList"));
    }

    public void getCityPopularUser(GetYuanfenRequest request,Class<GetYuanfenResponse> responseClass,boolean isShowDialog,HttpCallback callBack){
        HttpExecutor.send("/search/getCityPopularUser",request,responseClass,wrapCallback("/search/getCityPopularUser",request,callBack),buildTaskKey(callBack,"/search/getCityPopularUser"));
    }

    public void searchUser(SearchUserRequest request,Class<SearchUserResponse> responseClass,HttpCallback callBack){
        HttpExecutor.send("/search/searchUser", request, responseClass, wrapCallback("/search/searchUser", callBack), buildTaskKey(callBack, "/search/searchUser"),Request.Priority.IMMEDIATE);
    }

    public void getVideoUserList(PagingRequest request, Class<VideoTabUserResponse> responseClass, HttpCallback callBack) {
        HttpExecutor.send("/search/getVideoUserList", request, responseClass, wrapCallback("/search/getVideoUserList", callBack), buildTaskKey(callBack, "/search/getVideoUserList"));
    }

    public void getNearbyUser(GetNearbyUserRequest request, Class<GetNearbyUserResponse> responseClass, HttpCallback callBack) {
        HttpExecutor.send("/nearby/getNearbyUser", request, responseClass, wrapCallback("/nearby/getNearbyUser", callBack), buildTaskKey(callBack, "/nearby/getNearbyUser"),Request.Priority.IMMEDIATE);
    }

    public void getGifts(Class<GetGiftsResponse> response, HttpCallback httpCallback) {
        HttpExecutor.send("/gift/getGifts", null, response, wrapCallback("/gift/getGifts",httpCallback), buildTaskKey(httpCallback, "/gift/getGifts"));
    }

    public void getRecentlyVisitor(GetRecentlyVisitorRequest request, Class<GetRecentlyVisitor> responseClass, HttpCallback callBack) {
        HttpExecutor.send("/msg/sendChatMsg", request, responseClass, wrapCallback("/msg/sendChatMsg", callBack), buildTaskKey(callBack, "/msg/sendChatMsg"));
    }

    public void sayHello(SayHelloRequest request, Class<SayHelloResponse> responseClass, HttpCallback callBack) {
        // Passes the request so that the wrapper can skip the greeting count for type 5. The other
        // sayHello side effects still apply to every type.
        HttpExecutor.send("/msg/sayHello", request, responseClass, wrapCallback("/msg/sayHello", request, callBack), buildTaskKey(callBack, "/msg/sayHello"));
    }

    public void rechargeRedPacket(FollowRequest request, Class<RedWrapReceiveResponse> responseClass, HttpCallback callBack){
        // Wrapped and routed only; no wrapper branch matches this path.
        HttpExecutor.send("/redpacket/rechargeRedPacket", request, responseClass, wrapCallback("/redpacket/rechargeRedPacket", callBack), buildTaskKey(callBack, "/redpacket/rechargeRedPacket"));
    }

    public void getCharmList(GetCharmRequest request, Class<GetCharmResponse> responseClass, HttpCallback callBack) {
        HttpExecutor.send("/charm/getCharmList", request, responseClass, wrapCallback("/charm/getCharmList", callBack), buildTaskKey(callBack, "/charm/getCharmList"));
    }

    public void sendGift(SendGiftRequest request, Class<SendGiftResponse> responseClass, HttpCallback callBack) {
        HttpExecutor.send("/gift/sendGift", request, responseClass, wrapCallback("/gift/sendGift", callBack), buildTaskKey(callBack, "/gift/sendGift"));
    }

    public void getGiftLoopMsg(Class<GiftLoopMsgResponse> response, HttpCallback httpCallback) {
        HttpExecutor.send("/msg/getGiftLoopMsg", null, response, wrapCallback("/msg/getGiftLoopMsg", httpCallback), buildTaskKey(httpCallback, "/msg/getGiftLoopMsg"));
    }

    public void getPwd(Class<GetPwdResponse> response, HttpCallback httpCallback) {
        // Unwrapped, so the response goes straight to the caller.
        HttpExecutor.send("/user/getPwd", null, response, httpCallback, buildTaskKey(httpCallback, "/user/getPwd"));
    }

    public void checkVersion(Class<CheckVersionResponse> responseClass, HttpCallback callBack) {
        // Unwrapped and with no task key, so the response goes only to the given callback.
        HttpExecutor.send("/setting/checkVersion", null, responseClass, callBack, null);
    }

    public void getPrivateVideoList(PagingRequest request, Class<OnlinePrivateResponse> responseClass, HttpCallback callBack) {
        HttpExecutor.send("/trends/getPrivateVideoList", request, responseClass, wrapCallback("/trends/getPrivateVideoList", callBack), buildTaskKey(callBack, "/trends/getPrivateVideoList"));
    }

    public void submitPayermax(CardPayOrderRequest request, Class<CardPayOrderResponse> responseClass, HttpCallback callBack) {
        // The three card-payment methods share CardPayOrderRequest and CardPayOrderResponse and
        // differ only by path.
        HttpExecutor.send("/pay/submitPayermax", request, responseClass, wrapCallback("/pay/submitPayermax", callBack), buildTaskKey(callBack, "/pay/submitPayermax"));
    }

    public void submitDokyPay(CardPayOrderRequest request, Class<CardPayOrderResponse> responseClass, HttpCallback callBack) {
        HttpExecutor.send("/pay/submitDokyPay", request, responseClass, wrapCallback("/pay/submitDokyPay", callBack), buildTaskKey(callBack, "/pay/submitDokyPay"));
    }

    public void submitCodapay(CardPayOrderRequest request, Class<CardPayOrderResponse> responseClass, HttpCallback callBack) {
        HttpExecutor.send("/pay/submitCodapay", request, responseClass, wrapCallback("/pay/submitCodapay", callBack), buildTaskKey(callBack, "/pay/submitCodapay"));
    }

    public void filterUnread(FilterUnreadRequest request, Class<FilterUnreadResponse> responseClass, HttpCallback callBack) {
        // Unwrapped and sent with no task key, like getLoopMsg below.
        HttpExecutor.send("/msg/filterUnread", request, responseClass, callBack, null);
    }

    public void getLoopMsg(GetLoopMsgRequest request, Class<GetLoopMsgResponse> responseClass, HttpCallback callBack) {
        HttpExecutor.send("/msg/getLoopMsg", request, responseClass, callBack, null);
    }

    public void withDrawDeposit(GiftWithDrawRequest request, Class<GiftWithDrawResponse> responseClass, HttpCallback callBack) {
        // Both withdrawal calls are wrapped and expect a GiftWithDrawResponse.
        HttpExecutor.send("/gift/withDrawDeposit", request, responseClass, wrapCallback("/gift/withDrawDeposit", callBack), buildTaskKey(callBack, "/gift/withDrawDeposit"));
    }

    public void withDrawDepositForWoman(GirlGiftWdForRequest request, Class<GiftWithDrawResponse> responseClass, HttpCallback callBack) {
        HttpExecutor.send("/gift/withDrawDepositForWoman", request, responseClass, wrapCallback("/gift/withDrawDepositForWoman", callBack), buildTaskKey(callBack, "/gift/withDrawDepositForWoman"));
    }

    public void sendCancelVideoReplyMsg(CancelVideoRequest request) {
        // Sent with no response class, callback or task key, so no result is delivered anywhere in
        // this class.
        HttpExecutor.send("/msg/sendCancelVideoReplyMsg", request, null, null, null);
    }

    public void uploadClientId(UploadClientIdRequest request) {
        // Like sendCancelVideoReplyMsg, this send carries no callback or key.
        HttpExecutor.send("/sys/uploadClientId", request, null, null, null);
    }

    public void sendVideoChat(VideoChatLaunchRequest request, Class<VideoChatLaunchResponse> responseClass, HttpCallback callBack) {
        // The video-chat calls all use IMMEDIATE priority and are wrapped, so they register their
        // paths in callbackMap.
        HttpExecutor.send("/msg/sendVideoChat", request, responseClass, wrapCallback("/msg/sendVideoChat", callBack), buildTaskKey(callBack, "/msg/sendVideoChat"),Request.Priority.IMMEDIATE);
    }

    public void cancelVideoChat(VideoChatCancelRequest request, Class<ReturnMsgResponse> responseClass, HttpCallback callBack) {
        HttpExecutor.send("/msg/cancelVideoChat", request, responseClass, wrapCallback("/msg/cancelVideoChat", callBack), buildTaskKey(callBack, "/msg/cancelVideoChat"),Request.Priority.IMMEDIATE);
    }

    public void acceptVideoChat(VideoChatAcceptRequest request, Class<VideoChatAcceptResponse> responseClass, HttpCallback callBack) {
        HttpExecutor.send("/msg/acceptVideoChat", request, responseClass, wrapCallback("/msg/acceptVideoChat", callBack), buildTaskKey(callBack, "/msg/acceptVideoChat"),Request.Priority.IMMEDIATE);
    }

    public void refuseVideoChat(VideoChatRefuseRequest request, Class<ReturnMsgResponse> responseClass, HttpCallback callBack) {
        HttpExecutor.send("/msg/refuseVideoChat", request, responseClass, wrapCallback("/msg/refuseVideoChat", callBack), buildTaskKey(callBack, "/msg/refuseVideoChat"),Request.Priority.IMMEDIATE);
    }

    public void endVideoChat(VideoChatEndRequest request, Class<VideoChatEndResponse> responseClass, HttpCallback callBack) {
        HttpExecutor.send("/msg/endVideoChat", request, responseClass, wrapCallback("/msg/endVideoChat", callBack), buildTaskKey(callBack, "/msg/endVideoChat"),Request.Priority.IMMEDIATE);
    }

    public void getCanTalkTime(VideoCanTalkTimeRequest request, Class<VideoCanTalkTimeResponse> responseClass, HttpCallback callBack) {
        HttpExecutor.send("/msg/getCanTalkTime", request, responseClass, wrapCallback("/msg/getCanTalkTime", callBack), buildTaskKey(callBack, "/msg/getCanTalkTime"),Request.Priority.IMMEDIATE);
    }

    public void mobileLogin(UserMobileLoginRequest request, Class<UserReturnResponse> responseClass, HttpCallback callBack) {
        // Its result goes through the login branch of the wrapper, like the other login paths, but
        // at normal priority.
        HttpExecutor.send("/user/mobileLogin", request, responseClass, wrapCallback("/user/mobileLogin", callBack), buildTaskKey(callBack, "/user/mobileLogin"));
    }

    public void sendMobileLoginSmsCode(SmsCodeGetRequest request, Class<ReturnMsgResponse> responseClass, HttpCallback callBack) {
        HttpExecutor.send("/sms/sendMobileLoginSmsCode", request, responseClass, wrapCallback("/sms/sendMobileLoginSmsCode", callBack), buildTaskKey(callBack, "/sms/sendMobileLoginSmsCode"));
    }

    public void getServiceConfig(ServiceConfigRequest request, Class<ServiceConfigResponse> responseClass, HttpCallback callBack) {
        // Unwrapped, with IMMEDIATE priority.
        HttpExecutor.send("/pay/getServiceConfig", request, responseClass, callBack, buildTaskKey(callBack, "/pay/getServiceConfig"),Request.Priority.IMMEDIATE);
    }

    public void matchImmediately(MatchLikeRequest request, Class<ReturnMsgResponse> responseClass, HttpCallback callBack) {
        HttpExecutor.send("/match/matchImmediately", request, responseClass, wrapCallback("/match/matchImmediately", callBack), buildTaskKey(callBack, "/match/matchImmediately"));
    }

    public void commentVoiceChat(EvaluateRequest request, Class<ReturnMsgResponse> responseClass, HttpCallback callBack) {
        HttpExecutor.send("/msg/commentVoiceChat", request, responseClass, wrapCallback("/msg/commentVoiceChat", callBack), buildTaskKey(callBack, "/msg/commentVoiceChat"));
    }

    public void getTrendsList(PagingRequest request, Class<OnlinePlayResponse> responseClass, HttpCallback callBack) {
        // The trend calls below are wrapped and routed only.
        HttpExecutor.send("/trends/getTrendsList", request, responseClass, wrapCallback("/trends/getTrendsList", callBack), buildTaskKey(callBack, "/trends/getTrendsList"));
    }

    public void praiseTrends(OnlinePlayPraiseRequest request, Class<ReturnMsgResponse> responseClass, HttpCallback callBack) {
        HttpExecutor.send("/trends/praiseTrends", request, responseClass, wrapCallback("/trends/praiseTrends", callBack), buildTaskKey(callBack, "/trends/praiseTrends"));
    }

    public void getTrendsById(OnlinePlayDetailsRequest request, Class<OnlinePlayDetailsResponse> responseClass, HttpCallback callBack) {
        HttpExecutor.send("/trends/getTrendsById", request, responseClass, wrapCallback("/trends/getTrendsById", callBack), buildTaskKey(callBack, "/trends/getTrendsById"));
    }

    public void commentTrends(OnlinePlayCommentRequest request, Class<ReturnMsgResponse> responseClass, HttpCallback callBack) {
        HttpExecutor.send("/trends/commentTrends", request, responseClass, wrapCallback("/trends/commentTrends", callBack), buildTaskKey(callBack, "/trends/commentTrends"));
    }

    public void updatePayFailureNotice(UpdateNoticeRequest request, Class<ReturnMsgResponse> responseClass, HttpCallback callBack) {
        HttpExecutor.send("/notice/updatePayFailureNotice", request, responseClass, wrapCallback("/notice/updatePayFailureNotice", callBack), buildTaskKey(callBack, "/notice/updatePayFailureNotice"));
    }

    public void praisePrivateVideo(OnlinePrivatePraiseRequest request, Class<ReturnMsgResponse> responseClass, HttpCallback callBack) {
        HttpExecutor.send("/trends/praisePrivateVideo", request, responseClass, wrapCallback("/trends/praisePrivateVideo", callBack), buildTaskKey(callBack, "/trends/praisePrivateVideo"));
    }

    public void uploadUserSource(InstallSourceAttrRequest request) {
        // Wraps a null callback. The url is mapped to null and currentCallback is set to null, so
        // a later fallback for any wrapper without its own callback finds nothing until another
        // wrapper is made. Its own result is forwarded only if a mapped or current callback exists
        // at that point.
        HttpExecutor.send("/sys/uploadUserSource", request, null, wrapCallback("/sys/uploadUserSource", null), buildTaskKey(null, "/sys/uploadUserSource"));
    }

    public void createGooglePayOrder(GoogleOrderRequest request, Class<GoogleOrderResponse> responseClass, HttpCallback callBack) {
        // Order creation and order check are separate wrapped requests with their own keys.
        HttpExecutor.send("/pay/createGooglePayOrder", request, responseClass, wrapCallback("/pay/createGooglePayOrder", callBack), buildTaskKey(callBack, "/pay/createGooglePayOrder"));
    }

    public void checkGooglePayOrder(GoogleCallbackRequest request, Class<GoogleCallbackResponse> responseClass, HttpCallback callBack) {
        HttpExecutor.send("/pay/checkGooglePayOrder", request, responseClass, wrapCallback("/pay/checkGooglePayOrder", callBack), buildTaskKey(callBack, "/pay/checkGooglePayOrder"));
    }

    public void paySelect(PaySecondLevelRequest request, Class<PaySecondLevelResponse> responseClass, HttpCallback callBack) {
        HttpExecutor.send("/pay/paySelect", request, responseClass, wrapCallback("/pay/paySelect", callBack), buildTaskKey(callBack, "/pay/paySelect"));
    }

    public void costDiamondForGift(ChatingSendGiftRequest request, Class<ChatingSendGiftResponse> responseClass, HttpCallback callBack) {
        HttpExecutor.send("/gift/costDiamondForGift", request, responseClass, wrapCallback("/gift/costDiamondForGift", callBack), buildTaskKey(callBack, "/gift/costDiamondForGift"));
    }

    public void sendGiftForChat(ChatingConfirmGiveGiftRequest request, Class<ReturnMsgResponse> responseClass, HttpCallback callBack) {
        HttpExecutor.send("/gift/sendGiftForChat", request, responseClass, wrapCallback("/gift/sendGiftForChat", callBack), buildTaskKey(callBack, "/gift/sendGiftForChat"));
    }

    public void uploadToken(FirebaseUploadTokenRequest request) {
        // Sent with no response class, callback or task key.
        HttpExecutor.send("/user/uploadToken", request, null, null, null);
    }

    public void payPhoto(PrivatePhotoRequest request, Class<PrivatePhotoResponse> responseClass, HttpCallback callBack) {
        // Wrapped and routed only.
        HttpExecutor.send("/msg/payPhoto", request, responseClass, wrapCallback("/msg/payPhoto", callBack), buildTaskKey(callBack, "/msg/payPhoto"));
    }

    private void putUploadTask(HttpCallback httpCallback, String reqId, HttpTask task){
        // A second task with the same callback class and path replaces the first in the map. After
        // that, only the newer task can be cancelled through the map.
        if(uploadTaskMap == null){
            uploadTaskMap = new HashMap<String, HttpTask>();
        }
        uploadTaskMap.put(buildTaskKey(httpCallback, reqId), task);
    }

    public String buildTaskKey(HttpCallback httpCallback, String regId){
        // A callback of class ChatActivity with "/photo/uploadImg" gives
        // "ChatActivity-/photo/uploadImg", and a null callback gives "unknown-/photo/uploadImg".
        // Different objects of the same class share one key.
        String key = httpCallback != null ? httpCallback.getClass().getSimpleName() : "unknown";
        return key + "-" + regId;
    }

    public void cancelByCallback(HttpCallback httpCallback){
        // Cancels requests tagged with this callback's class, drops callbackMap entries whose
        // value equals it, and cancels its upload tasks.
        doCancel(httpCallback, false);
    }

    public void cancelAll2(){
        // Clears every url mapping and cancels every stored upload task. The HttpExecutor tag
        // cancel uses "unknown", and currentCallback keeps its last value.
        doCancel(null, true);
    }

    private void doCancel(HttpCallback httpCallback, boolean cancelAllCallback){
        String key = httpCallback != null ? httpCallback.getClass().getSimpleName() : "unknown";
        // The tag is the class simple name, the first half of buildTaskKey, or "unknown" when no
        // callback is given.
        HttpExecutor.cancelByTag(key);

        if(callbackMap != null){
            if(cancelAllCallback){
                callbackMap.clear();
            }else if(httpCallback != null){
                // Targeted mode removes entries by value through the iterator, which allows
                // deletion while walking the HashMap's entry set.
                Iterator<Map.Entry<String, HttpCallback>> iterator = callbackMap.entrySet().iterator();
                while(iterator.hasNext()){
                    Map.Entry<String, HttpCallback> entry = iterator.next();
                    if(entry != null){
                        HttpCallback value = entry.getValue();
                        if(httpCallback.equals(value)){
                            iterator.remove();
                        }
                    }
                }
            }
        }

        // Tasks are cancelled during the loop but removed afterwards through cancelledKeys.
        // Removing from the map while iterating its entry set would throw
        // ConcurrentModificationException.
        if(uploadTaskMap != null){
            for(Map.Entry<String, HttpTask> entry : uploadTaskMap.entrySet()){
                if(entry != null){
                    if(cancelAllCallback){
                        HttpTask task = entry.getValue();
                        if(task != null){
                            task.cancel();
                            String reqId = entry.getKey();
                            if(cancelledKeys == null){
                                cancelledKeys = new ArrayList<String>();
                            }
                            cancelledKeys.add(reqId);
                        }
                    }else{
                        String reqId = entry.getKey();
                        // A key splits on '-' into class name and path, so
                        // "ChatActivity-/photo/uploadImg" yields two parts. A key whose path or
                        // class name contains another '-' yields more parts and is skipped.
                        String[] split = reqId.split("-");
                        if(split != null && split.length == 2 && key.equals(split[0])){
                            HttpTask task = entry.getValue();
                            if(task != null){
                                task.cancel();
                                if(cancelledKeys == null){
                                    cancelledKeys = new ArrayList<String>();
                                }
                                cancelledKeys.add(reqId);
                            }
                        }
                    }
                }
            }
            // Entries whose task is null are neither cancelled nor removed, so they stay in the
            // map.
            if(cancelledKeys != null && cancelledKeys.size() > 0){
                for(String removeKey : cancelledKeys){
                    uploadTaskMap.remove(removeKey);
                }
                cancelledKeys.clear();
            }
        }
    }

    /**
     * Collects removed upload keys during a cancel. It is cleared once those keys have been
     * removed.
     */
    private ArrayList<String> cancelledKeys;

    /**
     * 强制终止请求
     */
    public void cancelRequestFor(HttpCallback httpCallback, String regId) {
        // Cancels by the exact key, which reaches only requests made with this callback's class
        // and this path.
        String key = buildTaskKey(httpCallback, regId);
        HttpExecutor.cancelByKey(key);

        if(uploadTaskMap != null){
            // The task under this key is cancelled and removed; an empty map is simply cleared.
            if(uploadTaskMap.size() > 0){
                HttpTask task = uploadTaskMap.get(key);
                if(task != null){
                    // The task is cancelled before removal so that the log line can report its
                    // cancelled state.
                    task.cancel();
                    if( AppLog.enabled ) AppLog.trace("强制终止联网线程"+task + ", isCancel " + task.isCancelled());
                    uploadTaskMap.remove(key);
                }
            }else{
                uploadTaskMap.clear();
            }
        }
        // The url mapping is dropped for every caller of regId, not just this callback, because
        // callbackMap is keyed by path alone.
        removeCallback(regId);
    }
}
