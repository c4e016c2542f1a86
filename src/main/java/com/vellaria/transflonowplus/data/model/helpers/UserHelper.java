/*
 * Keeps a user's profile fields, gtEmail, gtPassword and the save-login choice, the driver token,
 * a list of RecipientHelper entries, geofence event configs and Drivewyze options. Most queries
 * walk the recipient list in order and test each recipient's feature flags, either collecting the
 * matches into a new list or stopping at the first match. Other methods turn this state into
 * outgoing models: registration, recipient id list, location event request and chat rooms. Both
 * lists start empty and their setters never store null, so the loops run without null checks, and
 * the instance can be cloned or parceled.
 */
package com.vellaria.transflonowplus.data.model.helpers;

import android.os.Parcel;
import android.os.Parcelable;

import com.vellaria.transflonowplus.data.model.configs.CountryModel;
import com.vellaria.transflonowplus.data.model.configs.DrivewyzeOptionsModel;
import com.vellaria.transflonowplus.data.model.configs.StateModel;
import com.vellaria.transflonowplus.data.model.geofence.GeofenceEventConfig;
import com.vellaria.transflonowplus.data.model.geofence.GeofenceLocationRequestModel;
import com.vellaria.transflonowplus.data.model.recipients.RecipientIdListModel;
import com.vellaria.transflonowplus.data.model.recipients.RecipientModel;
import com.vellaria.transflonowplus.data.model.user.RegisterUserModel;
import com.vellaria.transflonowplus.data.model.user.UserModel;
import com.vellaria.transflonowplus.util.Log;

import java.util.ArrayList;
import java.util.List;

public class UserHelper implements Parcelable {
    private static final String TAG = Log.getNormalizedTag(UserHelper.class);

    private String mFirstName;
    private String mLastName;
    private String mEmail;
    private String mPhone;
    private String mDriverToken;
    private String gtEmail;
    private String gtPassword;
    private boolean gtSaveLogin;

    /**
     * Created empty at declaration, which both the no-arg and Parcel constructors depend on.
     * setRecipients keeps it non-null by ignoring null.
     */
    private List<RecipientHelper> mRecipients = new ArrayList<>();
    /**
     * setGeofenceEvents replaces null with an empty list, so this list is never null either.
     */
    private List<GeofenceEventConfig> mGeofenceEvents = new ArrayList<>();
    /**
     * Stays null until set, and getCountries dereferences it without a check.
     */
    private DrivewyzeOptionsModel mDrivewyzeOptions;

    public UserHelper() {
    }

    public String getDriverToken() {
        return mDriverToken;
    }

    public void setDriverToken(String mDriverToken) {
        this.mDriverToken = mDriverToken;
    }

    /**
     * Wraps the raw model in a new RecipientHelper and appends it. Recipients with the same id are
     * not detected.
     */
    public void addRecipient(RecipientModel recipient){
        addRecipient( new RecipientHelper(recipient) );
    }

    public void addRecipient(RecipientHelper recipient){
        mRecipients.add(recipient);
    }

    public boolean getGtSaveLogin() {
        return gtSaveLogin;
    }

    public void setGtSaveLogin(boolean gtSaveLogin) {
        this.gtSaveLogin = gtSaveLogin;
    }

    public String getGtEmail() {
        return gtEmail;
    }

    public void setGtEmail(String email) {
        this.gtEmail = email;
    }

    public String getGtPassword() {
        return gtPassword;
    }

    public void setGtPassword(String password) {
        this.gtPassword = password;
    }


    public String getFirstName() {
        return mFirstName;
    }

    /**
     * Profile setters return this so calls can be chained.
     */
    public UserHelper setFirstName(String mFirstName) {
        this.mFirstName = mFirstName;
        return this;
    }

    public String getLastName() {
        return mLastName;
    }

    public UserHelper setLastName(String mLastName) {
        this.mLastName = mLastName;
        return this;
    }

    /**
     * Joins with one space only when both parts are non-null. A and B give "A B", a null first
     * name gives just the last name, and both null give null.
     */
    public String getFullName(){
        if(mFirstName == null) {
            return mLastName;
        }else if( mLastName == null ){
            return mFirstName;
        }else {
            return mFirstName + " " + mLastName;
        }
    }

    public String getEmail() {
        return mEmail;
    }

    public UserHelper setEmail(String mEmail) {
        this.mEmail = mEmail;
        return this;
    }

    public String getPhone() {
        return mPhone;
    }

    public UserHelper setPhone(String mPhone) {
        this.mPhone = mPhone;
        return this;
    }

    public List<RecipientHelper> getRecipients() {
        return mRecipients;
    }

    public void setRecipients(List<RecipientHelper> recipients) {
        // A null argument is ignored and the current list is kept, so the loops below need no null
        // check.
        if(recipients == null){
            return;
        }
        mRecipients = recipients;
    }

    public List<GeofenceEventConfig> getGeofenceEvents() {
        return mGeofenceEvents;
    }

    /**
     * Adds each geofence event id to a new request in list order, and with no events it adds
     * nothing.
     */
    public GeofenceLocationRequestModel getLocationEventRequestModel() {
        GeofenceLocationRequestModel request = new GeofenceLocationRequestModel();
        for(GeofenceEventConfig geofenceEventConfig: mGeofenceEvents) {
            request.getEventIds().add(geofenceEventConfig.getId());
        }

        return request;
    }

    public void setGeofenceEvents(List<GeofenceEventConfig> geofenceEvents) {
        this.mGeofenceEvents = geofenceEvents;
        if(this.mGeofenceEvents == null) {
            this.mGeofenceEvents = new ArrayList<>();
        }
    }

    public DrivewyzeOptionsModel getmDrivewyzeOptions() {
        return mDrivewyzeOptions;
    }

    public void setmDrivewyzeOptions(DrivewyzeOptionsModel mDrivewyzeOptions) {
        this.mDrivewyzeOptions = mDrivewyzeOptions;
    }

    /**
     * setmDrivewyzeOptions must have been given a non-null value first, otherwise this throws
     * NullPointerException.
     */
    public List<CountryModel> getCountries(){
        return mDrivewyzeOptions.getCountries();
    }

    /**
     * Returns the names in the country's state order. These are the names getStateCode accepts for
     * lookup.
     */
    public List<String> getStateDisplayNames(CountryModel country) {
        ArrayList<String> stateNames = new ArrayList<>();
        for(StateModel state: country.getStates()) {
            stateNames.add(state.getName());
        }
        return stateNames;
    }

    /**
     * Reverse lookup from a display name. The first state whose name equals stateName wins, and
     * null is returned when none matches.
     */
    public String getStateCode(CountryModel country, String stateName) {
        for(StateModel state: country.getStates()) {
            if(state.getName().equals(stateName)){
                return state.getCode();
            }
        }

        return null;
    }

    public int getRecipientsCount(){
        if( mRecipients == null ){
            return 0;
        }
        return mRecipients.size();
    }

    /**
     * Linear search that returns the first recipient with an equal id. A null id returns null
     * without searching.
     */
    public RecipientHelper getRecipient(String recipientId){
        if(recipientId == null){
            return null;
        }

        for(RecipientHelper recipient : mRecipients){
            if(recipientId.equals(recipient.getRecipientId())){
                return recipient;
            }
        }

        return null;
    }

    public List<RecipientHelper> getRecipientsWithDocScan() {
        List<RecipientHelper> recipients = new ArrayList<>();
        // Logs each recipient's scan ability before filtering. The matches keep the recipient
        // list's order, as in the other filter methods.
        for(RecipientHelper recipient: mRecipients) {

            Log.d(TAG, "Recipient " + recipient.getRecipientId() + ( recipient.getFeatures().canScanDocs() ? " can scan docs" : " cannot scan docs") );

            if(recipient.getFeatures().canScanDocs()) {
                recipients.add(recipient);
            }
        }
        return recipients;
    }

    public List<RecipientHelper> getRecipientsWithAccidents() {
        List<RecipientHelper> recipients = new ArrayList<>();
        for(RecipientHelper recipient: mRecipients) {
            if(recipient.getFeatures().canCreateAccidents()) {
                recipients.add(recipient);
            }
        }
        return recipients;
    }

    public List<RecipientHelper> getRecipientsWithClaims() {
        List<RecipientHelper> recipients = new ArrayList<>();
        for(RecipientHelper recipient: mRecipients) {
            if(recipient.getFeatures().canCreateClaims()) {
                recipients.add(recipient);
            }
        }
        return recipients;
    }

    /**
     * Returns false as soon as any recipient allows passenger unlock. It returns true only when
     * none does, including when there are no recipients.
     */
    public boolean isPassengerUnlockDisabledForAllRecipients() {
        for(RecipientHelper recipient: mRecipients) {
            if (recipient.getFeatures().canPassengerUnlock()) {
                return false;
            }
        }

        return true;
    }

    public boolean isThereAnyRecipientsWithMessagingEnabled() {
        for(RecipientHelper recipient: mRecipients) {
            // This and the other any-match checks below stop at the first recipient that qualifies
            // and return false for an empty list.
            if (recipient.getFeatures().canMessaging() == true) {
                return true;
            }
        }

        return false;
    }

    public boolean isThereAnyRecipientsWithRequireLocationServices() {
        for(RecipientHelper recipient: mRecipients) {
            if (recipient.getFeatures().canRequireLocationServices() == true) {
                return true;
            }
        }

        return false;
    }

    public boolean isIntegrationAppLockAllowed() {
        // True only with exactly one recipient whose features allow it. With two recipients it is
        // false even if both allow it, and with none it is false.
        return mRecipients != null && mRecipients.size() == 1 && mRecipients.get(0).getFeatures().canAllowIntegrationAppLock();
    }

    public boolean isThereAnyRecipientsWithELDEnabled() {
        for(RecipientHelper recipient: mRecipients) {
            if (recipient.getFeatures().canEld() == true) {
                return true;
            }
        }

        return false;
    }

    public List<RecipientHelper> getRecipientsWithMessaging() {
        List<RecipientHelper> recipients = new ArrayList<>();
        for(RecipientHelper recipient: mRecipients) {
            if(recipient.getFeatures().canMessaging()) {
                recipients.add(recipient);
            }
        }
        return recipients;
    }

    public boolean isThereAnyRecipientsWithBreadcrumbs() {
        for(RecipientHelper recipient: mRecipients) {
            if(recipient.getFeatures().canBreadcrumbTracking()) {
                return true;
            }
        }

        return false;
    }

    public boolean isThereAnyRecipientsWithDriveWyze() {
        for(RecipientHelper recipient: mRecipients) {
            if(recipient.getFeatures().canDriveWyze()) {
                return true;
            }
        }

        return false;
    }

    public boolean isThereAnyRecipientsWithALK() {
        for(RecipientHelper recipient: mRecipients) {
            // Tests each recipient's ALK options rather than its feature flags.
            if(recipient.getAlkOptions().isEnabled()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Copies every user field into a new UserModel, including gtEmail, gtPassword, gtSaveLogin and
     * the driver token. It then adds one registration model per recipient in list order.
     */
    public RegisterUserModel getRegisterUserModel(){
        // Get user data
        UserModel user = new UserModel();
        user.setFirstName(mFirstName);
        user.setLastName(mLastName);
        user.setEmail(mEmail);
        user.setPhone(mPhone);
        user.setGtPassword(gtPassword);
        user.setGtEmail(gtEmail);
        user.setGtSaveLogin(gtSaveLogin);
        user.setDriverToken(mDriverToken);

        // Adds user data
        RegisterUserModel registerUserModel = new RegisterUserModel();
        registerUserModel.setUser(user);
        for(RecipientHelper recipient: mRecipients){
            registerUserModel.addRecipient(recipient.getRecipientRegistrationModel());
        }

        return registerUserModel;
    }

    /**
     * Builds one chat room per recipient whose features allow messaging, the same filter as
     * getRecipientsWithMessaging. Each room carries the recipient's id, type and name, in list
     * order.
     */
    public ChatRoomsHelper GetChatRoomHelperList()
    {
        ChatRoomsHelper list = new ChatRoomsHelper();

        for(RecipientHelper recipient: getRecipients()) {
            if(recipient.getFeatures().canMessaging()) {
                ChatRoomsHelper.ChatRoomHelper room = new ChatRoomsHelper.ChatRoomHelper();

                room.setRecipientId(recipient.getRecipientId());
                room.setRecipientType(recipient.getRecipientType());
                room.setRecipientName(recipient.getRecipientName());
                list.addChatRoom(room);
            }
        }

        return list;
    }

    /**
     * Ids are added in list order and duplicates are kept. The null check returns the newly
     * created model without adding anything.
     */
    public RecipientIdListModel getRecipientIdList(){
        RecipientIdListModel recipientIdListModel = new RecipientIdListModel();
        if(mRecipients == null){
            return recipientIdListModel;
        }

        List<String> recipients = recipientIdListModel.getRecipients();
        for(int i = 0; i < mRecipients.size(); i++){
            recipients.add( mRecipients.get(i).getRecipientId() );
        }

        return recipientIdListModel;
    }

    @Override
    public UserHelper clone(){
        UserHelper copy = new UserHelper();
        copy.mFirstName = mFirstName;
        copy.mLastName = mLastName;
        copy.mEmail = mEmail;
        copy.mPhone = mPhone;
        copy.gtPassword = gtPassword;
        copy.gtEmail = gtEmail;
        copy.gtSaveLogin = gtSaveLogin;
        copy.mDriverToken = mDriverToken;
        // The geofence list is copied into a new list, but its elements are the same objects. The
        // Drivewyze options object is used as is.
        copy.mGeofenceEvents = new ArrayList<>(mGeofenceEvents);
        copy.mDrivewyzeOptions = mDrivewyzeOptions;

        // The copy's recipient list starts empty from its field initializer, and each recipient is
        // added as its clone, in order.
        for(RecipientHelper recipient : mRecipients){
            copy.addRecipient(recipient.clone());
        }

        return copy;
    }

    /**
     * position must be from 0 to size minus 1, or List.set throws IndexOutOfBoundsException. The
     * entry at that position is replaced, not shifted.
     */
    public void setRecipient(RecipientHelper recipientHelper, int position) {
        mRecipients.set(position, recipientHelper);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these values in this same order, so the two must change
        // together.
        dest.writeString(this.mFirstName);
        dest.writeString(this.mLastName);
        dest.writeString(this.mEmail);
        dest.writeString(this.mPhone);
        dest.writeString(this.mDriverToken);
        dest.writeString(this.gtEmail);
        dest.writeString(this.gtPassword);
        // Stored as one byte, 1 for true and 0 for false.
        dest.writeByte(this.gtSaveLogin ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.mRecipients);
        dest.writeTypedList(this.mGeofenceEvents);
        // Drivewyze options are written with flags 0, and a null value is written as null.
        dest.writeParcelable(this.mDrivewyzeOptions, 0);
    }

    /**
     * Field initializers run before this body, so readTypedList fills the two lists created at
     * declaration.
     */
    private UserHelper(Parcel in) {
        this.mFirstName = in.readString();
        this.mLastName = in.readString();
        this.mEmail = in.readString();
        this.mPhone = in.readString();
        this.mDriverToken = in.readString();
        this.gtEmail = in.readString();
        this.gtPassword = in.readString();
        this.gtSaveLogin = in.readByte() != 0;
        in.readTypedList(this.mRecipients, RecipientHelper.CREATOR);
        in.readTypedList(this.mGeofenceEvents, GeofenceEventConfig.CREATOR);
        this.mDrivewyzeOptions = in.readParcelable(DrivewyzeOptionsModel.class.getClassLoader());
    }

    /**
     * createFromParcel delegates to the private Parcel constructor, and newArray only allocates
     * the array.
     */
    public static Parcelable.Creator<UserHelper> CREATOR = new Parcelable.Creator<UserHelper>() {
        @Override
        public UserHelper createFromParcel(Parcel source) {
            return new UserHelper(source);
        }

        @Override
        public UserHelper[] newArray(int size) {
            return new UserHelper[size];
        }
    };
}
