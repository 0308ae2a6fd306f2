package com.velviria.almanac.modelnterface.constant;

/**
 * Constants shared by the calendar and the notes.
 */
public class CommonData {

    public static class YueLiEnum {

        /**
         * The kinds of note; a note stores its kind's ordinal as its type: a memo (JISHI), a
         * schedule (RICHENG), a festival (JIERI) or a birthday (BIRTH).
         */
        public enum NoteType {
            JISHI,
            RICHENG,
            JIERI,
            BIRTH
        }
    }
}
