package com.pelrenor.app.views;

/** The toll-free number registration form; see RegistrationWeb. */
public class RegistrationTollFreeWeb extends RegistrationWeb {
    @Override
    public String pagePath() {
        return "registration/toll_free";
    }

    @Override
    public int exitHandlerType() {
        return 10;
    }
}
