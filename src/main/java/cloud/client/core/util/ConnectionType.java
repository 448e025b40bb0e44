/*
 * Lists the network kinds a session can be requested over, each carrying its lower-cased name as
 * the wire code.
 */
package cloud.client.core.util;

import java.util.Locale;

/**
 * The network a session is requested over; {@link #code} is what the server receives as network_type.
 */
public enum ConnectionType {
    ETHERNET, WIFI, WIMAX, VPN, BLUETOOTH,
    MOBILE_1XRTT, MOBILE_CMDA, MOBILE_EDGE, MOBILE_EHRPD, MOBILE_EVDO_0, MOBILE_EVDO_A, MOBILE_EVDO_B, MOBILE_GPRS,
    MOBILE_HSDPA, MOBILE_HSPA, MOBILE_HSPAP, MOBILE_HSUPA, MOBILE_IDEN, MOBILE_LTE, MOBILE_UMTS,
    UNKNOWN;

    /**
     * Locale.US keeps the result the same whatever the device language: MOBILE_LTE becomes
     * "mobile_lte".
     */
    public final String code = name().toLowerCase(Locale.US);
}
