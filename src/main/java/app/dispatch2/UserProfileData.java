package app.dispatch2;

public class UserProfileData {
}
