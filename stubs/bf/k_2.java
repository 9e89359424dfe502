// Stand-in for ExoPlayer 2's DataSource.Factory (ExoPlayer is not served), as named by R8:
// a_6 createDataSource.
package bf;

public interface k_2 {
    l_2 a_6();
}
