/*
 * Keeps a ghost view in the scene root's overlay in step with a transition. Pausing removes the
 * ghost, and resuming re-adds it, or cancels the transition if the ghost already has a parent.
 * Ending removes it, clears the saved-overlay tag on the original view and unregisters this
 * listener.
 */
package com.alrino.blinkrestaurant.api;

import android.view.View;
import android.view.ViewGroup;

import androidx.transition.R;
import androidx.transition.Transition;

public class OverlayRemoveListener extends EmptyTransitionListener {
	public final VisibilityTransition transition;
	public final ViewGroup sceneRoot;
	public final View ghostView;
	public final View originalView;

	public OverlayRemoveListener(VisibilityTransition transition, ViewGroup sceneRoot, View ghostView, View originalView) {
		this.transition = transition;
		this.sceneRoot = sceneRoot;
		this.ghostView = ghostView;
		this.originalView = originalView;
	}

	@Override
	public void onTransitionPause(Transition transition) {
		sceneRoot.getOverlay().remove(ghostView);
	}

	@Override
	public void onTransitionEnd(Transition transition) {
		originalView.setTag(R.id.save_overlay_view, null);
		sceneRoot.getOverlay().remove(ghostView);
		// Here transition is the method parameter, which shadows the field.
		transition.removeListener(this);
	}

	@Override
	public void onTransitionResume(Transition transition) {
		if (ghostView.getParent() == null) {
			sceneRoot.getOverlay().add(ghostView);
		} else {
			// This cancels the field's VisibilityTransition, not the Transition passed in.
			this.transition.cancel();
		}
	}
}
