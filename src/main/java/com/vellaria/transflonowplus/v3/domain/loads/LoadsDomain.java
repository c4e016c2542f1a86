/*
 * Drives the load workflow for callers: it fetches a load, picks and checks the step for its next
 * stop, and treats the start and commit steps specially before returning a Response. It also sends
 * step-completion and end-workflow messages through LoadsRepo and offers load queries with
 * Scheduler3 applied. Every method relies on the repo that the constructor's injection fills.
 */
package com.vellaria.transflonowplus.v3.domain.loads;

import com.vellaria.transflonowplus.v3.domain.Scheduler3;
import com.vellaria.transflonowplus.v3.domain.common.model.Response;
import com.vellaria.transflonowplus.v3.domain.exceptions.IllegalStepException;
import com.vellaria.transflonowplus.v3.domain.loads.model.CompleteStepMessage;
import com.vellaria.transflonowplus.v3.domain.loads.model.LoadStepHolder;
import com.vellaria.transflonowplus.v3.domain.loads.model.load.Load;
import com.vellaria.transflonowplus.v3.domain.loads.model.workflow.StepWrapper;
import com.vellaria.transflonowplus.v3.domain.loads.model.workflow.WorkflowConfig;
import com.vellaria.transflonowplus.v3.domain.loads.repo.LoadsRepo;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

import javax.inject.Inject;

public class LoadsDomain {

  @Inject
  LoadsRepo loadsRepo;

  public LoadsDomain() {
    // Fills loadsRepo through the shared injector, so that injector must be set up before any
    // LoadsDomain is built.
    LoadsInjector.Holder.i.getInjector().inject(this);
  }

  public Observable<Load> findLoadById(String loadId) {
    return loadsRepo.findLoadById(loadId);
  }

  public Observable<Load> findCachedLoad(String loadId) {
    return loadsRepo.findCachedLoad(loadId);
  }

  public Observable<Response<LoadStepHolder>> getLoadHolder(String loadId) {
    // A step that is shown but has no actions makes the stream fail with IllegalStepException
    // instead of emitting an error Response.
    return findLoadById(loadId)
        // Step Assignment
        .map(this::newLoadHolder)
        .flatMap(this::internalHandling)
        .compose(Scheduler3.observable());
  }

  private LoadStepHolder newLoadHolder(Load load) {
    StepWrapper step = load.getDetails().getWorkflow().getStepWrapper(load, load.getNextStop());
    assertStep(load, step);
    return new LoadStepHolder(load, step);
  }

  private void assertStep(Load load, StepWrapper step) {
    // The end step skips the action check even when it is shown.
    if (step.getId().equals("endWorkflow")) {
      return;
    }

    // For example, a shown step "arrive" with no actions fails with "arrive Has No Actions!!!";
    // hidden steps may have no actions.
    if (step.show() && !step.hasActions()) {
      throw new IllegalStepException(step.getId() + " Has No Actions!!!", load);
    }
  }

  private Observable<Response<LoadStepHolder>> internalHandling(LoadStepHolder loadStepHolder) {
    String stepId = loadStepHolder.getStepWrapper().getId();
    switch (stepId) {
      case "startWorkflow":
      return handleStartStep(loadStepHolder);
      case "commitOptions":
        return handleCommitStep(loadStepHolder);
    }


    // Any other step id passes through unchanged as a success.
    return Observable.just(Response.success(loadStepHolder));
  }

  private Observable<Response<LoadStepHolder>> handleCommitStep(LoadStepHolder loadStepHolder) {
    StepWrapper step = loadStepHolder.getStepWrapper();
    // A hidden commit step completes on its own by ending the workflow and reloading the load.
    return step.show() ? Observable.just(Response.success(loadStepHolder)) : endWorkflow(step);
  }

  private Observable<Response<LoadStepHolder>> handleStartStep(LoadStepHolder loadStepHolder) {
    StepWrapper step = loadStepHolder.getStepWrapper();
    // Only a shown start step runs the single-in-transit check; a hidden one ends the workflow the
    // same way a hidden commit step does.
    return step.show() ? handleSingleInTransit(loadStepHolder,
        getWorkflowConfig(step.getFleetId()).isSingleLoadInTransit())
        : endWorkflow(step);
  }

  private Observable<Response<LoadStepHolder>> endWorkflow(StepWrapper step) {
    CompleteStepMessage msg = newEndMessage(step.getFleetId(), step.getLoadId(), step.getLoadNumber());
    // The end message goes first; only after it emits is the load fetched again and a fresh holder
    // built and checked, and that holder does not go through internalHandling again.
    return loadsRepo.send(msg)
        .flatMap(b -> loadsRepo.findLoadById(step.getLoadId())
        .map(this::newLoadHolder))
        .flatMap(holder -> Observable.just(Response.success(holder)));
  }

  private Observable<Response<LoadStepHolder>> handleSingleInTransit(LoadStepHolder loadStepHolder, boolean singleInTransit) {
    if (singleInTransit) {
      // Any in-transit load in the fleet blocks the start with error code 1, carried in a Response
      // alongside the original holder rather than as a stream error.
      return filterByState(loadStepHolder.getLoad().getSummary().getFleetId(), "intransit")
          .toObservable()
          .flatMap(loads -> {
            if (loads.isEmpty()) {
              return Observable.just(Response.success(loadStepHolder));
            } else {
              return Observable.just(Response.error(loadStepHolder,
                  new com.vellaria.transflonowplus.v3.domain.common.model.Error(1,
                      "You cannot start this load until current load in transit is complete.")));
            }
          });
    }

    return Observable.just(Response.success(loadStepHolder));
  }

  public Observable<Boolean> completeStep(StepWrapper step, String message, String action) {
    return sendMessage(step, message, action);

  }

  public Observable<Boolean> completeStep(StepWrapper step) {
    // Requires both a selected status message and a selected action on the step, since both are
    // read here.
    return sendMessage(step, step.getSelectedStatusMessage().getStatus(), step.getSelectedStepAction().getAction());
  }

  private Observable<Boolean> sendMessage(StepWrapper step, String message, String action) {
    CompleteStepMessage msg = new CompleteStepMessage();
    msg.setFleetId(step.getFleetId());
    msg.setLoadId(step.getLoadId());
    msg.setStopId(step.getStopId());
    msg.setLegId(step.getLegId());
    msg.setLoadNumber(step.getLoadNumber());
    msg.setWorkflowStep(step.getId());
    msg.setMessage(message);
    // Step messages keep this false; newEndMessage builds the separate closing message with it set
    // to true.
    msg.setEndWorkflow(false);
    msg.setAction(action);
    msg.setOverrideId(step.getOverrideId());
    // The end message goes out only after the step message emits and only when this is the step's
    // last action; its result then replaces the first one.
    return sendStep(msg)
        .flatMap(b -> step.isLastAction() ?
            sendStep(newEndMessage(step.getFleetId(), step.getLoadId(), step.getLoadNumber())) : Observable.just(b));
  }

  public Observable<Boolean> completeWorkflow(StepWrapper step) {
    return sendStep(newEndMessage(step.getFleetId(), step.getLoadId(), step.getLoadNumber()));
  }


  /**
   * Carries only the fleet id, load id and load number, with no stop, leg, step or action.
   */
  private CompleteStepMessage newEndMessage(String fleetId, String loadId, String loadNumber) {
    CompleteStepMessage message = new CompleteStepMessage();
    message.setFleetId(fleetId);
    message.setLoadId(loadId);
    message.setLoadNumber(loadNumber);
    message.setEndWorkflow(true);
    return message;
  }

  private Observable<Boolean> sendStep(CompleteStepMessage msg) {
    return loadsRepo.send(msg);
  }

  public Single<List<Load>> getAll(String fleetId) {
    return loadsRepo.getAll(fleetId).compose(Scheduler3.single());
  }

  public Single<List<Load>> filterByState(String fleetId, String state) {
    return loadsRepo.filterByState(fleetId, state).compose(Scheduler3.single());
  }

  public Single<List<Load>> filterByStatus(String fleetId, String status) {
    return loadsRepo.filterByStatus(fleetId, status).compose(Scheduler3.single());
  }

  public WorkflowConfig getWorkflowConfig(String fleetId) {
    return loadsRepo.getWorkflowConfig(fleetId);
  }
}
