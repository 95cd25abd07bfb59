// Stands in for the payload type of datatransport's Event<T> in the shrunk build (app.events.EventPayload; the
// concrete class is not known): what an event carries, compared by equals.
package app.events;

public interface EventPayload {
}
