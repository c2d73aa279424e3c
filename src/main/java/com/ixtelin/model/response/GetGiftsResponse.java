/*
 * Holds a diamond count and a list of Gift as a Serializable bean with plain accessors.
 */
package com.ixtelin.model.response;

import com.ixtelin.model.Gift;

import java.io.Serializable;
import java.util.List;

/**
 * It declares no serialVersionUID, so the JVM derives one from the class shape, and field changes
 * alter it.
 */
public class GetGiftsResponse implements Serializable {
    private int diamondCount;
    private List<Gift> list;

    public int getDiamondCount() {
        return diamondCount;
    }

    public List<Gift> getList() {
        return list;
    }

    public void setDiamondCount(int diamondCount) {
        this.diamondCount = diamondCount;
    }

    public void setList(List<Gift> list) {
        this.list = list;
    }
}
