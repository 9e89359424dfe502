package app.ads2;

import com.pelrenor.app.service.VoiceService;

/**
 * Runs one of several actions of the voice service on a call connection, chosen by the command id.
 */
public final class VoiceCommand {
    public final int commandId;

    public final CallConnection target;

    public VoiceCommand(CallConnection target, int commandId) {
        this.commandId = commandId;
        this.target = target;
    }

    /** Runs the selected action on the given service. */
    public void dispatch(VoiceService service) {
        // Ids 1 and 4 both update. Any id outside 0 to 4 ends the connection. target.argument is
        // read at dispatch time.
        switch (commandId) {
            case 0: service.startConnection(target.argument); break;
            case 1: service.updateConnection(target.argument); break;
            case 2: service.refreshConnection(target.argument); break;
            case 3: service.endConnection(target.argument); break;
            case 4: service.updateConnection(target.argument); break;
            default: service.endConnection(target.argument); break;
        }
    }
}
