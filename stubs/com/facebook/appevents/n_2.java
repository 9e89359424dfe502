// Stand-in for a Facebook SDK app-events internal (R8 name): the stand-in SDK records no app events, so there is nothing to flush or persist.
package com.facebook.appevents;

/** Why app events are flushed. */
public enum n_2 {
    EXPLICIT,
    TIMER,
    SESSION_CHANGE,
    PERSISTED_EVENTS,
    EVENT_THRESHOLD,
    EAGER_FLUSHING_EVENT
}
