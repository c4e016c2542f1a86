/*
 * Builds the text shown for a batch that failed to upload. It fills a localized format string with
 * the batch's error code, and also with its load number when the batch's metadata has a loadnumber
 * key.
 */
package com.vellaria.transflodocscan.zrefactor.c_model.queue;

import android.content.Context;

import com.vellaria.transflodocscan.R;
import com.vellaria.transflodocscan.api.PTCClient;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.batch.Batch;

public class QueueHelper
{
  public static final String buildFailedBatchMsg(Batch batch)
  {
    Context context = PTCClient.getInstance().getContext();
    if (batch.getMetadataMap().containsKey("loadnumber"))
    {
      return String.format(
          context.getString(R.string.failed_batch_msg_1),
          batch.getErrorCode(), batch.getFleetFieldMap().get("loadnumber"));
    }
    else
    {
      return String.format(
          context.getString(R.string.failed_batch_msg_2),
          batch.getErrorCode());
    }
  }
}
