/*
 * Declares a function giving a numeric distance between two values of one type.
 */
package com.solvetec.funacademy;

public interface Distance<E>
{
	public double distance(E a, E b);	
}
