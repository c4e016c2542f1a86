/*
 * Holds one failed batch ready for display. fromBatch turns a model Batch into preformatted title,
 * size and date strings, plus the raw attempt timestamp the adapter sorts on. Equality and hashing
 * use the id alone, so list removal treats two instances with the same id as one. Content changes
 * are still caught by the fragment's diff callback, which compares the fields itself.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.usecase.queue.failed;

import com.vellaria.transflodocscan.util.DateFormatter;
import com.vellaria.transflodocscan.util.SizeFormatter;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.queue.BaseBatch;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.queue.BatchUtils;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.batch.Batch;

import java.util.Objects;

public class FailedBatch extends BaseBatch {

    private String title;
    private String size;
    private String date;
    private long uploadTimestamp;

    public FailedBatch(String id, Batch.STATE state, String title, String size, String date, long uploadTimestamp) {
        super(id, state);
        this.title = title;
        this.size = size;
        this.date = date;
        this.uploadTimestamp = uploadTimestamp;
    }

    public FailedBatch(FailedBatch failedBatch) {
        this(failedBatch.getId(), failedBatch.getState(), failedBatch.getTitle(), failedBatch.getSize(), failedBatch.getDate(), failedBatch.getUploadTimestamp());
        // The kebab flag is not a constructor argument, so it is copied separately; without this
        // the copy would carry BaseBatch's default.
        setHasKebab(failedBatch.hasKebab());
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

    public long getUploadTimestamp() {
        return uploadTimestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FailedBatch that = (FailedBatch) o;
        // Only the id decides equality; title, size, date and state are ignored.
        return Objects.equals(getId(), that.getId());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId());
    }

    public static FailedBatch fromBatch(Batch batch) {
        String date = "Last Upload Attempted - " + DateFormatter.formatDate(batch.getAttemptUploadTimestamp());

        // The raw timestamp is kept beside the formatted date so that sorting does not depend on
        // the text.
        return new FailedBatch(batch.getId(), batch.getState(), BatchUtils.getTitle(batch), SizeFormatter.formatSize(batch.getSize()), date, batch.getAttemptUploadTimestamp());
    }
}
