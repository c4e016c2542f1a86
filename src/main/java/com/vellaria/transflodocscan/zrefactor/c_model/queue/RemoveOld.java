/*
 * Purges expired finished batches. Each SENT or FAILED batch whose last upload attempt is older
 * than the retention period in the stored config has its table row and file deleted and is left
 * out of the returned list. Batches in any other state are kept unchanged.
 */
package com.vellaria.transflodocscan.zrefactor.c_model.queue;

import com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room.batch.BatchTable;
import com.vellaria.transflodocscan.zrefactor.c_model._components.storage.ConfigTable;
import com.vellaria.transflodocscan.zrefactor.c_model._components.storage.FileManager;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.Behavior;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.Config;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.batch.Batch;
import com.vellaria.transflodocscan.zrefactor.c_model.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class RemoveOld
{
  public List<Batch> run(
      List<Batch> batches, BatchTable batchTable, ConfigTable configTable, FileManager fileManager)
  {
    Config config = configTable.get();

    // Completed and failed batches have separate retention values. Both are compared against the
    // attempt timestamp.
    long batchRetain = config.getBehavior().getLong(
        Behavior.COMPLETED_DOC_RETAIN_TS);

    long failedBatchRetain = config.getBehavior().getLong(
        Behavior.FAILED_DOC_RETAINS_TS);

    // The loop reads the caller's list and removes only from this copy. That avoids
    // ConcurrentModificationException and leaves the input list intact.
    List<Batch> kept = new ArrayList<>(batches);

    // loop through and remove old
    for (Batch batch : batches)
    {
      // what state is this item in
      switch (batch.getState())
      {
        // is failed and past default retain time?
        case FAILED:
          // has it expired?
          if (DateUtils.hasExpired(batch.getAttemptUploadTimestamp(), failedBatchRetain) == true)
          {
            batchTable.delete(batch);
            fileManager.delete(batch.getPath());
            // remove(Object) drops the first element equal to batch.
            kept.remove(batch);
          }
          break;

        // is sent but past default retain?
        case SENT:
          // has it expired?
          if (DateUtils.hasExpired(batch.getAttemptUploadTimestamp(), batchRetain) == true)
          {
            batchTable.delete(batch);
            fileManager.delete(batch.getPath());
            kept.remove(batch);
          }
          break;
      }
    }

    // return them without removed
    return kept;
  }
}
