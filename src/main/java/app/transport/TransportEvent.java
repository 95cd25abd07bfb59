/*
 * Pairs an event payload with optional product data for the transport layer. The priority is fixed
 * at Priority.DEFAULT and the code is always null. equals, hashCode and toString treat those two
 * as constants, so two events are equal when their payloads are equal and their product data are
 * both null or equal. The payload must be non-null, because equals and hashCode call its methods
 * directly.
 */
package app.transport;

import app.events.EventPayload;

import com.google.android.datatransport.Priority;

public final class TransportEvent {

    public final Object payload;

    public final ProductData productData;

    public TransportEvent(EventPayload payload, ProductData productData) {
        this.payload = payload;
        this.productData = productData;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof TransportEvent) {
            TransportEvent that = (TransportEvent) o;
            return
                    this.payload.equals(that.payload) &&
                            Priority.DEFAULT.equals(Priority.DEFAULT) &&
                            (this.productData == null ? that.productData == null : this.productData.equals(that.productData));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 1000003 and then XORs in the next field's hash, in the same
        // order equals compares them. Overflow simply wraps around in int arithmetic.
        int h = 1000003;
        // the code is always null and contributes 0
        h *= 1000003;
        h ^= this.payload.hashCode();
        h *= 1000003;
        h ^= Priority.DEFAULT.hashCode();
        h *= 1000003;
        h ^= (this.productData == null) ? 0 : this.productData.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "Event{"
                + "code=" + null + ", "
                + "payload=" + payload + ", "
                + "priority=" + Priority.DEFAULT + ", "
                + "productData=" + productData
                + "}";
    }

}
