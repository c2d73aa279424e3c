/*
 * Serializable adapter item that holds a mode type, a string-keyed map of Yuanfen entries and an
 * Advert; the three fields are set independently and never checked against each other.
 */
package com.ixtelin.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 首页适配器的元素
 */
public class AdapterModeMember implements Serializable {
    private static final long serialVersionUID = -7318142483947937226L;
    /**
     * Starts at 0 until setAdapterModeType is called.
     */
    private int adapterModeType = 0;
    /**
     * Null until set. The getter returns the stored map itself, so changes made through it affect
     * this item.
     */
    private HashMap<String, Yuanfen> itemMap;
    private Advert flowAdvert;

    public int getAdapterModeType() {
        return adapterModeType;
    }

    public Advert getFlowAdvert() {
        return flowAdvert;
    }

    public HashMap<String, Yuanfen> getItemMap() {
        return itemMap;
    }

    public void setAdapterModeType(int adapterModeType) {
        this.adapterModeType = adapterModeType;
    }

    public void setFlowAdvert(Advert flowAdvert) {
        this.flowAdvert = flowAdvert;
    }

    public void setItemMap(HashMap<String, Yuanfen> itemMap) {
        this.itemMap = itemMap;
    }
}
