/*
 * Classifies each new load state against the last one seen. If no state is recorded yet, or the
 * new one matches it ignoring case, the stale listener fires; otherwise the transition listener
 * fires. The new state is recorded afterwards.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel;

import com.vellaria.transflonowplus.v3.domain.util.StringUtils;

public class LoadStateTransition {

    private final LoadStateTransition.TransitionListener transitionListener;
    private final LoadStateTransition.StaleListener staleListener;

    private String currentState;


    public LoadStateTransition(LoadStateTransition.TransitionListener transitionListener, LoadStateTransition.StaleListener staleListener) {
        this.transitionListener = transitionListener;
        this.staleListener = staleListener;
    }

    public void setState(String state) {
        // Examples: none recorded then "accepted" is stale; "accepted" then "ACCEPTED" is stale;
        // "accepted" then "intransit" is a transition.
        if (StringUtils.isEmpty(currentState) || currentState.equalsIgnoreCase(state) ) {
            staleListener.onStale(state);
        } else {
            transitionListener.onTransition(state);
        }

        currentState = state;
    }

    public interface TransitionListener {
        void onTransition(String state);
    }

    public interface StaleListener {
        void onStale(String state);
    }


}
