package app.locale;

public class IapProduct {
}
