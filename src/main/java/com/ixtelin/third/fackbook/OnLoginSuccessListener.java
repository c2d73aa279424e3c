package com.ixtelin.third.fackbook;

import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

/**
 * facebook 登录回传接口
 */
public interface OnLoginSuccessListener
{
    /***
     * 成功
     * @param result 返回成功登录结果
     */
    void onSuccess(LoginResult result);
    
    /***
     * 用户取消登录
     */
    void onCancel();
    
    /***
     * 登录出错
     * @param error 返回出错信息
     */
    void onError(FacebookException error);
}
