/*
 * Built from a UserLikeMeViewsBean; declares no fields or accessors of its own.
 */
package com.ixtelin.holder;

import com.ixtelin.model.response.WhoLoveMeResponse;

public class ViewerHolder {
    public ViewerHolder(WhoLoveMeResponse.UserLikeMeViewsBean bean) {
    }
}
