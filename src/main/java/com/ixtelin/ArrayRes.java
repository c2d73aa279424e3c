/*
 * Holds the resource ids of the string arrays, type byte 0x03, with entries 0 to 3 following the
 * names in sorted order.
 */
package com.ixtelin;

public final class ArrayRes {
    public static final int default_face_texts = 0x7f030000;
    public static final int msg_built = 0x7f030001;
    public static final int quick_reply_array = 0x7f030002;
    public static final int transtion_voice_me = 0x7f030003;
}
