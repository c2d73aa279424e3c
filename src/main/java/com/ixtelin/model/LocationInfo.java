package com.ixtelin.model;

import java.io.Serializable;

/**
 * The device location sent with registration, login and the nearby search. Nothing in the app
 * fills it (BCApplication.location stays null), so it is always sent as null.
 */
public class LocationInfo implements Serializable {

	private static final long serialVersionUID = -3168542097417213860L;
}
