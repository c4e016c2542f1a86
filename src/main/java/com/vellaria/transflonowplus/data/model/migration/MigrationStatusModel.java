/*
 * Pairs a migration id with a status string and moves both through Parcels, written and read in
 * the same order. The constants name three status strings, but the status field takes any string,
 * or null.
 */
package com.vellaria.transflonowplus.data.model.migration;

import android.os.Parcel;
import android.os.Parcelable;

public class MigrationStatusModel implements Parcelable{

    /**
     * Status values are plain strings; nothing in this class converts status or checks it against
     * these three values.
     */
    public static final String MIGRATION_STATUS_COMPLETE = "completed";
    public static final String MIGRATION_STATUS_INPROGRESS = "inProgress";
    public static final String MIGRATION_STATUS_UNKNOWN = "unknown";

    private String migrationId;
    private String status;

    public MigrationStatusModel() {
    }

    /**
     * Fills both fields at once. The no-arg constructor leaves them null until the setters run.
     */
    public MigrationStatusModel(String migrationId, String status) {
        this.migrationId = migrationId;
        this.status = status;
    }

    public String getMigrationId() {
        return migrationId;
    }

    public void setMigrationId(String migrationId) {
        this.migrationId = migrationId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.migrationId);
        dest.writeString(this.status);
    }

    public static Parcelable.Creator<MigrationStatusModel> CREATOR = new Creator<MigrationStatusModel>() {
        @Override
        public MigrationStatusModel createFromParcel(Parcel source) {
            return new MigrationStatusModel(source);
        }

        @Override
        public MigrationStatusModel[] newArray(int size) {
            return new MigrationStatusModel[size];
        }
    };

    private MigrationStatusModel(Parcel in) {
        this.migrationId = in.readString();
        this.status = in.readString();
    }
}
