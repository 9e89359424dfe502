package com.pelrenor.app.models;

/** Source of the display name shown with a number; carried to the invalid-number dialog's callback. */
public class NameProvider {
}
