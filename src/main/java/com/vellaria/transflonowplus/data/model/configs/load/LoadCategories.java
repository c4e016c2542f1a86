/*
 * Holds the optional settings for five fixed load categories and lets them travel between Android
 * components as a Parcelable. Each category slot holds a LoadCategory that may be null.
 * getEnabledCategoryIdList turns the slots that are set and not hidden into string ids, and
 * getLoadCategoryByCategoryId maps such an id back to its slot. The Parcel constructor must read
 * the slots in the same order writeToParcel writes them: available, accepted, inTransit,
 * delivered, declined.
 */
package com.vellaria.transflonowplus.data.model.configs.load;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class LoadCategories implements Parcelable {

    /**
     * String ids for the category slots; getEnabledCategoryIdList emits the first five and
     * getLoadCategoryByCategoryId resolves them.
     */
    public static final String CATEGORY_ID_AVAILABLE = "available";
    public static final String CATEGORY_ID_ACCEPTED = "accepted";
    public static final String CATEGORY_ID_IN_TRANSIT = "intransit";
    public static final String CATEGORY_ID_DELIVERED = "delivered";
    public static final String CATEGORY_ID_DECLINED = "declined";
    /**
     * Neither method here maps this id, so getLoadCategoryByCategoryId returns null for it.
     */
    public static final String CATEGORY_ID_ALL = "all";


    private LoadCategory available;
    private LoadCategory accepted;
    private LoadCategory inTransit;
    private LoadCategory delivered;
    private LoadCategory declined;

    /**
     * The fourth argument, named completed, is stored in the delivered slot.
     */
    public LoadCategories(LoadCategory available, LoadCategory accepted, LoadCategory inTransit, LoadCategory completed, LoadCategory declined) {
        this.available = available;
        this.accepted = accepted;
        this.inTransit = inTransit;
        this.delivered = completed;
        this.declined = declined;
    }

    public LoadCategories() {
    }

    /**
     * Reads the slots in write order; swapping any two reads would put each category in the wrong
     * slot.
     */
    public LoadCategories(Parcel in) {
        this.available = in.readParcelable(LoadCategory.class.getClassLoader());
        this.accepted = in.readParcelable(LoadCategory.class.getClassLoader());
        this.inTransit = in.readParcelable(LoadCategory.class.getClassLoader());
        this.delivered = in.readParcelable(LoadCategory.class.getClassLoader());
        this.declined = in.readParcelable(LoadCategory.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.available, 0);
        dest.writeParcelable(this.accepted, 0);
        dest.writeParcelable(this.inTransit, 0);
        dest.writeParcelable(this.delivered, 0);
        dest.writeParcelable(this.declined, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static Creator<LoadCategories> CREATOR = new Creator<LoadCategories>() {
        @Override
        public LoadCategories createFromParcel(Parcel source) {
            return new LoadCategories(source);
        }

        @Override
        public LoadCategories[] newArray(int size) {
            return new LoadCategories[size];
        }
    };

    public LoadCategory getAvailable() {
        return available;
    }

    public void setAvailable(LoadCategory available) {
        this.available = available;
    }

    public LoadCategory getAccepted() {
        return accepted;
    }

    public void setAccepted(LoadCategory accepted) {
        this.accepted = accepted;
    }

    public LoadCategory getInTransit() {
        return inTransit;
    }

    public void setInTransit(LoadCategory inTransit) {
        this.inTransit = inTransit;
    }

    public LoadCategory getDelivered() {
        return delivered;
    }

    public void setDelivered(LoadCategory delivered) {
        this.delivered = delivered;
    }

    public LoadCategory getDeclined() {
        return declined;
    }

    public void setDeclined(LoadCategory declined) {
        this.declined = declined;
    }

    /**
     * Checks the slots in a fixed order and adds the id of each one that is set and not hidden, so
     * the list keeps that order and is empty when no slot qualifies. Example: with accepted null
     * and declined hidden, the result is [available, intransit, delivered].
     */
    public List<String> getEnabledCategoryIdList() {
        List<String> list = new ArrayList<>();

        if (available != null && !available.isHidden()) {
            list.add(CATEGORY_ID_AVAILABLE);
        }
        if (accepted != null && !accepted.isHidden()) {
            list.add(CATEGORY_ID_ACCEPTED);
        }
        if (inTransit != null && !inTransit.isHidden()) {
            list.add(CATEGORY_ID_IN_TRANSIT);
        }
        if (delivered != null && !delivered.isHidden()) {
            list.add(CATEGORY_ID_DELIVERED);
        }
        if (declined != null && !declined.isHidden()) {
            list.add(CATEGORY_ID_DECLINED);
        }

        return list;
    }

    /**
     * Returns the slot for one of the five ids, or null for any other id, including all; the slot
     * itself may also be null. categoryId must not be null, because a switch on a null String
     * throws NullPointerException.
     */
    public LoadCategory getLoadCategoryByCategoryId(String categoryId) {
        switch (categoryId) {
            case CATEGORY_ID_AVAILABLE:
                return available;
            case CATEGORY_ID_ACCEPTED:
                return accepted;
            case CATEGORY_ID_IN_TRANSIT:
                return inTransit;
            case CATEGORY_ID_DELIVERED:
                return delivered;
            case CATEGORY_ID_DECLINED:
                return declined;
            default:
                return null;
        }
    }
}
