package com.ixtelin.util;

/**
 * The gift-and-heartbeat top item of the message list. PersonalLetterListAdapter keeps one but
 * never reads it.
 */
public class GiftAndHeartMsgTop {
}
