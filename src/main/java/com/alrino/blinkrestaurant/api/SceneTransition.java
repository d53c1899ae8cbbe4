package com.alrino.blinkrestaurant.api;

/**
 * A transition as EmptyTransitionListener and OverlayRemoveListener use it: only the members they
 * reference.
 */
public interface SceneTransition {

    void removeListener(TransitionListener listener);

    interface TransitionListener {
        void onTransitionStart(SceneTransition transition);

        void onTransitionEnd(SceneTransition transition);

        void onTransitionPause(SceneTransition transition);

        void onTransitionResume(SceneTransition transition);
    }
}
