/*
 * Immutable pair of double coordinates, read back through its getters.
 */
package com.cyrinix.livewp.object;

public class Point {
	private final double __x;
	private final double __y;
	
	public Point(double x, double y) {
		__x = x;
		__y = y;
	}
	
	public double getX() {
		return __x;
	}
	
	public double getY() {
		return __y;
	}
}
