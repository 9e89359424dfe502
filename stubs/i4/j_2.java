// Stand-in for a media3 extractor-side provider (R8 name i4.j_2; media3 is not served); only the type is named.
package i4;

public class j_2 {
}
