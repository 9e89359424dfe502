package app.greeting;

/** Given the voicemail-greeting result the server returned. */
public interface GreetingHandler {
    void onGreetingResult(String result);
}
