/*
 * Bundles a user and a recipient list for migration and passes them through Parcels;
 * MigrationHelper reads both to build a registration. writeToParcel writes the user before the
 * recipients, and the private Parcel constructor reads them back in that order.
 */
package com.vellaria.transflonowplus.data.model.migration;

import android.os.Parcel;
import android.os.Parcelable;

import com.vellaria.transflonowplus.data.model.recipients.RecipientModel;
import com.vellaria.transflonowplus.data.model.user.UserModel;

import java.util.List;

public class MigrationConfigModel implements Parcelable {

    private UserModel user;
    private List<RecipientModel> recipients;

    public MigrationConfigModel() {
    }

    public static Parcelable.Creator<MigrationConfigModel> CREATOR = new Creator<MigrationConfigModel>() {
        @Override
        public MigrationConfigModel createFromParcel(Parcel source) {
            return new MigrationConfigModel(source);
        }

        @Override
        public MigrationConfigModel[] newArray(int size) {
            return new MigrationConfigModel[size];
        }
    };

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public List<RecipientModel> getRecipients() {
        return recipients;
    }

    public void setRecipients(List<RecipientModel> recipients) {
        this.recipients = recipients;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also records the user's class name, which readParcelable resolves with
        // UserModel's class loader. A null user round-trips as null.
        dest.writeParcelable(user, 0);
        // A null list is written as length -1 and restored as null by createTypedArrayList.
        dest.writeTypedList(recipients);
    }

    private MigrationConfigModel(Parcel in) {
        this.user = in.readParcelable(UserModel.class.getClassLoader());
        this.recipients = in.createTypedArrayList(RecipientModel.CREATOR);
    }
}
