package callbacks;

import com.pelrenor.app.network.ApiResult;
import com.pelrenor.app.network.InboxHelper;
import com.pelrenor.app.network.InboxRequests;

import java.util.function.BiConsumer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives an inbox snapshot result with the generation it was requested under. Kind 1 (a
 * background refresh, e.g. after a push): a successful snapshot of the current generation is
 * stored through InboxHelper.loadThread, and then the thread of otherNumber (when set) is fetched.
 */
public final class InboxSnapshotResultConsumer implements BiConsumer<Object, Object> {
    public final String otherNumber;
    public final int kind;

    public InboxSnapshotResultConsumer(String otherNumber, int kind) {
        this.otherNumber = otherNumber;
        this.kind = kind;
    }

    @Override
    public void accept(Object result, Object generationValue) {
        ApiResult apiResult = (ApiResult) result;
        int generation = (Integer) generationValue;
        JSONObject json = apiResult == null ? null : apiResult.json;
        if (apiResult != null && apiResult.type == 1 && json != null && InboxHelper.isCurrentGeneration(generation)) {
            JSONArray conversations = json.optJSONArray("conversations");
            if (conversations == null) {
                conversations = json.optJSONArray("items");
            }
            if (conversations != null) {
                // The thread of the other number is fetched once the snapshot is stored.
                final String number = otherNumber;
                InboxHelper.loadThread(conversations, null, generation, () -> InboxRequests.fetchMessagesFor(number));
                return;
            }
        }
        // Without a stored snapshot, the thread of the other number is fetched at once.
        InboxRequests.fetchMessagesFor(otherNumber);
    }
}
