/*
 * Holds the day's voice and its teacher as private fields, read through getters. Only the praise
 * counts and the voice's praise status have setters, so a praise can be written into the model in
 * place. A field that is never filled reads as null, or as 0 for the ints.
 */
package com.velviria.almanac.almanac.cesuan.yiqiwenvoice.model;

/**
 * The day's voice of the voice card (yuyin): the recording and the teacher who speaks it, each with
 * its praise count; praiseStatus is non-zero once this user has praised the voice.
 */
public class DailyVoiceModel {
    private VoiceBean voice;
    private TeacherBean teacher;

    public VoiceBean getVoice() {
        return voice;
    }

    public TeacherBean getTeacher() {
        return teacher;
    }

    public static class VoiceBean {
        private String vid;
        private String title;
        private String voiceUrl;
        /**
         * The voice's count is separate from the teacher's praiseCount, so updating one leaves the
         * other as it was.
         */
        private int praiseCount;
        private int praiseStatus;

        public String getVid() {
            return vid;
        }

        public String getTitle() {
            return title;
        }

        public String getVoiceUrl() {
            return voiceUrl;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public int getPraiseStatus() {
            return praiseStatus;
        }

        public void setPraiseStatus(int praiseStatus) {
            this.praiseStatus = praiseStatus;
        }
    }

    public static class TeacherBean {
        private String tid;
        private String nickname;
        private String avatar;
        /**
         * This is the teacher's own praise total; the voice's count has its own setter and does
         * not change with it.
         */
        private int praiseCount;

        public String getTid() {
            return tid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }
    }
}
