/*
 * Parses a dotted IPv4 string into four ints and records whether the address is reached through a
 * proxy. isLocal tests the private ranges 10/8, 172.16/12 and 192.168/16, and isSameSubnet
 * compares the first three octets. compareTo sorts direct private addresses ahead of proxied or
 * public ones. equals and hashCode use only the octets, so two addresses that differ only in the
 * proxy flag are equal.
 */
package com.gartaren.remotrcloud.models;

import java.util.Arrays;

public class StreamerAddress implements Comparable<StreamerAddress> {
    private int address[] = {0,0,0,0};
    private boolean proxy = false;

    public StreamerAddress(String ip) throws Exception {
        this(ip,false);
    }

    public StreamerAddress(String ip , boolean proxy) throws Exception {
        this.proxy = proxy;
        String bytes[] = ip.split("\\.");
        if (bytes.length != 4)
            throw new Exception("Cannot parse address " + ip);

        for (int i = 0; i < 4; i++)
            address[i] = Integer.parseInt(bytes[i]);
    }

    /**
     * Returns the backing array itself, so writing into it changes this address and its hash.
     */
    public int[] getAddress() {
        return address;
    }

    public boolean isProxy() {
        return proxy;
    }

    public boolean isLocal() {
        if (address[0] == 192 && address[1] == 168)
            return true;
        if (address[0] == 10)
            return true;
        if (address[0] == 172 && address[1] >= 16 && address[1] <= 31)
            return true;
        return false;
    }

    public boolean isSameSubnet(StreamerAddress other) {
        return isSameSubnet(other.getAddress());
    }

    public boolean isSameSubnet(int[] other) {
        if (other == null || other.length < 4)
            return false;
        return address[0] == other[0] && address[1] == other[1] && address[2] == other[2];
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StreamerAddress that = (StreamerAddress) o;

        return Arrays.equals(address, that.address);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(address);
    }

    @Override
    public int compareTo(StreamerAddress b) {
        // Equal octets tie even when only one side is proxied.
        if(equals(b))
            return 0;
        // Direct private addresses come first; two of the same kind are a tie.
        if((isProxy() || !isLocal()) == (b.isProxy() || !b.isLocal()))
            return 0;

        if(isProxy())
            return 1;

        if(!isLocal()) {
            return 1;
        }
        return -1;
    }

    @Override
    public String toString() {
        return address[0] + "." +address[1] + "." +address[2] + "." +address[3];
    }
}
