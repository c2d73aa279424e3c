// Stand-in for GeTui push's GTCmdMessage (the GeTui SDK is not served): the result of a command the
// app sent to the push service, such as binding an alias.
package com.igexin.sdk.message;

/**
 * Result of a push-service command for the app package pkgName.
 */
public class GTCmdMessage {

    private final String pkgName;

    public GTCmdMessage(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getPkgName() {
        return pkgName;
    }
}
