package app.handlers;

public class ResponseConsumer {
}
