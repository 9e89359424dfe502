/*
 * Lifecycle states of a streak; StreakInfo starts at NOT_STARTED.
 */
package com.pelrenor.app.models;

public enum StreakStatus {
    NOT_STARTED,
    ACTIVE,
    PAUSED,
    EXPIRED
    
}
