/*
 * Calls refreshNumberIfDue on a BririVel screen every 45 seconds by posting itself back to the
 * screen's handler, and stops once the screen is finishing or destroyed.
 */
package com.pelrenor.app.views;

public final class BririVelRefresher implements Runnable {
    public final BririVel bririVel;

    public BririVelRefresher(BririVel bririVel) {
        this.bririVel = bririVel;
    }

    @Override
    public final void run() {
        BririVel bririVel = this.bririVel;
        if (bririVel.isFinishing() || bririVel.isDestroyed()) {
            return;
        }
        bririVel.refreshNumberIfDue();
        // Check again in 45 seconds while the screen is alive
        bririVel.handler.postDelayed(this, 45000);
    }
}
