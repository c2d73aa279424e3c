/*
 * Holds one Advert, a list of Advert and a long interval.
 */
package com.ixtelin.model.response;

import com.ixtelin.model.Advert;

import java.util.ArrayList;

public class GetAdvertResponse {
    private Advert advert;
    private ArrayList<Advert> listAdv;
    private long interval;

    public Advert getAdvert() {
        return advert;
    }

    public long getInterval() {
        // A zero interval, whether never set or set to 0, becomes 2000 on the first read and is
        // written back, so later reads give 2000; negative values pass through.
        if (interval == 0) {
            interval = 2 * 1000;
        }
        return interval;
    }

    public ArrayList<Advert> getListAdv() {
        return listAdv;
    }

    public void setAdvert(Advert advert) {
        this.advert = advert;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setListAdv(ArrayList<Advert> listAdv) {
        this.listAdv = listAdv;
    }
}
