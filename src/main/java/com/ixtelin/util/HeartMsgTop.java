package com.ixtelin.util;

/**
 * The heartbeat-message top item of the message list. PersonalLetterListAdapter keeps one but
 * never reads it.
 */
public class HeartMsgTop {
}
