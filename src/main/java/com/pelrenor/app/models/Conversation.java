package com.pelrenor.app.models;

import java.util.ArrayList;

public final class Conversation {

    public String name;
    public ArrayList<String> pending;
    public final ArrayList<String> messages;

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
