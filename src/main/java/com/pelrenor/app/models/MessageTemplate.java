package com.pelrenor.app.models;

/** One entry of the message template catalog: an app notification text and how to match it. */
public final class MessageTemplate {
    public final int tid;
    public final String kind;
    public final String category;
    public final String campaign;
    public final String variant;
    public final int priority;
    public final String title;
    public final String body;
    public final String buttonLabel;
    public final String action;
    public final String eventKey;
    public final boolean repeatable;

    public MessageTemplate(int tid, String kind, String category, String campaign, String variant, int priority,
                           String title, String body, String buttonLabel, String action, String eventKey,
                           boolean repeatable) {
        this.tid = tid;
        this.kind = kind;
        this.category = category;
        this.campaign = campaign;
        this.variant = variant;
        this.priority = priority;
        this.title = title;
        this.body = body;
        this.buttonLabel = buttonLabel;
        this.action = action;
        this.eventKey = eventKey;
        this.repeatable = repeatable;
    }

    /** kind, category, campaign and variant joined by underscores. */
    public String getSlug() {
        return kind + "_" + category + "_" + campaign + "_" + variant;
    }
}
