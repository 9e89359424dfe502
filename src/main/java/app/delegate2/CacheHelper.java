package app.delegate2;

public class CacheHelper {
}
