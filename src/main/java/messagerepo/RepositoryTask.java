package messagerepo;

import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.InboxHelper;
import com.pelrenor.app.network.InboxRequests;

/** A job of the MessageRepository: 2 loads the selected number's recent messages, 3 the second number's. */
public final class RepositoryTask implements Runnable {
    public final MessageRepository repository;
    public final int kind;

    public RepositoryTask(MessageRepository repository, int kind) {
        this.repository = repository;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                InboxRequests.fetchRecentMessages(InboxHelper.generation.get(), UserInfo.getSelectedNumber());
                break;
            case 3:
                if (UserInfo.hasSecondNumber()) {
                    InboxRequests.fetchRecentMessages(InboxHelper.generation.get(), UserInfo.getSecondNumber());
                }
                break;
            default:
                break;
        }
    }
}
