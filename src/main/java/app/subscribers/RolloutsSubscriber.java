package app.subscribers;

import app.rollouts.RolloutsSnapshot;

/** Hears the rollouts of each newly activated config. */
public interface RolloutsSubscriber {
    void onRolloutsStateChanged(RolloutsSnapshot rollouts);
}
