// Stand-in for the Facebook SDK (core): its feature switches (the feature-to-package map the app fills).
package com.facebook.internal;

import java.util.HashMap;
import java.util.Map;

public final class FeatureManager {
    /** Lock for the map below (R8 name {@code a}). */
    public static final Object a = new Object();
    /** Feature to class-name prefixes (R8 name {@code b}). */
    public static final Map<Feature, String[]> b = new HashMap<>();

    private FeatureManager() {}

    public enum Feature {
        Unknown, Core, AppEvents, CodelessEvents, CloudBridge, RestrictiveDataFiltering, AAM, PrivacyProtection,
        SuggestedEvents, IntelligentIntegrity, ModelRequest, EventDeactivation, OnDeviceEventProcessing,
        OnDevicePostInstallEventProcessing, IapLogging, IapLoggingLib2, ProtectedMode, MACARuleMatching,
        BlocklistEvents, FilterRedactedEvents, FilterSensitiveParams, Instrument, CrashReport, CrashShield,
        ThreadCheck, ErrorReport, AnrReport, Monitoring, ServiceUpdateCompliance, Megatron, Elora,
        GPSARATriggers, GPSPACAProcessing, GPSTopicsObservation, VVP, MetadataBasic, Login, ChromeCustomTabsPrefetching,
        IgnoreAppSwitchToLoggedOut, BypassAppSwitch, Share
    }
}
