package com.alrino.blinkrestaurant.api;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapts the fragment transition contract to ViewTransition. Each Object argument is expected to
 * be a ViewTransition; other types fail the casts.
 */
@SuppressLint("RestrictedApi")
public class TransitionImpl extends FragmentTransitionBase {

    @Override
    public boolean canHandle(Object transition) {
        return transition instanceof ViewTransition;
    }

    @Override
    public Object cloneTransition(Object transition) {
        // A null transition passes through as null instead of being cloned.
        return transition != null ? ((ViewTransition) transition).clone() : null;
    }

    @Override
    public Object wrapTransitionInSet(Object transition) {
        if (transition == null) {
            return null;
        }
        ViewTransitionSet transitionSet = new ViewTransitionSet();
        transitionSet.addTransition((ViewTransition) transition);
        return transitionSet;
    }

    /**
     * Recurses into sets. A leaf gets the views only if it has no id, name or type filters and no
     * explicit targets, so already scoped transitions are left alone.
     */
    @Override
    public void addTargets(Object transitionObj, ArrayList<View> views) {
        ViewTransition transition = (ViewTransition) transitionObj;
        if (transition == null) {
            return;
        }
        if (transition instanceof ViewTransitionSet) {
            ViewTransitionSet set = (ViewTransitionSet) transition;
            int numTransitions = set.transitions.size();
            for (int i = 0; i < numTransitions; i++) {
                addTargets(set.getTransitionAt(i), views);
            }
        } else if (!hasTargetFilters(transition) && FragmentTransitionBase.isNullOrEmpty(transition.getTargets())) {
            int numViews = views.size();
            for (int i = 0; i < numViews; i++) {
                transition.addTarget(views.get(i));
            }
        }
    }

    /**
     * The set's own targets are rebuilt from the shared elements. nonExistentView is then appended
     * to both lists, so the set is never target-free even with no shared elements. The caller's
     * sharedElementsIn list is modified.
     */
    @Override
    public void setSharedElementTargets(Object transitionObj, View nonExistentView, final ArrayList<View> sharedElementsIn) {
        ViewTransitionSet set                 = (ViewTransitionSet) transitionObj;
        List<View>    sharedElements    = set.getTargets();
        sharedElements.clear();
        int count = sharedElementsIn.size();
        for (int i = 0; i < count; i++) {
            View view = sharedElementsIn.get(i);
            FragmentTransitionBase.addViewToTargets(sharedElements, view);
        }
        sharedElements.add(nonExistentView);
        sharedElementsIn.add(nonExistentView);
        // Spreads the same views to child transitions that have no targets or filters.
        addTargets(set, sharedElementsIn);
    }

    /**
     * The bounds are captured once here, so later movement of the view does not change the
     * epicenter. A null view leaves any existing epicenter in place.
     */
    @Override
    public void setEpicenterView(Object transitionObj, final View epicenterView) {
        if (epicenterView != null) {
            final ViewTransition transition = (ViewTransition) transitionObj;
            final Rect epicenter = new Rect();
            getBoundsOnScreen(epicenterView, epicenter);
            transition.setEpicenterCallback(new ViewTransition.EpicenterCallback() {
                @Override
                public Rect getEpicenter(ViewTransition transition) {
                    return epicenter;
                }
            });
        }
    }

    /**
     * Null arguments are skipped; the result is never null and is an empty set when all three are
     * null.
     */
    @Override
    public Object mergeTransitionsTogether(Object enterTransitionObj, Object exitTransitionObj, Object sharedElementsTransitionObj) {
        ViewTransitionSet transitionSet = new ViewTransitionSet();
        if (enterTransitionObj != null) {
            transitionSet.addTransition((ViewTransition) enterTransitionObj);
        }
        if (exitTransitionObj != null) {
            transitionSet.addTransition((ViewTransition) exitTransitionObj);
        }
        if (sharedElementsTransitionObj != null) {
            transitionSet.addTransition((ViewTransition) sharedElementsTransitionObj);
        }
        return transitionSet;
    }

    /**
     * True if any of target ids, names or types is non-empty.
     */
    public static boolean hasTargetFilters(ViewTransition transition) {
        return !FragmentTransitionBase.isNullOrEmpty(transition.getTargetIds()) || !FragmentTransitionBase.isNullOrEmpty(transition.getTargetNames()) || !FragmentTransitionBase.isNullOrEmpty(transition.getTargetTypes());
    }

    /**
     * The set's own targets become sharedElementsOut. Children whose targets exactly match
     * sharedElementsIn are then switched to sharedElementsOut.
     */
    @Override
    public void swapSharedElementTargets(Object transitionObj, final ArrayList<View> sharedElementsIn, final ArrayList<View> sharedElementsOut) {
        ViewTransitionSet set = (ViewTransitionSet) transitionObj;
        if (set != null) {
            set.getTargets().clear();
            set.getTargets().addAll(sharedElementsOut);
            replaceTargets(set, sharedElementsIn, sharedElementsOut);
        }
    }

    /**
     * transitionObj must be non-null. The listener removes itself on end, so it runs once.
     */
    @Override
    public void scheduleHideFragmentView(Object transitionObj, final View transitioningView, final ArrayList<View> exitingViews) {
        ((ViewTransition) transitionObj).addListener(new ViewTransition.TransitionListener() {

            @Override
            public void onTransitionStart(ViewTransition transition) {
            }

            @Override
            public void onTransitionPause(ViewTransition transition) {
            }

            @Override
            public void onTransitionEnd(ViewTransition transition) {
                transition.removeListener(this);
                transitioningView.setVisibility(View.GONE);
                int numViews = exitingViews.size();
                for (int i = 0; i < numViews; i++) {
                    View view = exitingViews.get(i);
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTransitionCancel(ViewTransition transition) {
            }

            @Override
            public void onTransitionResume(ViewTransition transition) {
            }
        });
    }

    /**
     * Returns null when all three are null. setOrdering(1) is applied only when both transition1
     * and transition2 exist. A shared element transition is wrapped with the result in a new outer
     * set.
     */
    @Override
    public Object mergeTransitionsInSequence(Object transition1Obj, Object transition2Obj, Object sharedElementsTransitionObj) {
        ViewTransition transition1 = (ViewTransition) transition1Obj;
        ViewTransition transition2 = (ViewTransition) transition2Obj;
        ViewTransition sharedElementsTransition = (ViewTransition) sharedElementsTransitionObj;
        ViewTransition transition = null;
        if (transition1 != null && transition2 != null) {
            ViewTransitionSet sequence = new ViewTransitionSet();
            sequence.addTransition(transition1);
            sequence.addTransition(transition2);
            sequence.setOrdering(1);
            transition = sequence;
        } else if (transition1 != null) {
            transition = transition1;
        } else if (transition2 != null) {
            transition = transition2;
        }
        if (sharedElementsTransition != null) {
            ViewTransitionSet transitionSet = new ViewTransitionSet();
            if (transition != null) {
                transitionSet.addTransition(transition);
            }
            transitionSet.addTransition(sharedElementsTransition);
            transition = transitionSet;
        }
        return transition;
    }

    @Override
    public void removeTarget(Object transitionObj, View view) {
        if (transitionObj != null) {
            ((ViewTransition) transitionObj).removeTarget(view);
        }
    }

    @Override
    public void beginDelayedTransition(ViewGroup sceneRoot, Object transitionObj) {
        TransitionRunner.beginDelayedTransition(sceneRoot, (ViewTransition) transitionObj);
    }

    /**
     * On start, the temporary targets are removed from each non-null transition by replacing them
     * with nothing. The listener detaches on end.
     */
    @Override
    public void scheduleRemoveTargets(Object transitionObj, final Object enterTransition, final ArrayList<View> enteringViews, final Object exitTransition, final ArrayList<View> exitingViews, final Object sharedElementTransition, final ArrayList<View> sharedElementsIn) {
        ((ViewTransition) transitionObj).addListener(new EmptyTransitionListener() {
            @Override
            public void onTransitionStart(ViewTransition transition) {
                if (enterTransition != null) {
                    replaceTargets(enterTransition, enteringViews, null);
                }
                if (exitTransition != null) {
                    replaceTargets(exitTransition, exitingViews, null);
                }
                if (sharedElementTransition != null) {
                    replaceTargets(sharedElementTransition, sharedElementsIn, null);
                }
            }

            @Override
            public void onTransitionEnd(ViewTransition transition) {
                transition.removeListener(this);
            }
        });
    }

    /**
     * A leaf is changed only if its targets have the same size as fromViews and contain all of
     * them, meaning it still holds exactly the views added earlier.
     */
    @Override
    public void replaceTargets(Object transitionObj, ArrayList<View> fromViews, ArrayList<View> toViews) {
        ViewTransition transition = (ViewTransition) transitionObj;
        if (transition instanceof ViewTransitionSet) {
            ViewTransitionSet set = (ViewTransitionSet) transition;
            int numTransitions = set.transitions.size();
            for (int i = 0; i < numTransitions; i++) {
                replaceTargets(set.getTransitionAt(i), fromViews, toViews);
            }
        } else if (!hasTargetFilters(transition)) {
            List<View> targets = transition.getTargets();
            if (targets.size() == fromViews.size() && targets.containsAll(fromViews)) {
                // A null toViews means targets are only removed.
                int targetCount = toViews == null ? 0 : toViews.size();
                for (int i = 0; i < targetCount; i++) {
                    transition.addTarget(toViews.get(i));
                }
                // Walking backwards keeps the indexes valid if fromViews is the same list that
                // removeTarget shrinks.
                for (int i = fromViews.size() - 1; i >= 0; i--) {
                    transition.removeTarget(fromViews.get(i));
                }
            }
        }
    }

    @Override
    public void addTarget(Object transitionObj, View target) {
        if (transitionObj != null) {
            ((ViewTransition) transitionObj).addTarget(target);
        }
    }

    /**
     * The Rect is read each time the callback runs, so later changes to it take effect. A null or
     * empty rect yields no epicenter.
     */
    @Override
    public void setEpicenter(Object transitionObj, final Rect epicenter) {
        if (transitionObj != null) {
            ((ViewTransition) transitionObj).setEpicenterCallback(new ViewTransition.EpicenterCallback() {
                @Override
                public Rect getEpicenter(ViewTransition transition) {
                    return epicenter == null || epicenter.isEmpty() ? null : epicenter;
                }
            });
        }
    }

}
