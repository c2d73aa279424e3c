/*
 * Has no fields or methods, so an instance conveys nothing beyond its type.
 */
package com.ixtelin.holder;

public class TextMessageSentEvent {
}
