/*
 * Wraps an integer kind code and an optional country name, and turns them into a localized address
 * instruction string from the app's resources.
 */
package com.pelrenor.app.models;

import android.content.Context;

import com.pelrenor.app.R;
import com.pelrenor.app.db.AppContextHolder;

import util.MethodToInvoke;

/**
 * The constants use kind codes 1, 4, 5 and 6. The instruction text switches on
 * MethodToInvoke.ordinal(kind), not on the raw code.
 */
public final class AddressKind {

    public static final AddressKind NATIONAL   = new AddressKind(1);
    public static final AddressKind INDIVIDUAL = new AddressKind(4);
    public static final AddressKind BUSINESS   = new AddressKind(5);
    public static final AddressKind OTHER      = new AddressKind(6);
    /**
     * OTHER and OTHER_BUSINESS both hold kind 6, so getInstructionText gives the same text for
     * both; only object identity tells them apart.
     */
    public static final AddressKind OTHER_BUSINESS = new AddressKind(6);

    public final int kind;
    /**
     * Mutable and left null by the one-argument constructor, so every shared constant starts
     * without a name; only the national and foreign texts use it.
     */
    public String countryName;

    public AddressKind(int kind, String countryName) {
        this.kind = kind;
        this.countryName = countryName;
    }

    public AddressKind(int kind) {
        this.kind = kind;
    }

    /**
     * Fetches the application context from the holder on each call; a switch result not listed
     * falls through to an empty string rather than an exception.
     */
    public final String getInstructionText() {
        Context c = AppContextHolder.Companion.getAppContext();
        switch (MethodToInvoke.ordinal(kind)) {
            case 1:
                return c.getString(R.string.subform_address_instruction_national, countryName);
            case 2:
                return c.getString(R.string.subform_address_instruction_foreign, countryName);
            case 3:
                return c.getString(R.string.subform_address_instruction_local);
            case 4:
                return c.getString(R.string.subform_address_instruction_individual);
            case 5:
                return c.getString(R.string.subform_address_instruction_business);
            case 0:
                return c.getString(R.string.subform_address_instruction_global);
        }
        return "";
    }
}
