package app.events;

import app.dispatch2.UserProfileData;

/** A request state that carries the profile the request answered with. */
public class Response implements RequestState {
    public UserProfileData profile;
}
