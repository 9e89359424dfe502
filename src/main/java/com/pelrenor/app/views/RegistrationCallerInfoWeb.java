package com.pelrenor.app.views;

/** The caller-information registration form (opened for result 141); see RegistrationWeb. */
public class RegistrationCallerInfoWeb extends RegistrationWeb {
    @Override
    public String pagePath() {
        return "registration/caller_info";
    }

    @Override
    public int exitHandlerType() {
        return 9;
    }
}
