/*
 * Adapts a stored value to the ResultCallback interface. The constructor fixes kind, and kind
 * decides what range holds and what invoke expects as its argument. Kind 0 forwards a
 * VideoDimensions to a RangeListener. Kind 1 writes a Range's start and end into the profile of a
 * Response. A mismatched argument type fails with ClassCastException.
 */
package app.dispatch3;

import app.camera.ResultCallback;
import app.events.AddressTemplate;
import app.events.RequestState;
import app.events.Response;
import app.media.Range;
import app.media.VideoDimensions;
import app.dispatch2.UserProfileData;

public final class RangeConsumer implements ResultCallback {
    public final int kind;

    // Constructor 1: listener kind
    public RangeConsumer(VideoDimensions range) {
        this.kind = 0;
        this.range = range;
    }

    // Constructor 2: address template kind
    public RangeConsumer(AddressTemplate addressTemplate, Range range) {
        this.kind = 1;
        this.range = range;
    }

    /**
     * Holds a VideoDimensions for kind 0 and a Range for kind 1, and is cast back by kind in
     * invoke.
     */
    public final Object range;

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                VideoDimensions range = (VideoDimensions) this.range;
                ((RangeListener) obj).onRangeChanged(range);
                return;
            case 1:
                Response response = (Response) ((RequestState) obj);
                UserProfileData userProfileData = response.profile;
                Range range2 = (Range) this.range;
                // A null profile leaves the response unchanged.
                if (userProfileData != null) {
                    ContactUsSendListener contactUsSendListener = (ContactUsSendListener) userProfileData.source;
                    // Only fill in the range when it has not been set yet
                    if (contactUsSendListener.status == -1) {
                        // The new session takes the range's bounds and is wrapped in a new
                        // ContactUsSendListener. response.profile is then replaced by a new
                        // UserProfileData that keeps the old target and label. The old profile
                        // object itself is not modified.
                        ReleasableSession releasableSession = contactUsSendListener.createSession();
                        releasableSession.start = range2.start;
                        releasableSession.end = range2.end;
                        ContactUsSendListener contactUsSendListener2 = new ContactUsSendListener(releasableSession);
                        response.profile = new UserProfileData(contactUsSendListener2, userProfileData.target, (String) userProfileData.label, 3);
                    }
                }
                int i = range2.start;
                return;
            default:
                // Both constructors set kind to 0 or 1 and kind is final, so this branch is not
                // reached.
                return;
        }
    }
}
