/*
 * Describes an available update with version text, a release date string, a type, update notes, a
 * URL and an isUpdate int, all through plain accessors. It is Serializable, so instances can be
 * written and restored with Java serialization.
 */
package com.ixtelin.model.response;

import java.io.Serializable;

public class CheckVersionResponse implements Serializable {
    /**
     * The fixed serialVersionUID keeps stored instances readable while the fields stay compatible;
     * changing it makes earlier serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = 5628926489420342113L;
    private String newVersionCode;
    private String releaseDate;
    private int type;
    private String updateInfo;
    private String url;
    /**
     * The explicit 0 equals the int default, so an unset isUpdate reads 0.
     */
    private int isUpdate = 0;

    public int getIsUpdate() {
        return isUpdate;
    }

    public String getNewVersionCode() {
        return newVersionCode;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public int getType() {
        return type;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public String getUrl() {
        return url;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public void setNewVersionCode(String newVersionCode) {
        this.newVersionCode = newVersionCode;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
