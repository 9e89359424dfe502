package com.pelrenor.app.service;

import java.util.UUID;

/**
 * The call actions a voice command can ask for, each on the connection of one call.
 */
public interface VoiceService {
    void startConnection(UUID callId);

    void updateConnection(UUID callId);

    void refreshConnection(UUID callId);

    void endConnection(UUID callId);
}
