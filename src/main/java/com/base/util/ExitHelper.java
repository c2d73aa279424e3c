/*
 * Ends the SessionAgent session, then starts the named activity with NEW_TASK and CLEAR_TOP and
 * tags the intent with exit_flag 1.
 */
package com.base.util;

import android.content.Context;
import android.content.Intent;

import agent.core.SessionAgent;

public class ExitHelper {
    private Context context;

    public ExitHelper(Context context) {
        this.context = context;
    }

    /**
     * 退出到根Activity
     *
     * @param classname 根Activity名称
     */
    public void exitToActivity(String classname) {
        if (AppLog.enabled) {
            AppLog.error("ExitUtils发送统计日志. 退出根Activity名称：" + classname);
        }
        SessionAgent.endSession(context);

        Intent intent = new Intent();
        intent.setClassName(context, classname);
        // CLEAR_TOP finishes any activities above an existing instance of that class in its task,
        // and NEW_TASK allows context to be a non-activity Context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("exit_flag", 1);
        context.startActivity(intent);

        if (AppLog.enabled) {
            AppLog.error("完全退出应用");
        }
    }

}
