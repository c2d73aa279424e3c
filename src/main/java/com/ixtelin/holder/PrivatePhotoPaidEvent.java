package com.ixtelin.holder;

/**
 * Posted when a private photo in a chat has been paid for and unlocked.
 */
public class PrivatePhotoPaidEvent {
}
