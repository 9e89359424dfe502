package app.friendinvite;

/**
 * Callback interface that a chat screen implements to provide data
 * and receive notifications from FriendInvitePromotion logic.
 *
 */
public interface FriendInviteHost {

    /**
     * Compared with the recipient after normalization to decide eligibility.
     */
    String getChatNumber();

    String getPhoneNumber();

    boolean isInAppFriend();

    void onInviteSent();
}
