package com.pelrenor.app.models;

public class InboxData {
}
