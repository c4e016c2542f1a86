/*
 * Describes a command as an integer type plus a parameter string. Both move through Parcels in a
 * fixed order: parameters first, then type.
 */
package com.vellaria.transflonowplus.data.model.notifications;

import android.os.Parcel;
import android.os.Parcelable;

public class CommandModel implements Parcelable{

    // Command types
    public static class MessageCommandTypes {
        /**
         * An unset commandType field is 0, which matches UNKNOWN.
         */
        public static final int UNKNOWN = 0;
        public static final int LOCK = 1;
        public static final int UNLOCK = 2;
    }

    /**
     * There is no setter for the parameters; within this class only the Parcel constructor fills
     * them. A model made with the no-arg constructor returns null from getCommandParams.
     */
    private String commandParams;
    private int commandType;

    public CommandModel(){}

    public int getCommandType() {
        return commandType;
    }

    public void setCommandType(int type){
        commandType = type;
    }

    public String getCommandParams() {
        return commandParams;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.commandParams);
        dest.writeInt(this.commandType);
    }

    private CommandModel(Parcel in) {
        this.commandParams = in.readString();
        this.commandType = in.readInt();
    }

    public static final Parcelable.Creator<CommandModel> CREATOR = new Parcelable.Creator<CommandModel>() {
        @Override
        public CommandModel createFromParcel(Parcel source) {
            return new CommandModel(source);
        }

        @Override
        public CommandModel[] newArray(int size) {
            return new CommandModel[size];
        }
    };
}
