// Stand-in for GeTui push's GTNotificationMessage (the GeTui SDK is not served): a notification the
// push service showed or the user clicked. The app reads nothing from it.
package com.igexin.sdk.message;

/**
 * A notification shown by the push service.
 */
public class GTNotificationMessage {
}
