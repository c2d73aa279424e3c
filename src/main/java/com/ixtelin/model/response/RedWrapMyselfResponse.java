/*
 * A Serializable holder of a list of RedWrap entries, stored and returned by reference.
 * Serialization succeeds only if the list and its entries are serializable.
 */
package com.ixtelin.model.response;

import com.ixtelin.model.RedWrap;

import java.io.Serializable;
import java.util.List;

/**
 * @brief 自己
 */
public class RedWrapMyselfResponse implements Serializable {
    private int isSucceed;
    private String msg;
    private List<RedWrap> redWrapList;


    public List<RedWrap> getRedWrapList() {
        return redWrapList;
    }

    public void setRedWrapList(List<RedWrap> redWrapList) {
        this.redWrapList = redWrapList;
    }
}
