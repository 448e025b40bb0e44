/*
 * Checks that every MessageType and UdpEvent code maps back to its constant through the lookup
 * methods, and that codes with no constant give null.
 */
package com.gartaren.vortex.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.gartaren.remotrcloud.io.RMAPMessage.MessageType;
import com.gartaren.remotrcloud.models.UdpEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageCodesTest {

    @Test
    public void everyCodeMapsBackToItsConstantAndGapsGiveNull() {
        for (MessageType type : MessageType.values()) {
            assertEquals(type, MessageType.fromValue(type.value));
            // Frames carry the type in one signed byte.
            assertEquals(type, MessageType.fromValue((byte) type.value));
        }
        // The test treats 4 as a code that no MessageType uses; 9 plays the same role for
        // UdpEvent.
        assertNull(MessageType.fromValue(4));
        for (UdpEvent event : UdpEvent.values()) {
            assertEquals(event, UdpEvent.fromByte(event.getType()));
        }
        assertNull(UdpEvent.fromByte((byte) 9));
    }
}
