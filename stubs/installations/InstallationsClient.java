// Stand-in for Firebase Installations: a local installation id; no auth token, as no backend answers here.
package installations;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class InstallationsClient implements InstallationsApi {
    private final String id = UUID.randomUUID().toString();

    public Task<Object> getToken() {
        return Tasks.forException(new Exception("Firebase Installations is not available"));
    }

    public Task<Object> getId() {
        return Tasks.forResult(id);
    }
}
