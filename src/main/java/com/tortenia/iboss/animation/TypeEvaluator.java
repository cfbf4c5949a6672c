/*
 * Contract for blending a start and an end value of one type by a fraction.
 */
package com.tortenia.iboss.animation;

public interface TypeEvaluator<T>{
	public T evaluate(float fraction,T startValue,T endValue);
}
