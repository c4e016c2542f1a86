/*
 * Bundles an upload report and a batch into one value whose final fields are set once in the
 * constructor and never reassigned.
 */
package com.vellaria.transflodocscan.zrefactor.c_model.session;

import com.vellaria.transflodocscan.api.entity.PTCUploadReport;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.batch.Batch;

public class SubmitReport {

	public final PTCUploadReport uploadReport;
	public final Batch batch;
	
	public SubmitReport(final PTCUploadReport uploadReport, final Batch batch){
		this.uploadReport = uploadReport;
		this.batch = batch;
	}
	
}
