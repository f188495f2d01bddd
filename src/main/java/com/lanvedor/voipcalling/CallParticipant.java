/*
 * An immutable pairing of a participant's jid with an int call result.
 */
package com.lanvedor.voipcalling;

import com.selvolor.jid.Jid;

public class CallParticipant {
   public final Jid jid;
   public final int callResult;

   public CallParticipant(Jid jid, int callResult) {
      this.jid = jid;
      this.callResult = callResult;
   }
}
