package app.result;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;

/** A registered result callback with the contract that parses its results. */
public final class ResultCallbackEntry {
    public final ActivityResultCallback<Object> callback;
    public final ActivityResultContract<?, ?> contract;

    public ResultCallbackEntry(ActivityResultCallback<Object> callback, ActivityResultContract<?, ?> contract) {
        this.callback = callback;
        this.contract = contract;
    }
}
