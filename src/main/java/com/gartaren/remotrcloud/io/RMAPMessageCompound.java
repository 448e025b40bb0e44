/*
 * Reassembles one message that arrives as a fixed number of chunks. The constructor sizes two
 * parallel arrays, one for chunk data and one for each chunk's length. setData files each arriving
 * chunk under its index and counts it, and getChunk reads slots back. A slot whose recorded size
 * is 0 is treated as empty, so the duplicate check depends on callers passing the real length.
 * owner ties the compound to one message type, which isOwnedBy checks.
 */
package com.gartaren.remotrcloud.io;

public class RMAPMessageCompound
{
    /**
     * Every setData call overwrites this, including calls that are rejected, so it holds the
     * timestamp of the latest attempt.
     */
    public int timestamp;

    public final int chunkCount;

    public final int chunkSize;

    public final byte[][] chunks;

    public final int[] chunkSizes;

    public int receivedCount;

    public boolean finished;

    public int flags;

    public RMAPMessage.MessageType owner;

    public RMAPMessageCompound ( RMAPMessage.MessageType owner, int chunkCount, int chunkSize )
    {
        this.owner = owner;
        this.chunkCount = chunkCount;
        this.chunkSize = chunkSize;
        // Each slot starts null with size 0, which setData reads as not yet received.
        chunks = new byte[chunkCount][];
        chunkSizes = new int[chunkCount];

        receivedCount = 0;
    }

    public RMAPMessageCompound ( RMAPMessage.MessageType owner, int chunkCount, int chunkSize, int flags )
    {
        this ( owner, chunkCount, chunkSize );

        this.flags = flags;
    }

    public byte[] getChunk ( int id )
    {
        // Returns null both for an index outside 0..chunkCount-1 and for a slot not yet filled.
        if ( chunks == null || id < 0 || id >= chunks.length )
        {
            return null;
        }
        return chunks[id];
    }

    /**
     * With chunkCount 4, setData(2, data, t, 500) stores data, records size 500 and raises
     * receivedCount to 1, and a second call for index 2 returns false. The chunkSize parameter is
     * this chunk's length and shadows the field.
     */
    public boolean setData ( int id, byte[] data, int timestamp, int chunkSize )
    {
        this.timestamp = timestamp;

        if ( id < 0 || id >= chunks.length || id >= chunkSizes.length )
        {
            return false;
        }

        // a chunk that was already received is not stored again
        if ( chunkSizes[id] > 0 )
        {
            return false;
        }

        chunks[id] = data;

        // A null chunk keeps size 0, so that slot still passes the duplicate check on a later
        // call.
        if ( data == null )
        {
            chunkSizes[id] = 0;
        }
        else
        {
            chunkSizes[id] = chunkSize;
        }

        ++receivedCount;

        return true;
    }

    public boolean isOwnedBy ( RMAPMessage.MessageType owner )
    {
        return this.owner == owner;
    }
}
