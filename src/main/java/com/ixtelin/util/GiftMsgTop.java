package com.ixtelin.util;

/**
 * The gift-message top item of the message list. PersonalLetterListAdapter keeps one but never
 * reads it.
 */
public class GiftMsgTop {
}
