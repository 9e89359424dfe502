package app.service;

/** A request sent to a remote service. */
public class ServiceRequest {
}
