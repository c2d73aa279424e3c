package com.ixtelin.model;

import java.io.Serializable;

/**
 * A place as province, city and district, each with its id and name. An id of 0 means that level
 * is not set.
 */
public class Area implements Serializable {

	private static final long serialVersionUID = 3527391706448915208L;

	private int provinceId;
	private String provinceName;
	private int cityId;
	private String cityName;
	private int areaId;
	private String areaName;

	public int getProvinceId() {
		return provinceId;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}
}
