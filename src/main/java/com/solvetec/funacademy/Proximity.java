/*
 * Declares a function giving a numeric proximity score between two values of one type.
 */
package com.solvetec.funacademy;

public interface Proximity<E>
{
	public double proximity(E a, E b);
}
