/*
 * Holds a server's address, device name and kind in final fields; equality and hashing use all
 * three, so the same address under another device name or kind counts as a different server.
 */
package com.gartaren.remotrcloud.models;

import java.net.InetAddress;

/**
 * A server identified by its IP address, device name and type.
 */

public class ServerModel {
    public final InetAddress ip;
    public final String deviceName;
    public final ServerType serverType;

    public ServerModel(InetAddress ip, String deviceName, ServerType serverType) {
        this.ip = ip;
        this.deviceName = deviceName;
        this.serverType = serverType;
    }

    public enum ServerType {
        PHONE_TABLET,
        TV,
        PC_DESKTOP,
        PC_LAPTOP,
    }

    public InetAddress getIp() {
        return ip;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public ServerType getServerType() {
        return serverType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes, so a subclass instance never equals a ServerModel; this object's
        // ip and deviceName are dereferenced directly, so they must be non-null or the call throws
        // NullPointerException.
        if (o == null || ServerModel.class != o.getClass()) return false;
        ServerModel that = (ServerModel) o;
        return ip.equals(that.ip) && deviceName.equals(that.deviceName) && serverType == that.serverType;
    }

    @Override
    public int hashCode() {
        // Combines the three field hashes with the usual multiply-by-31 scheme, over the same
        // fields equals compares; ip and deviceName must be non-null here too.
        int result = ip.hashCode();
        result = 31 * result + deviceName.hashCode();
        result = 31 * result + serverType.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ServerModel{" +
                "ip='" + ip + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", serverType=" + serverType +
                '}';
    }
}
