package text;

/** Text helpers of the profile screens. */
public final class EmailCorrector {
    private EmailCorrector() {
    }

    /** prefix followed by the exception (its class and message), e.g. "crop_image_failed_java.io.IOException: denied". */
    public static String describe(Exception e, StringBuilder prefix) {
        return prefix.append(e).toString();
    }
}
