/*
 * Holds one page of users who liked the current user: a look flag, the page number and size, and a
 * list of nested beans, one per liking user. The nested bean is static, so instances are built
 * without an outer object, and each holds that user's add time, age, gender, icon path, label, id
 * and nickname.
 */
package com.ixtelin.model.response;

import java.util.List;

/**
 * 谁喜欢你
 */
public class WhoLoveMeResponse {

    /**
     * isLookLikeMe : 1
     * userLikeMeViews : [{"addTime":"","age":12,"gender":1,"iconUrl":"/upload/6a87f057723a6c3cbee490a315d294f1.jpg","label":"捉鱼达人","likeMeUserId":10001,"nickName":"nickName00"}]
     * pageNum : 1
     * pageSize : 2
     */

    private int isLookLikeMe;
    private int pageNum;
    private int pageSize;
    /**
     * getUserLikeMeViews returns this same list, not a copy, and null until set, so check before
     * iterating.
     */
    private List<UserLikeMeViewsBean> userLikeMeViews;

    public int getIsLookLikeMe() {
        return isLookLikeMe;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<UserLikeMeViewsBean> getUserLikeMeViews() {
        return userLikeMeViews;
    }

    public void setIsLookLikeMe(int isLookLikeMe) {
        this.isLookLikeMe = isLookLikeMe;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setUserLikeMeViews(List<UserLikeMeViewsBean> userLikeMeViews) {
        this.userLikeMeViews = userLikeMeViews;
    }

    public static class UserLikeMeViewsBean {
        /**
         * addTime :
         * age : 12
         * gender : 1
         * iconUrl : /upload/6a87f057723a6c3cbee490a315d294f1.jpg
         * label : 捉鱼达人
         * likeMeUserId : 10001
         * nickName : nickName00
         */

        private String addTime;
        private int age;
        private int gender;
        /**
         * The sample value is a relative path under /upload/, not a full url.
         */
        private String iconUrl;
        private String label;
        /**
         * Held as a long, so ids beyond the int limit of 2147483647 fit; the sample id 10001 fits
         * either.
         */
        private long likeMeUserId;
        private String nickName;

        /**
         * The sample leaves addTime empty, so expect empty text as well as null.
         */
        public String getAddTime() {
            return addTime;
        }

        public int getAge() {
            return age;
        }

        public int getGender() {
            return gender;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getLabel() {
            return label;
        }

        public long getLikeMeUserId() {
            return likeMeUserId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setLikeMeUserId(long likeMeUserId) {
            this.likeMeUserId = likeMeUserId;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }
    }
}
