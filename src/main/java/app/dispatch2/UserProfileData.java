package app.dispatch2;

/**
 * Small value holder shared by several flows; the last constructor argument names the use.
 * Use 7: the sign-in entry's classification of typed input (kind 1 e-mail with its text, 2 phone
 * number with its MobileNumber, 3 invalid).
 */
public class UserProfileData {
    public int kind;
    public Object text;
    public Object number;
    public int mode;
    /** As a store user-profile response builder: the request, its status code and the auth code. */
    public Object requestId;
    public int requestStatus;
    public Object userProfileAccessAuthCode;

    public UserProfileData(int kind, Object text, Object number, int mode) {
        this.kind = kind;
        this.text = text;
        this.number = number;
        this.mode = mode;
    }
}
