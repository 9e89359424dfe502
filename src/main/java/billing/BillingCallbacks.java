package billing;

import com.pelrenor.app.models.MessageType;

/** A billing callback that says whether it takes messages of a given type. */
public interface BillingCallbacks {
    boolean accepts(MessageType type);
}
