/*
 * Telecom connection service that builds self-managed CallConnection objects for incoming and
 * outgoing calls. It files each one in the static connections map under the UUID passed in the
 * request extras as CALL_UUID. Incoming connections take the request's address and start ringing;
 * outgoing ones take the address from the "to" extra and start dialing.
 */
package com.pelrenor.app.service;

import android.net.Uri;
import android.telecom.Connection;
import android.telecom.ConnectionRequest;
import android.telecom.ConnectionService;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;

import app.ads2.CallConnection;
import app.callbacks.LogOutputStream;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Objects;
import java.util.UUID;

public class VoiceConnectionService extends ConnectionService {

  public static final LogOutputStream logger =
      new LogOutputStream(VoiceConnectionService.class);

  /**
   * Shared across the process; a later request with the same UUID replaces the earlier entry.
   */
  public static final HashMap<UUID, Connection> connections = new HashMap<>();

  public static CallConnection createConnection(ConnectionRequest request) {
    UUID uuid = (UUID) request.getExtras().getSerializable("CALL_UUID");

    CallConnection connection = new CallConnection(uuid);

    connection.setConnectionProperties(Connection.PROPERTY_SELF_MANAGED);

    connection.setConnectionCapabilities(Connection.CAPABILITY_MUTE);

    // Reads back the current mask before adding hold, because setConnectionCapabilities replaces
    // the whole mask; the result holds both mute and hold.
    connection.setConnectionCapabilities(
        connection.getConnectionCapabilities() | Connection.CAPABILITY_HOLD);

    return connection;
  }

  @Override
  public final Connection onCreateIncomingConnection(
      PhoneAccountHandle connectionManagerPhoneAccount,
      ConnectionRequest request) {
    Connection connection = createConnection(request);
    connection.setAddress(
        request.getAddress(), TelecomManager.PRESENTATION_ALLOWED);

    connection.setRinging();

    Serializable serializable = request.getExtras().getSerializable("CALL_UUID");
    // Throws NullPointerException before the map is touched if the request carries no CALL_UUID.
    Objects.requireNonNull(serializable);
    UUID uuid = (UUID) serializable;
    VoiceConnectionService.connections.put(uuid, connection);

    return connection;
  }

  @Override
  public final Connection onCreateOutgoingConnection(
      PhoneAccountHandle connectionManagerPhoneAccount,
      ConnectionRequest request) {
    Connection connection = createConnection(request);
    connection.setAddress(
        (Uri) request.getExtras().getParcelable("to"),
        TelecomManager.PRESENTATION_ALLOWED);
    connection.setDialing();

    UUID uuid = (UUID) request.getExtras().getSerializable("CALL_UUID");
    VoiceConnectionService.connections.put(uuid, connection);

    return connection;
  }
}
