package app.alverel;

public class VerifyCodeChannelViewModel {
}
