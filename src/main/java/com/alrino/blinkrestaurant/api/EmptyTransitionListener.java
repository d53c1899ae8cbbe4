package com.alrino.blinkrestaurant.api;

/**
 * Every callback is empty, so a subclass overrides only the events it cares about.
 */
public class EmptyTransitionListener implements SceneTransition.TransitionListener {
    @Override
    public void onTransitionEnd(SceneTransition transition) {
    }

    @Override
    public void onTransitionResume(SceneTransition transition) {
    }

    @Override
    public void onTransitionPause(SceneTransition transition) {
    }

    @Override
    public void onTransitionStart(SceneTransition transition) {
    }
}
