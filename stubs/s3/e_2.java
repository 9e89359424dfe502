// Stand-in for media3's DataSource.Factory (R8 name s3.e_2; media3 is not served); only the type is named.
package s3;

public interface e_2 {
}
