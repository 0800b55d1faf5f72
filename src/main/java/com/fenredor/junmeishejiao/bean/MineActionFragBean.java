/*
 * Holds one activity sign-up as nested data. The outer object carries the sign-up's own time and
 * status, and getActivity() returns the nested ActivityBean that describes the event itself. Both
 * levels are plain getters and setters with no checks. When the activity part was never set the
 * getter returns null, so callers must check it before reading dates or a name.
 */
package com.fenredor.junmeishejiao.bean;

/**
 * One sign-up of the account to an activity: status 1 applied, 2 confirmed, else attended.
 */
public class MineActionFragBean {
    private ActivityBean activity;
    /**
     * The time of the sign-up, which is separate from the nested activity's createTime, startDate
     * and endDate.
     */
    private long createTime;
    /**
     * No range check here; any int is stored exactly as given.
     */
    private int status;

    public ActivityBean getActivity() {
        return activity;
    }

    public void setActivity(ActivityBean activity) {
        this.activity = activity;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The activity signed up to. Times are epoch millis.
     */
    public static class ActivityBean {
        /**
         * The amount is text, so showing it needs no formatting, but any arithmetic needs parsing
         * first.
         */
        private String amount;
        private String city;
        private String content;
        private long createTime;
        /**
         * A primitive long like startDate, so an end that was never set reads as 0 (the epoch
         * start) rather than null.
         */
        private long endDate;
        /**
         * The only boxed field: a missing id stays null, so unboxing it into a long without a
         * check throws NullPointerException.
         */
        private Long id;
        private String name;
        private String province;
        private long startDate;
        private String zone;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getEndDate() {
            return endDate;
        }

        public void setEndDate(long endDate) {
            this.endDate = endDate;
        }

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public long getStartDate() {
            return startDate;
        }

        public void setStartDate(long startDate) {
            this.startDate = startDate;
        }

        public String getZone() {
            return zone;
        }

        public void setZone(String zone) {
            this.zone = zone;
        }
    }
}
