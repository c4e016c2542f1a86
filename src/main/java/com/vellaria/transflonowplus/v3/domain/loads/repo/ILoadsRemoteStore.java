package com.vellaria.transflonowplus.v3.domain.loads.repo;

import com.vellaria.transflonowplus.v3.domain.loads.model.CompleteStepMessage;
import com.vellaria.transflonowplus.v3.domain.loads.model.load.Load;
import com.vellaria.transflonowplus.v3.domain.loads.model.workflow.Workflow;
import com.vellaria.transflonowplus.v3.domain.loads.model.workflow.WorkflowConfig;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

/**
 * The loads server: a fleet's loads (summaries only), one load with its details, the fleet's
 * workflow, and step completion.
 */
public interface ILoadsRemoteStore {

    Observable<Load> findLoadById(String loadId);

    Single<List<Load>> getLoads(String fleetId);

    Workflow getDefaultWorkflow(String fleetId);

    WorkflowConfig getWorkflowConfig(String fleetId);

    Observable<Boolean> completeStep(CompleteStepMessage message);
}
