package app.activation;

import app.config.ConfigActivation;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * Turns the result of storing the activated values into the activation answer: true when they
 * were stored, after which the fetched values are cleared so they are not activated again.
 */
public final class ActivationResultMapper implements Continuation<Object, Boolean> {
    public final ConfigActivation activation;

    public ActivationResultMapper(ConfigActivation activation) {
        this.activation = activation;
    }

    @Override
    public Boolean then(Task<Object> task) {
        if (!task.isSuccessful()) {
            return Boolean.FALSE;
        }
        activation.fetchedStorage.clear();
        return task.getResult() != null ? Boolean.TRUE : Boolean.FALSE;
    }
}
