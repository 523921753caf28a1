/*
 * Platform reply whose detail is the order to pay.
 */
package com.tordalia.roadlens.entity;

public class PayInfoEntity extends SuperInfo {
	public PayInfo detail;
}
