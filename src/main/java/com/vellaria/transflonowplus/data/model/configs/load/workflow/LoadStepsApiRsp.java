package com.vellaria.transflonowplus.data.model.configs.load.workflow;

import com.vellaria.transflonowplus.data.model.configs.load.LoadWorkflowStepWrapper;

/**
 * The workflow steps a load (or one of its stops) carries to override the fleet's: the same steps
 * as the fleet's workflow.
 */
public class LoadStepsApiRsp extends LoadWorkflowStepWrapper {
}
