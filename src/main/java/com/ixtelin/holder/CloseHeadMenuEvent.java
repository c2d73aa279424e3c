package com.ixtelin.holder;

/**
 * Posted when the head message menu is closed; BCBaseActivity then hides it.
 */
public class CloseHeadMenuEvent {
}
