/*
 * Maps a popup gravity and an in or out flag to an animation resource id. Only bottom gravity is
 * supported, giving slide-in or slide-out, and any other gravity gets -1.
 */
package com.tortenia.iboss.utils;

import android.view.Gravity;

import com.tortenia.iboss.R;

public class PickerViewAnimateUtil {
  private static final int INVALID = -1;

  /**
   * 弹出类型
   *
   * @param gravity     Gravity.BOTTOM
   * @param isInAnim 是否入场
   * @return 动画资源，不支持的类型返回 -1
   */
  public static int getAnimationResource(int gravity, boolean isInAnim) {
    switch (gravity) {
      case Gravity.BOTTOM:
        return isInAnim ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
      // Gravity is matched exactly, so a combined value such as BOTTOM|CENTER_HORIZONTAL lands
      // here and returns -1.
      default:
        return INVALID;
    }
  }
}
