// Stand-in for the Firebase Installations interface.
package installations;

public interface InstallationsApi {
}
