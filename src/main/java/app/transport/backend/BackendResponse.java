/*
 * Value object pairing an int-coded status with a wait time in milliseconds; equality, hashing and
 * text all use both fields.
 */
package app.transport.backend;

import androidx.appcompat.widget.BackendStatus;

import app.text.StringConcat;

public final class BackendResponse {
    public final long nextRequestWaitMillis;
    public final int status;

    public BackendResponse(int status, long nextRequestWaitMillis) {
        // A status of 0 counts as missing and is rejected with NullPointerException, so every
        // instance holds a nonzero status code.
        if (status == 0) {
            throw new NullPointerException("Null status");
        }
        this.status = status;
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BackendResponse)) {
            return false;
        }
        BackendResponse backendResponse = (BackendResponse) obj;
        // Two responses are equal only when the status codes match and the wait times are
        // identical.
        return StringConcat.equal(this.status, backendResponse.status) && this.nextRequestWaitMillis == backendResponse.nextRequestWaitMillis;
    }

    public final int hashCode() {
        long j = this.nextRequestWaitMillis;
        // The status ordinal and the long folded into an int by XOR of its upper and lower halves
        // are mixed with the multiplier 1000003, so equal responses hash alike.
        return ((StringConcat.ordinal(this.status) ^ 1000003) * 1000003) ^ ((int) (j ^ (j >>> 32)));
    }

    public final String toString() {
        return "BackendResponse{status=" + BackendStatus.name(this.status) + ", nextRequestWaitMillis=" + this.nextRequestWaitMillis + "}";
    }
}
