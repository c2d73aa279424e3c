package com.ixtelin.holder;

/**
 * Posted when a new head message has been saved; BCBaseActivity then shows the head menu again.
 */
public class HeadMenuUpdateEvent {
}
