// Stand-in for the VoIP calling engine: it places no call, but keeps each call it was asked to start, in order,
// so a run can read them back.
package com.selvolor.voip;

import java.util.ArrayList;
import java.util.List;

public class VoipEngine {
    public static final VoipEngine INSTANCE = new VoipEngine();

    public final List<Call> calls = new ArrayList<>();

    public static final class Call {
        public final String peerJid;
        public final boolean video;

        Call(String peerJid, boolean video) {
            this.peerJid = peerJid;
            this.video = video;
        }
    }

    public void startCall(String peerJid, boolean video) {
        calls.add(new Call(peerJid, video));
    }
}
