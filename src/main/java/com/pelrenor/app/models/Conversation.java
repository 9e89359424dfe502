package com.pelrenor.app.models;

import java.util.ArrayList;

/** The stored records (calls or texts) of one thread, and those waiting to be added. */
public final class Conversation {

    public String name;
    public ArrayList<Object> pending;
    public final ArrayList<Object> messages;

    /**
     * Every variant gives the same state: an empty name and two separate empty lists.
     */
    public Conversation(int variant) {
        switch (variant) {
            case 1:
                name = "";
                // messages is final, so each branch must assign it.
                messages = new ArrayList<>();
                pending = new ArrayList<>();
                return;
            default:
                name = "";
                messages = new ArrayList<>();
                pending = new ArrayList<>();
                return;
        }
    }
}
