/*
 * Animation listener that holds a FloatView and a left/right flag. Every callback only calls the
 * adapter's default, so neither stored field is read inside this class.
 */
package com.brabevel.yysdk.view.customize;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SnapAnimationListener extends AnimatorListenerAdapter {

    final FloatView floatView;
    final boolean isLeft;
    SnapAnimationListener(FloatView floatView, boolean isLeft) {
        this.floatView = floatView;
        this.isLeft = isLeft;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        super.onAnimationRepeat(animation);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }
}
