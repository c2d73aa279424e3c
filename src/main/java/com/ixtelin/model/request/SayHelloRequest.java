/*
 * Builds a greeting request for a uid and an int greeting type, with an optional count or
 * distance. Two of the three constructors also fill num from the app-wide verify identity count
 * held by BCApplication. As a side effect, they may update that shared count.
 */
package com.ixtelin.model.request;

import com.ixtelin.BCApplication;
import com.ixtelin.util.AppUtils;

public class SayHelloRequest {

    private String uid;
    private int sayHelloType;
    private int sayHelloNum;
    private String distance;

    private int num;

    public SayHelloRequest(String uid, int sayHelloType) {
        this.uid = uid;
        this.sayHelloType = sayHelloType;
        setSayHelloNum();
    }

    /**
     * For a VIP user with any type other than 5, num takes the application's verify identity
     * count, and a count of 0 is raised to 1 and written back. For example, a count of 0 gives num
     * 1 and stores 1, while a count of 3 gives num 3 and stores nothing. In every other case num
     * stays 0.
     */
    private void setSayHelloNum() {

        if (AppUtils.isVipUser() && sayHelloType != 5) {

            BCApplication application = BCApplication.getInstance();
            this.num = application.getVerifyIdentityCount();
            if (this.num == 0) {
                this.num++;
                application.setVerifyIdentityCount(this.num);
            }
        }
    }

    public String getDistance() {
        return distance;
    }

    public int getNum() {
        return num;
    }

    public int getSayHelloNum() {
        return sayHelloNum;
    }

    public int getSayHelloType() {
        return sayHelloType;
    }

    public String getUid() {
        return uid;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setSayHelloType(int sayHelloType) {
        this.sayHelloType = sayHelloType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public SayHelloRequest(String uid, int sayHelloType, int sayHelloNum) {
        this.uid = uid;
        this.sayHelloType = sayHelloType;
        this.sayHelloNum = sayHelloNum;
        setSayHelloNum();
    }

    public void setSayHelloNum(int sayHelloNum) {
        this.sayHelloNum = sayHelloNum;
    }

    /**
     * This constructor sets distance and does not call setSayHelloNum, so num stays 0 and
     * BCApplication is not touched.
     */
    public SayHelloRequest(String uid, int sayHelloType, String distance) {
        this.uid = uid;
        this.sayHelloType = sayHelloType;
        this.distance = distance;
    }

}
