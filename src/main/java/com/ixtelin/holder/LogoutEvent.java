package com.ixtelin.holder;

/**
 * Posted when the user is logged out and sent back to the login screen.
 */
public class LogoutEvent {
}
