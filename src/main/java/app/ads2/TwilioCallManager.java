package app.ads2;

public class TwilioCallManager {
}
