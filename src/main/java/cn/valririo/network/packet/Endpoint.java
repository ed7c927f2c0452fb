/*
 * A mutable connection target whose equality and hash use only Address and port. Two endpoints
 * that differ in host, secure or the flags therefore still compare equal.
 */
package cn.valririo.network.packet;

import java.util.Objects;

public class Endpoint {

    public String host;

    public int port;

    public boolean secure;

    public boolean keepAlive = true;

    public boolean autoReconnect = true;


    public String Address;

    public boolean closed;

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (!(obj instanceof Endpoint))
            return false;

        Endpoint endpoint = (Endpoint) obj;

        // Changing Address or port after putting an endpoint into a hash set or map breaks
        // lookups.
        return this.port == endpoint.port && Objects.equals(this.Address, endpoint.Address);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.Address, this.port);
    }
}
