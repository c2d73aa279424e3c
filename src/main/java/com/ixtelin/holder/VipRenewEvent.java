package com.ixtelin.holder;

/**
 * Asks HomeActivity to show the VIP renewal prompt.
 */
public class VipRenewEvent {
}
