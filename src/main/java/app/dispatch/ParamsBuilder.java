package app.dispatch;

public class ParamsBuilder {
}
