/*
 * Blends two packed ARGB colour ints by unpacking each into four 8-bit channels, moving each
 * channel the given fraction toward its end value, and repacking, so fraction 0 returns the start
 * colour.
 */
package com.tortenia.iboss.animation;

public class ArgbEvaluator implements TypeEvaluator{
	@Override
	public Object evaluate(float fraction,Object startValue,Object endValue){
		int start=(Integer)startValue;
		int startA=start>>>24;
		int startR=start>>16&0xff;
		int startG=start>>8&0xff;
		int startB=start&0xff;

		int end=(Integer)endValue;
		int endA=end>>>24;
		int endR=end>>16&0xff;
		int endG=end>>8&0xff;
		int endB=end&0xff;
		return((startA+(int)(fraction*(endA-startA)))<<24|
				(startR+(int)(fraction*(endR-startR)))<<16|
				(startG+(int)(fraction*(endG-startG)))<<8|
				(startB+(int)(fraction*(endB-startB))));
	}
}
