/*
 * Returns a charm ranking: a list of CharmView entries plus the caller's own mySort,
 * todayAddScore, isShowVipTip, and the usual isSucceed and msg. CharmView is a static nested bean,
 * one per ranked user, holding age, score, icon URL, credit flag, nickname, province, sort
 * position and user id. All fields are plain mutable values with no validation or ordering
 * enforced, so the list order is exactly what was set, and nothing ties mySort to the entries'
 * sort values.
 */
package com.ixtelin.model.response;

import java.util.List;

public class GetCharmResponse {
    /**
     * Null until setCharmViews runs; the setter keeps the caller's list reference, so outside
     * changes to that list show through here.
     */
    private List<CharmView> charmViews;
    private int isShowVipTip;
    private int isSucceed;
    private String msg;
    /**
     * Defaults to 0, so an unset position cannot be told apart from an explicit 0.
     */
    private int mySort;
    private int todayAddScore;


    public List<CharmView> getCharmViews() {
        return charmViews;
    }

    public int getIsShowVipTip() {
        return isShowVipTip;
    }

    public int getIsSucceed() {
        return isSucceed;
    }

    public String getMsg() {
        return msg;
    }

    public int getMySort() {
        return mySort;
    }

    public int getTodayAddScore() {
        return todayAddScore;
    }

    public void setCharmViews(List<CharmView> charmViews) {
        this.charmViews = charmViews;
    }

    public void setIsShowVipTip(int isShowVipTip) {
        this.isShowVipTip = isShowVipTip;
    }

    public void setIsSucceed(int isSucceed) {
        this.isSucceed = isSucceed;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMySort(int mySort) {
        this.mySort = mySort;
    }

    public void setTodayAddScore(int todayAddScore) {
        this.todayAddScore = todayAddScore;
    }


    /**
     * Being static, a CharmView exists without any outer GetCharmResponse, so it can be built on
     * its own and added to charmViews.
     */
    public static class CharmView {
        private int age;
        private int charmScore;
        private String iconUrl;
        private int isHighCredit;
        private String nickName;
        private String provinceName;
        private int sort;
        /**
         * The user id is a long, unlike the other numeric fields, so ids beyond the int range fit
         * without overflow.
         */
        private long userId;

        public int getAge() {
            return age;
        }

        public int getCharmScore() {
            return charmScore;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public int getIsHighCredit() {
            return isHighCredit;
        }

        public String getNickName() {
            return nickName;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public int getSort() {
            return sort;
        }

        public long getUserId() {
            return userId;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setCharmScore(int charmScore) {
            this.charmScore = charmScore;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setIsHighCredit(int isHighCredit) {
            this.isHighCredit = isHighCredit;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }
    }
}
