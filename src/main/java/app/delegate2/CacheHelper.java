package app.delegate2;

public class CacheHelper {
    /** The object this helper acts for or carries. */
    public Object target;
}
