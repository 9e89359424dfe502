// Stand-in for Kotlin's Result helpers, as named by R8: d wraps a failure, l rethrows one.
package j;

public final class h_2 {
    private h_2() {
    }

    public static final class Failure {
        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }
    }

    /** createFailure */
    public static Object d(Throwable exception) {
        return new Failure(exception);
    }

    /** throwOnFailure */
    public static void l(Object result) {
        if (result instanceof Failure) {
            h_2.<RuntimeException>rethrow(((Failure) result).exception);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrow(Throwable exception) throws T {
        throw (T) exception;
    }
}
