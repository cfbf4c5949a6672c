/*
 * Returns start + fraction × (end − start) as a float; for example, fraction 0.5 between 2 and 6
 * gives 4.
 */
package com.tortenia.iboss.animation;

public class FloatEvaluator implements TypeEvaluator<Number>{

	@Override
	public Float evaluate(float fraction,Number startValue,Number endValue){
		float startFloat=startValue.floatValue();
		return startFloat+fraction*(endValue.floatValue()-startFloat);
	}
}
