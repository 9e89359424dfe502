/*
 * Protection states that StreakSnapshot turns into numeric state codes.
 */
package com.pelrenor.app.models;

public enum ProtectionStatus {
    NONE,
    ACTIVE,
    PAUSED,
    EXPIRED
    
}
