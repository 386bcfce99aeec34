/*
 * Channel detail data: the channel itself as a ProgramBean and a list of days, each with its own
 * list of programmes. Days and programmes each carry a selected flag with a setter, so a screen
 * can mark the chosen day and programme without new data. A programme's status also has a setter,
 * so it can be moved, for example from 2 to 0 when the programme starts.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A live channel with its week of programme notices (payload of JsonProgramDetail).
 */
public class ProgramDetailBean implements Serializable {
    private ProgramBean program;
    private List<ProgramNoticeList> programDay;

    public ProgramBean getProgram() {
        return program;
    }

    public List<ProgramNoticeList> getProgramDay() {
        return programDay;
    }

    /**
     * One day of the programme notice; isLive 1 marks today.
     */
    public static class ProgramNoticeList implements Serializable {
        private String sDate;
        private String sWeek;
        private int isLive;
        private List<Program> program;
        /**
         * Each setSelected call changes only this day; keeping a single day selected means
         * clearing the others, e.g. selecting day 3 after day 1 needs setSelected(false) on day 1.
         */
        private boolean selected;

        public String getsDate() {
            return sDate;
        }

        public String getsWeek() {
            return sWeek;
        }

        public int getIsLive() {
            return isLive;
        }

        public List<Program> getProgram() {
            return program;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * One programme; status 0 is playing now, 1 is over, 2 is to come.
         */
        public static class Program implements Serializable {
            private String name;
            private String sTime;
            /**
             * Start and end times are strings, so comparing them with the clock requires parsing.
             */
            private String startTime;
            private String endTime;
            private int status;
            private boolean selected;

            public String getName() {
                return name;
            }

            public String getsTime() {
                return sTime;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public int getStatus() {
                return status;
            }

            /**
             * After loading, only this setter changes status; nothing in this class keeps it in
             * step with startTime and endTime.
             */
            public void setStatus(int status) {
                this.status = status;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
