/*
 * Immutable value type naming an encoding. Because the constructor rejects null, equals and
 * hashCode can use the name directly, and two instances are equal exactly when their names are
 * equal.
 */
package app.transport;

import app.text.StringConcat;

public final class Encoding {
    public final String name;

    public Encoding(String name) {
        if (name == null) {
            throw new NullPointerException("name is null");
        }
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Encoding)) return false;
        Encoding that = (Encoding) o;
        return this.name.equals(that.name);
    }

    @Override
    public int hashCode() {
        // For example, two Encoding objects named the same get the same seed XOR name hash.
        int h = 1000003;
        h ^= name.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return StringConcat.concat(new StringBuilder("Encoding{name=\""), name, "\"}");
    }
}
