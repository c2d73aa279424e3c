package com.ixtelin.model;

/**
 * The head notice carried by a loop-message poll (GetLoopMsgResponse.headerNotice). Nothing in the
 * app reads its contents.
 */
public class HeaderNotice {
}
