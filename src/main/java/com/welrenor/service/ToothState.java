/*
 * Defines a fixed set of named connection states as shared static instances.
 */
package com.welrenor.service;

public class ToothState {
	static ToothState notBind = new ToothState("notBind");
	static ToothState not_conntected = new ToothState("not_conntected");
	static ToothState conntecting = new ToothState("conntecting");
	static ToothState conntected = new ToothState("conntected");

	/**
	 * Holds the label given at construction, which toString() returns.
	 */
	String mstate;

	public String getCode() {
		return "";
	}
	/**
	 * Package-private, so only code in this package can create further states.
	 */
	ToothState(String state) {
		mstate = state;
	}
	@Override
	public String toString() {
		return mstate;
	}

}
