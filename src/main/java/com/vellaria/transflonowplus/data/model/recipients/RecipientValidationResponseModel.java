/*
 * Holds a recipient validation reply: name, error, recipient id, description and a list of
 * name-value pairs. Three menu getters each search that list for one fixed name and return the
 * value of the first match. convertDataToMap and getValueFromData instead look names up through a
 * map that is built on every call. The object is Parcelable and writes the four strings, then the
 * list.
 */
package com.vellaria.transflonowplus.data.model.recipients;

import android.os.Parcel;
import android.os.Parcelable;

import com.vellaria.transflonowplus.data.model.uploads.NameValueModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecipientValidationResponseModel implements Parcelable {

    private String name;
    private String error;
    private String recipientId;
    private String recipientDescription;
    private List<NameValueModel> data;

    public RecipientValidationResponseModel() {
        this.data = new ArrayList<>();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<NameValueModel> getData() {
        return data;
    }

    public void setData(List<NameValueModel> data) {
        this.data = data;
    }

    public String getRecipientId() {
        return recipientId;
    }

    public void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }

    public String getRecipientDescription() {
        return recipientDescription;
    }

    public void setRecipientDescription(String recipientDescription) {
        this.recipientDescription = recipientDescription;
    }

    /**
     * Scans in list order and returns the value of the first entry named menuItemToReplaceList;
     * with a null or empty list, or with no match, it returns an empty string.
     */
    public String getMenuItemToReplace() {
        if (data != null && !data.isEmpty()) {
            for (NameValueModel nameValueModel : data) {
                if (nameValueModel.getName().equals("menuItemToReplaceList")) {
                    return nameValueModel.getValue();
                }
            }
        }

        return "";
    }

    /**
     * Same search as getMenuItemToReplace, for the name menuItemReplaceByList.
     */
    public String getMenuItemReplaceBy() {
        if (data != null && !data.isEmpty()) {
            for (NameValueModel nameValueModel : data) {
                if (nameValueModel.getName().equals("menuItemReplaceByList")) {
                    return nameValueModel.getValue();
                }
            }
        }

        return "";
    }

    /**
     * Same search, for the name menuItemToHideList.
     */
    public String getMenuItemToHide() {
        if (data != null && !data.isEmpty()) {
            for (NameValueModel nameValueModel : data) {
                if (nameValueModel.getName().equals("menuItemToHideList")) {
                    return nameValueModel.getValue();
                }
            }
        }

        return "";
    }

    /**
     * Builds a new HashMap on every call. When a name repeats, the later entry overwrites the
     * earlier one: for data [(a, 1), (a, 2)] the map holds a=2, while a first-match search like
     * the menu getters would give 1.
     */
    public Map<String, String> convertDataToMap() {
        Map<String, String> map = new HashMap<String, String>();

        if (data != null && !data.isEmpty()) {
            for (NameValueModel nameValueModel : data) {
                map.put(nameValueModel.getName(), nameValueModel.getValue());
            }
        }
        return map;
    }

    /**
     * Returns null, not an empty string, when no entry has that name, unlike the menu getters;
     * each call rebuilds the whole map.
     */
    public String getValueFromData(String fieldName) {
        Map<String, String> nameValueModelMap = convertDataToMap();

        return nameValueModelMap.get(fieldName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.error);
        dest.writeString(this.recipientId);
        dest.writeString(this.recipientDescription);
        dest.writeTypedList(this.data);
    }

    protected RecipientValidationResponseModel(Parcel in) {
        this.name = in.readString();
        this.error = in.readString();
        this.recipientId = in.readString();
        this.recipientDescription = in.readString();
        // readTypedList needs an existing list, so a new one is created before reading.
        this.data = new ArrayList<>();
        in.readTypedList(this.data, NameValueModel.CREATOR);
    }

    public static Creator<RecipientValidationResponseModel> CREATOR = new Creator<RecipientValidationResponseModel>() {
        @Override
        public RecipientValidationResponseModel createFromParcel(Parcel source) {
            return new RecipientValidationResponseModel(source);
        }

        @Override
        public RecipientValidationResponseModel[] newArray(int size) {
            return new RecipientValidationResponseModel[size];
        }
    };
}
