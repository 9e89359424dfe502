package app.callbacks;

public class AdConfig2 {
}
