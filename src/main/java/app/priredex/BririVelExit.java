package app.priredex;

// Exit action for the expired-plan flow.
public enum BririVelExit {
    /**
     * The three ways out of the expired-plan flow.
     */
    STAY,
    MAIN_TAB,
    PURCHASE_RANDOM_NUMBER,
}
