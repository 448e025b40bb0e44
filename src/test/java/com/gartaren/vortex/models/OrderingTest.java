/*
 * Checks the natural ordering of AppVersion and StreamerAddress through compareTo and
 * Collections.sort; the tests share no state.
 */
package com.gartaren.vortex.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gartaren.remotrcloud.models.AppVersion;
import com.gartaren.remotrcloud.models.StreamerAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

/** Version and streamer-address ordering. */
public class OrderingTest {
    @Test
    public void appVersionsSortNumericallyPartByPart() throws Exception {
        List<AppVersion> versions = new ArrayList<>();
        for (String v : new String[] {"1.10.0", "2.0", "1.9.5", "1.2", "1.9.10"}) {
            versions.add(new AppVersion(v));
        }
        Collections.sort(versions);
        // Parts compare as numbers, not text, so 1.9.10 follows 1.9.5 and 1.10.0 follows both;
        // missing parts print as zero.
        assertEquals("[1.2.0, 1.9.5, 1.9.10, 1.10.0, 2.0.0]", versions.toString());
        assertEquals(0, new AppVersion("1.5").compareTo(new AppVersion(1, 5, 0)));
    }

    @Test(expected = AppVersion.MalformedVersionException.class)
    public void appVersionRejectsNegativeParts() throws Exception {
        // A negative part must make the constructor throw MalformedVersionException.
        new AppVersion("1.-2.0");
    }

    @Test
    public void privateDirectAddressesComeBeforeProxiedAndPublicOnes() throws Exception {
        StreamerAddress lan = new StreamerAddress("192.168.1.20");
        StreamerAddress vpn = new StreamerAddress("172.20.0.1");
        StreamerAddress proxied = new StreamerAddress("10.0.0.5", true);
        StreamerAddress remote = new StreamerAddress("203.0.113.7");
        assertTrue(lan.compareTo(remote) < 0);
        assertTrue(remote.compareTo(lan) > 0);
        assertTrue(proxied.compareTo(vpn) > 0);
        assertTrue(vpn.compareTo(proxied) < 0);
        // For this LAN address the proxied flag alone makes no difference, so both forms compare
        // equal.
        assertEquals(0, lan.compareTo(new StreamerAddress("192.168.1.20", true)));
        assertTrue(new StreamerAddress("172.32.0.1").compareTo(lan) > 0);
    }
}
