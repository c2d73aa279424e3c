/*
 * Packs a uid and an int type into a MultipartRequest as string form parameters, which callers
 * then read through getParams.
 */
package com.ixtelin.model.request;

import com.base.http.MultipartRequest;

public class RecordPayMaleRequest {
    private String uid;
    private int type;
    private MultipartRequest params = null;

    public RecordPayMaleRequest(String uid, int type) {

        if (params == null) {
            params = new MultipartRequest();
        }
        // String.valueOf turns a null uid into the text "null" rather than throwing, and a type of
        // 3 is added as "3".
        params.add("uid", String.valueOf(uid));
        params.add("type", String.valueOf(type));
    }

    public MultipartRequest getParams() {
        return params;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public void setParams(MultipartRequest params) {
        this.params = params;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

}
