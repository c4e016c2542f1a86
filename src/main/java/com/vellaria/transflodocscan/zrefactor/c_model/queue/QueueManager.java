/*
 * Runs the upload queue of document batches: it keeps batches and the config in injected tables,
 * uploads the current user's unsent batches, and reports progress on two subjects. queueState
 * holds the latest IDLE, SYNCING or SYNCING_SINGLE value. batchState passes UPDATE, DELETE and
 * ERROR events only to observers subscribed at that moment. sync collects unsent batches through
 * getUserBatches, marks them PENDING and uploads them one by one with sendBatch on an io thread.
 * send and resend do the same for one batch. Each read through getUserBatches first lets RemoveOld
 * purge expired SENT and FAILED batches.
 */
package com.vellaria.transflodocscan.zrefactor.c_model.queue;

import com.google.gson.Gson;
import com.vellaria.transflodocscan.api.PTCClient;
import com.vellaria.transflodocscan.api.entity.PTCUploadReport;
import com.vellaria.transflodocscan.util.Log;
import com.vellaria.transflodocscan.zrefactor.a_view._components.api.HttpErrors;
import com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room.batch.BatchTable;
import com.vellaria.transflodocscan.zrefactor.c_model._components._di.ComponentProvider;
import com.vellaria.transflodocscan.zrefactor.c_model._components.api.gateways.upload.ApiRspUpload;
import com.vellaria.transflodocscan.zrefactor.c_model._components.api.gateways.upload.UploadApi;
import com.vellaria.transflodocscan.zrefactor.c_model._components.storage.ConfigTable;
import com.vellaria.transflodocscan.zrefactor.c_model._components.storage.CoreSettings;
import com.vellaria.transflodocscan.zrefactor.c_model._components.storage.FileManager;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.Config;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.batch.Batch;
import com.vellaria.transflodocscan.zrefactor.c_model.exception.HttpException;
import com.vellaria.transflodocscan.zrefactor.c_model.utils.CollectionUtils;
import com.vellaria.transflodocscan.zrefactor.c_model.utils.Connectivity;
import com.vellaria.transflodocscan.zrefactor.c_model.utils.DisposableUtils;
import com.vellaria.transflodocscan.zrefactor.c_model.utils.Filter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class QueueManager
{
  /*==========================================================================
   * Statics
   *==========================================================================*/
  public static final String TAG = "QueueManager";

  private static QueueManager instance;
  /**
   * Created on first call. The constructor runs dependency injection through ComponentProvider, so
   * the app component must exist before anything asks for the queue.
   */
  public static final QueueManager getInstance()
  {
    if (instance == null)
    {
      instance = new QueueManager();
    }

    return instance;
  }

  /*==========================================================================
   * Sync
   *==========================================================================*/
  private Disposable dspSync;

  /*==========================================================================
   * Private Properties
   *==========================================================================*/
  // most ux rendering depends on this device view state
  private boolean isVisible;
  
  // if true, we only upload over wifi
  private boolean wifiOnly;

  // dependency injection
  @Inject public BatchTable batchTable;
  @Inject public UploadApi uploadApi;
  @Inject public CoreSettings coreSettings;
  @Inject ConfigTable configTable;

  private FileManager fileManager;

  /*==========================================================================
   * Observables
   *==========================================================================*/
  private PublishSubject<BatchResponse> batchState;
  /**
   * As a BehaviorSubject it replays its latest QueueResponse to each new subscriber. batchState, a
   * PublishSubject, does not replay past events.
   */
  private BehaviorSubject<QueueResponse> queueState;

  /*==========================================================================
   * Constructors
   *==========================================================================*/
  public QueueManager()
  {
    ComponentProvider.getInstance().getAppComponent().inject(this);

    this.batchState = PublishSubject.create();
    this.queueState = BehaviorSubject.create();
    // Seeding IDLE matters because canSync reads queueState.getValue().state, and getValue() on a
    // BehaviorSubject with no value yet returns null.
    this.queueState.onNext(new QueueResponse(null, QueueResponse.STATE.IDLE));

    fileManager = new FileManager();
    fileManager.createPhotoDir();
  }

  /*==========================================================================
   * Getters/Setters
   *==========================================================================*/
  public boolean isVisible()
  {
    return isVisible;
  }

  public void setVisible(boolean visible)
  {
    isVisible = visible;
  }

  /**
   * Replaces the stored config as a whole: nuke empties the table before insert, so
   * configTable.get() then returns only this config. wifiOnly is held in memory only and starts as
   * false.
   */
  public void setConfig(Config config, boolean wifiOnly)
  {
    configTable.nuke();
    configTable.insert(config);

    this.wifiOnly = wifiOnly;
  }

  public Observable<Config> getConfig()
  {
    // The table is read only when the Observable is subscribed, and on the caller's scheduler,
    // since no subscribeOn is applied here.
    return Observable.fromCallable(() -> configTable.get());
  }

  public PublishSubject<BatchResponse> getBatchState() { return batchState; }

  public BehaviorSubject<QueueResponse> getQueueState()
  {
    return queueState;
  }

  public Observable<List<Batch>> getUserBatches()
  {
    return getUserBatches(it -> true);
  }

  public Observable<List<Batch>> getUserBatches(Filter<Batch> filter)
  {
    // RemoveOld deletes expired SENT/FAILED rows and files and returns the list without them.
    return Observable.fromCallable(() -> batchTable.getAll())
        // clean up old completed/failed
        .map(batches -> new RemoveOld().run(
            batches, this.batchTable, this.configTable, this.fileManager))
        // flatten to individual objects
        .flatMap(batches -> Observable.fromIterable(batches))
        // apply provided filter + current user filter
        .filter(batch -> {
          // The signed-in email from coreSettings is checked before the caller's filter, so the
          // filter only sees this user's batches. For example, sync passes notSent: a SENT batch
          // of this user and any batch of another user are both dropped. toList emits one list,
          // which is empty when nothing matches.
          return coreSettings.getEmail().equals(batch.getEmail()) &&
              filter.invoke(batch);
        })
        // collect the rest back into a list
        .toList().toObservable();
  }

  /*==========================================================================
   * Behaviors
   *==========================================================================*/
  public void sync()
  {
    sync(false); // call without force
  }

  public void forceSync() { sync(true); }

  /**
   * force skips only canSync, which covers the idle state and connectivity. A live dspSync still
   * blocks, so forceSync can run offline but never starts a second sync.
   */
  public void sync(boolean force)
  {
    // if we are already syncing, or there isn't a connection then return
    if (DisposableUtils.isDisposed(dspSync) == false)
    {
      // A live dspSync means an earlier sync has not yet finished or been disposed.
      Log.d(TAG, "Sync already in progress!");
      return;
    }
    else if (force == false && canSync() == false)
    {
      return;
    }

    // start upload process
    dspSync = getUserBatches(it -> it.notSent())
        .map(batches -> {
          // if batched is empty, simply return
          if (batches.isEmpty())
          {
            // With nothing to send, no timestamp is saved and queueState never leaves IDLE. The
            // success handler still disposes dspSync.
            return batches;
          }

          // save and render that a sync is in progress
          saveSyncTimestamp();

          // update all pending
          for (Batch batch : batches)
          {
            batch.setState(Batch.STATE.PENDING);
          }
          // Saved and published before any upload so observers show every batch as pending while
          // they are sent one at a time.
          batchTable.update(batches);
          Log.d(this.getClass().getSimpleName() + "xxx", "batchState.onNext() all pending");
          batchState.onNext(new BatchResponse(batches, BatchResponse.STATE.UPDATE));

          // now loop over list and send pending
          for (final Batch batch : batches)
          {
            // sendBatch returns a new Batch carrying the result. The entries of batches keep their
            // PENDING state, so the list that map returns does not show the upload outcomes.
            final Batch sentBatch = sendBatch(batch);
            Log.d(this.getClass().getSimpleName() + "xxx", "batchState.onNext() " + sentBatch.toString());
            // Each result is published as soon as its upload ends, with a one-element list as obj.
            batchState.onNext(new BatchResponse(Arrays.asList(sentBatch), BatchResponse.STATE.UPDATE));
          }

          // back to idle
          queueState.onNext(new QueueResponse(null, QueueResponse.STATE.IDLE));

          // return batches
          return batches;
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            success -> {
              // Runs on the main thread. Disposing dspSync here makes the isDisposed check in sync
              // pass again, so the next sync can start.
              queueState.onNext(new QueueResponse(null, QueueResponse.STATE.IDLE));
              DisposableUtils.dispose(dspSync);
            },
            error -> {
              // Any exception thrown inside map ends up here, including one from batchTable or one
              // that sendBatch does not catch. The remaining batches of that run are then not
              // sent.
              queueState.onNext(new QueueResponse(null, QueueResponse.STATE.IDLE));
              DisposableUtils.dispose(dspSync);
              Log.d(TAG, error.getMessage());
            });
  }

  /**
   * Refuses while queueState is not IDLE, which includes SYNCING_SINGLE during send or resend.
   * Otherwise it needs Wi-Fi when wifiOnly is set, and any internet connection when it is not.
   */
  private boolean canSync()
  {
    if (queueState.getValue().state != QueueResponse.STATE.IDLE)
    {
      return false; // we are syncing already!
    }
    else if (wifiOnly == true)
    {
      return Connectivity.isConnectedToWifi(PTCClient.getInstance().getContext());
    }
    else
    {
      return Connectivity.hasInternet(PTCClient.getInstance().getContext());
    }
  }

  public void onOnline()
  {
    Log.d(TAG, "onOnline()");

    // A normal sync, so the canSync rules still apply.
    sync();
  }

  public void onOffline()
  {
    Log.d(TAG, "onOffline()");

    // Disposing the running sync means its success and error handlers won't run, so the queue is
    // set back to idle here. It also frees sync() to start again later.
    boolean wasSyncing = DisposableUtils.isDisposed(dspSync) == false;
    unSchedule();
    if (wasSyncing)
    {
      queueState.onNext(new QueueResponse(null, QueueResponse.STATE.IDLE));
    }
  }

  private void saveSyncTimestamp()
  {
    long now = System.currentTimeMillis();
    Log.d(TAG, "saveSyncTimestamp() " + now);

    coreSettings.set("queue.sync.timestamp", now);
    // The start time travels as the obj of the SYNCING response, so observers can show when the
    // sync began.
    queueState.onNext(new QueueResponse(now, QueueResponse.STATE.SYNCING));
  }

  /**
   * Uploads the batch's file synchronously and records the result on a new Batch built from the
   * input. Upload success gives SENT plus the upload report. An HttpException of BAD_REQUEST,
   * FORBIDDEN or UNSUPPORTED_MEDIA_TYPE gives FAILED, the error code and an ERROR event. Any other
   * HttpException gives NOT_SENT. A missing file gives FAILED. Each outcome is written to
   * batchTable, and exceptions other than HttpException reach the caller.
   */
  private Batch sendBatch(Batch batch)
  {
    File file = new File(batch.getPath());

    // work on a copy stamped with the upload attempt time
    Batch sentBatch = new Batch(batch);
    // RemoveOld measures expiry from this timestamp, so every attempt restarts the retention
    // period of a SENT or FAILED batch.
    sentBatch.setAttemptUploadTimestamp(System.currentTimeMillis());

    // it exists...
    if (file.exists())
    {
      try
      {
        // Reached from sync or send, both of which subscribe on the io scheduler, so this network
        // call runs off the main thread.
        ApiRspUpload results = uploadApi.uploadFiles(file).getValue();
        ApiRspUpload.ApiRspReport report = results
            .notification;
        PTCUploadReport uploadReport = new PTCUploadReport(
            report.getNotificationId(), report.getRecipientId(),
            report.getTitle(), report.getObjectId(),
            report.getTimeStamp(), report.getMessageHtml(),
            report.getObjectType());

        sentBatch.setState(Batch.STATE.SENT);
        sentBatch.setUploadReport(uploadReport);
        this.batchTable.update(sentBatch);

      }
      catch (HttpException e)
      {
        // these errors are final, others are retried later
        if (e.code == HttpErrors.BAD_REQUEST || e.code == HttpErrors.FORBIDDEN || e.code == HttpErrors.UNSUPPORTED_MEDIA_TYPE)
        {
          sentBatch.setState(Batch.STATE.FAILED);
          sentBatch.setErrorCode(e.code);
          // ERROR events carry the single Batch as obj, not a List as UPDATE events do. During a
          // sync an UPDATE for the same batch follows.
          batchState.onNext(new BatchResponse(
              sentBatch, BatchResponse.STATE.ERROR));
        }
        else
        {
          sentBatch.setState(Batch.STATE.NOT_SENT);
        }
        this.batchTable.update(sentBatch);
      }
    }
    else
    {
      // No error code is set and no ERROR event is sent for a missing file. Observers learn of the
      // failure only from the returned batch.
      sentBatch.setState(Batch.STATE.FAILED);
      this.batchTable.update(sentBatch);
    }

    // return to sender...
    return sentBatch;
  }

  /**
   * Once disposed, the sync's success and error handlers no longer run, and the isDisposed check
   * in sync lets a new sync through.
   */
  public void unSchedule()
  {
    // if we have an event pending, dispose of it
    DisposableUtils.dispose(dspSync);
  }

  public Observable<Batch> send(final String id)
  {
    // The batch is first shown as PENDING, like the batches of a full sync.
    return send(id, Batch.STATE.PENDING);
  }

  public Observable<Batch> send(final String id,
      final Batch.STATE state)
  {
    return Observable.fromCallable(() -> {

      // While SYNCING_SINGLE is set, canSync refuses a normal sync. doOnError below puts the queue
      // back to IDLE if anything in this callable throws.
      queueState.onNext(new QueueResponse(null, QueueResponse.STATE.SYNCING_SINGLE));

      // Searches every row in the table: there is no user filter and no RemoveOld cleanup, unlike
      // getUserBatches.
      Batch found = CollectionUtils.find(batchTable.getAll(),
          it -> it.getId().equals(id));
      
      Log.d(TAG, "Sending Batch:  " + new Gson().toJson(found));

      // update state to 'state'
      found.setState(state);
      batchTable.update(found);
      batchState.onNext(new BatchResponse(
          Arrays.asList(found), BatchResponse.STATE.UPDATE));

      // Returns the new Batch with its result. found keeps the state that was set above.
      Batch results = sendBatch(found);

      batchState.onNext(new BatchResponse(
          Arrays.asList(results), BatchResponse.STATE.UPDATE));

      queueState.onNext(new QueueResponse(null, QueueResponse.STATE.IDLE));

      return results;
    })
        .doOnError(error -> queueState.onNext(new QueueResponse(null, QueueResponse.STATE.IDLE)))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }

  public Observable<Batch> resend(String id) {
      // A new ResendBatch for each call. It shares this manager's tables and both subjects, so its
      // events reach the same observers.
      ResendBatch resender = new ResendBatch(uploadApi,
          batchTable,
          queueState,
          batchState,
          fileManager);
      return resender.resend(id);
  }

  public void add(Batch batch)
  {
    // Fire and forget: nothing is published on batchState, no sync is started, and a failure is
    // only logged.
    Observable.fromCallable(() -> {

      // The batch that FileManager returns, not the argument, is what gets stored.
      Batch itemToAdd = fileManager.copyBatchToQueue(batch);
      batchTable.add(itemToAdd);

      // return true
      return true;
    })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            success -> {},
            error -> Log.d(TAG, "add() " + error.getMessage()));
  }

  public Observable<Batch> delete(String id)
  {
    // Deletes the row before the file. The DELETE event carries the removed Batch itself as obj.
    return Observable.fromCallable(() -> {

      Batch batchToRemove = batchTable.get(id);

      batchTable.delete(batchToRemove);
      fileManager.delete(batchToRemove.getPath());

      batchState.onNext(new BatchResponse(
          batchToRemove, BatchResponse.STATE.DELETE));

      return batchToRemove;
    })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }

  public void deleteAllForCurrentUser()
  {
    // Going through getUserBatches runs RemoveOld first and limits the delete to the signed-in
    // user's batches. No batchState events are sent.
    getUserBatches()
        .map(batches -> {

          for (Batch batch : batches)
          {
            fileManager.delete(batch.getPath());
            batchTable.delete(batch);
          }

          // true is satisfactory
          return true;
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe();
  }

  /*==========================================================================
   * Sync Info
   *==========================================================================*/
  public long getLastSyncTime()
  {
    return this.coreSettings.getLastQueueSyncTime();
  }

  /*==========================================================================
   * Response objects
   *==========================================================================*/
  public static final class BatchResponse
  {
    /**
     * In this code, UPDATE always carries a List of Batch as obj, while DELETE and ERROR carry a
     * single Batch, so observers must cast by state.
     */
    public static enum STATE { UPDATE, DELETE, ERROR }

    public final Object obj;
    public final STATE state;

    public BatchResponse(Object obj, STATE state)
    {
      this.obj = obj;
      this.state = state;
    }
  }

  public static final class QueueResponse
  {
    /**
     * obj is the sync start time in milliseconds for SYNCING and null for IDLE and SYNCING_SINGLE.
     */
    public static enum STATE { IDLE, SYNCING, SYNCING_SINGLE }

    public final Object obj;
    public final STATE state;

    public QueueResponse(Object obj, STATE state)
    {
      this.obj = obj;
      this.state = state;
    }
  }

  public boolean isWifiOnly() { return wifiOnly; }
}
