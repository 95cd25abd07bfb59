/*
 * A callback interface for partial scan results, delivered as an untyped List.
 */
package app.stickers;

import java.util.List;

/**
 * Receives the packs found so far while a pack scan is still running.
 */
public interface ResultListener {
    void deliver(List result);
}
