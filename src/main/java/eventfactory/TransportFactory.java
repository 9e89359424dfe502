package eventfactory;

import eventmodel.EventContext;

/** A transport backend: adds its own metadata to an event before the event is stored. */
public interface TransportFactory {
    EventContext decorate(EventContext event);
}
