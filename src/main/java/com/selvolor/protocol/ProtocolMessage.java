/*
 * A message record made of an immutable Key that identifies it, media data fixed at construction,
 * and a mutable status, timestamps, sort id, content id and caption.
 */
package com.selvolor.protocol;

import com.lanvedor.MediaData;

public class ProtocolMessage {
    public final Key key;
    private final MediaData mediaData;
    public byte mediaType;
    public int status;
    public long serverTimestamp;
    public long timestamp;
    public long sortId;
    public String contentId;
    public String caption;

    public ProtocolMessage(Key key, MediaData mediaData) {
        this.key = key;
        this.mediaData = mediaData;
    }

    public MediaData getMediaData() {
        return mediaData;
    }

    public static class Key {
        public final String remoteJid;
        public final boolean fromMe;
        public final String id;

        public Key(String remoteJid, boolean fromMe, String id) {
            this.remoteJid = remoteJid;
            this.fromMe = fromMe;
            this.id = id;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Key)) {
                return false;
            }
            Key other = (Key) o;
            // Two keys are equal only when fromMe, remoteJid and id all match.
            return fromMe == other.fromMe && remoteJid.equals(other.remoteJid) && id.equals(other.id);
        }

        @Override
        public int hashCode() {
            // Matches equals: remoteJid and id are mixed, then fromMe fills the lowest bit, so
            // keys that differ only in fromMe hash one apart, such as 2h and 2h+1 for the same h.
            return (remoteJid.hashCode() * 31 + id.hashCode()) * 2 + (fromMe ? 1 : 0);
        }

        @Override
        public String toString() {
            return "Key[" + remoteJid + " " + fromMe + " " + id + "]";
        }
    }
}
