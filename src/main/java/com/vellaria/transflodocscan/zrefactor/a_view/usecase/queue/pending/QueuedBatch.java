/*
 * Holds one queued batch ready for display. Title, size and date are preformatted as strings, and
 * one raw timestamp is kept for the pending adapter to sort on. fromBatch builds it from a model
 * Batch, and the copy constructor makes the separate instances used for deep clones. Equality and
 * hashing depend on the id alone.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.usecase.queue.pending;

import com.vellaria.transflodocscan.util.DateFormatter;
import com.vellaria.transflodocscan.util.SizeFormatter;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.queue.BaseBatch;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.queue.BatchUtils;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.batch.Batch;

import java.util.Objects;

public class QueuedBatch extends BaseBatch {

    private String title;
    private String size;
    private String date;
    /**
     * fromBatch fills this with the last upload attempt time when that is positive, else with the
     * creation time.
     */
    private long createdTimestamp;

    public QueuedBatch(String id, Batch.STATE state, String title, String size, String date, long createdTimestamp) {
        super(id, state);
        this.title = title;
        this.size = size;
        this.date = date;
        this.createdTimestamp = createdTimestamp;
    }

    public QueuedBatch(QueuedBatch queuedBatch) {
        this(queuedBatch.getId(), queuedBatch.getState(), queuedBatch.getTitle(), queuedBatch.getSize(), queuedBatch.getDate(), queuedBatch.getCreatedTimestamp());
        // The kebab flag is not a constructor argument, so it is copied separately.
        setHasKebab(queuedBatch.hasKebab());
    }

    public String getTitle() {
        return title;
    }

    public String getSize() {
        return size;
    }

    public String getDate() {
        return date;
    }

    public long getCreatedTimestamp() {
        return createdTimestamp;
    }

    public static QueuedBatch fromBatch(Batch batch) {
        // The attempt timestamp is chosen only when it is above 0. An attempt at 1700 wins over a
        // creation at 1500, while an attempt of 0 falls back to 1500. The chosen value feeds both
        // the date text and the stored timestamp.
        long timestamp = batch.getAttemptUploadTimestamp() > 0 ? batch.getAttemptUploadTimestamp() : batch.getCreatedTimestamp();
        String date = "Last Upload Attempted - " + DateFormatter.formatDate(timestamp);

        return new QueuedBatch(batch.getId(), batch.getState(), BatchUtils.getTitle(batch), SizeFormatter.formatSize(batch.getSize()), date, timestamp);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        QueuedBatch that = (QueuedBatch) o;
        return Objects.equals(getId(), that.getId());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId());
    }
}
