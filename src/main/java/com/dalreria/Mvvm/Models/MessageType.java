/*
 * Integer codes for four message kinds, split by direction (sent or received) and content (text or
 * image).
 */
package com.dalreria.Mvvm.Models;

public class MessageType {
    public static final int SENT_TEXT = 1;
    public static final int SENT_IMAGE = 2;
    public static final int RECEIVED_TEXT = 3;
    public static final int RECEIVED_IMAGE = 4;
}
