/*
 * Implements every Transition.TransitionListener callback as a no-op, so a subclass need override
 * only the events it cares about.
 */
package com.alrino.blinkrestaurant.api;

import androidx.transition.Transition;

public class EmptyTransitionListener implements Transition.TransitionListener {
    /**
     * None of the callbacks do anything, so attaching this class by itself changes no transition.
     */
    @Override
    public void onTransitionEnd(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }
}
