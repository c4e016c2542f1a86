/*
 * Holds the display data for one sent batch: its title, formatted size text, confirmation number
 * and upload time, on top of the id and state kept by BaseBatch. fromBatch converts a model Batch
 * into this form. The copy constructor lets the list adapter work on copies. Equality and hash use
 * the id alone.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.usecase.queue.completed;

import androidx.annotation.NonNull;

import com.vellaria.transflodocscan.util.SizeFormatter;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.queue.BaseBatch;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.queue.BatchUtils;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.batch.Batch;

import java.util.Objects;

public class CompletedBatch extends BaseBatch {
    private String title;
    private String size;
    private String confirmationNumber;
    private long uploadTimestamp;

    public CompletedBatch(String id,
                          Batch.STATE state,
                          String title,
                          String size,
                          String confirmationNumber,
                          long uploadTimestamp) {
        super(id, state);

        this.title = title;
        this.size = size;
        this.confirmationNumber = confirmationNumber;
        this.uploadTimestamp = uploadTimestamp;
    }

    /**
     * Also copies the kebab flag, which the constructor chain does not set; the list's diff check
     * compares that flag.
     */
    public CompletedBatch(final CompletedBatch other) {
        this(other.getId(),
                other.getState(),
                other.getTitle(),
                other.getSize(),
                other.getConfirmationNumber(),
                other.getUploadTimestamp());

        setHasKebab(other.hasKebab());
    }

    public String getTitle() {
        return title;
    }

    public String getSize() {
        return size;
    }

    public String getConfirmationNumber() {
        return confirmationNumber;
    }

    public long getUploadTimestamp() {
        return uploadTimestamp;
    }

    /**
     * Only the id counts, so two objects with different state or text are still equal; content
     * changes are found by the list's diff callback instead.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CompletedBatch that = (CompletedBatch) o;
        return Objects.equals(getId(), that.getId());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId());
    }

    /**
     * The size is formatted once here. The confirmation number is the upload report's object id,
     * and the timestamp is the attempt-upload time, which the list sorts by.
     */
    public static CompletedBatch fromBatch(@NonNull Batch batch) {
        return new CompletedBatch(batch.getId(),
                batch.getState(),
                BatchUtils.getTitle(batch),
                SizeFormatter.formatSize(batch.getSize()),
                batch.getUploadReport().getObjectId(),
                batch.getAttemptUploadTimestamp());
    }
}
