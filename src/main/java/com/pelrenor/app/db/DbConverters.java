/*
 * Turns stored column text back into objects: decimal weekday text into a PlaybackCounter, and
 * JSON into a HashMap of MobileNumber values keyed by Integer. These are the reverse of what
 * EntityUpdateAdapter writes.
 */
package com.pelrenor.app.db;

import app.callbacks.ContactUtils;

import concurrent.PlaybackCounter;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;

public final class DbConverters implements Serializable {
    public static PlaybackCounter parseWeekday(String string) {
        // Text that is not a decimal integer makes Integer.parseInt throw NumberFormatException.
        int value = Integer.parseInt(string);
        PlaybackCounter counter = new PlaybackCounter();
        counter.value = value;
        return counter;
    }

    public static HashMap parseMobileNumbers(String string) {
        Type type = (new MobileNumberMapTypeToken()).getType();
        return (HashMap) ContactUtils.gson().fromJson(string, TypeToken.get(type));
    }
}
