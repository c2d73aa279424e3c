/*
 * Holds a partner filter: an Area plus Integer bounds for age and height, an income value and a
 * minimum diploma level. Boxed Integers let each value be null, which is distinct from 0. Copies
 * come from clone, while equality and hashing stay identity-based.
 */
package com.ixtelin.model;

import java.io.Serializable;

import lombok.SneakyThrows;

public class MatcherInfo implements Serializable, Cloneable {

	private static final long serialVersionUID = 8138438550944077714L;
	private Area area;
	private Integer income;
	private Integer maxAge;
	private Integer maxHeight;
	private Integer minAge;
	private Integer minHeight;
	private Integer minimumDiploma;

	public Area getArea() {
		return area;
	}

	public Integer getIncome() {
		return income;
	}

	public Integer getMaxAge() {
		return maxAge;
	}

	public Integer getMaxHeight() {
		return maxHeight;
	}

	public Integer getMinAge() {
		return minAge;
	}

	public Integer getMinHeight() {
		return minHeight;
	}

	public Integer getMinimumDiploma() {
		return minimumDiploma;
	}

	/**
	 * Returns the identity hash, which matches equals because equals is not overridden; two
	 * instances with equal bounds are still different keys.
	 */
	@Override
	public int hashCode() {
		return super.hashCode();
	}

	public void setArea(Area area) {
		this.area = area;
	}

	public void setIncome(Integer income) {
		this.income = income;
	}

	public void setMaxAge(Integer maxAge) {
		this.maxAge = maxAge;
	}

	public void setMinAge(Integer minAge) {
		this.minAge = minAge;
	}

	public void setMaxHeight(Integer maxHeight) {
		this.maxHeight = maxHeight;
	}

	public void setMinHeight(Integer minHeight) {
		this.minHeight = minHeight;
	}

	public void setMinimumDiploma(Integer minimumDiploma) {
		this.minimumDiploma = minimumDiploma;
	}

	@SneakyThrows
	@Override
	public MatcherInfo clone() {
		return (MatcherInfo) super.clone();
	}

}
