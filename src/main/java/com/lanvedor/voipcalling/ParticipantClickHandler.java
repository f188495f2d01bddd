/*
 * Holds a reference to the participant picker and has no behaviour of its own.
 */
package com.lanvedor.voipcalling;

public class ParticipantClickHandler {
   final GroupCallLogParticipantPicker picker;

   public ParticipantClickHandler(GroupCallLogParticipantPicker picker) {
      this.picker = picker;
   }
}
