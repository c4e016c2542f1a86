/*
 * Bridges the newer load domain objects to older screens: static helpers either show a dialog
 * fragment or build an Intent and start an activity, converting LoadSummary, Load, Direction and
 * Stop values into the legacy LoadShortModel, DirectionModel, StopModel and LoadFullModel on the
 * way. The dialog helpers share one sequence: remove any earlier dialog with the same tag, put the
 * transaction on the back stack, set the target, then show. Conversions parse string ids with
 * Long.parseLong, so load and stop ids passed in must be numeric. The class keeps no state of its
 * own; setCurrentLoad writes into Chest.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.details;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.configs.load.LoadWorkflowStep;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.loads.DirectionModel;
import com.vellaria.transflonowplus.data.model.loads.LoadFullModel;
import com.vellaria.transflonowplus.data.model.loads.LoadShortModel;
import com.vellaria.transflonowplus.data.model.loads.StopModel;
import com.vellaria.transflonowplus.data.model.uploads.NameValueModel;
import com.vellaria.transflonowplus.ui.activities.alk.ALKActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.LoadScanDataSummary;
import com.vellaria.transflonowplus.ui.activities.uploads.ResolveNextUploadActivity;
import com.vellaria.transflonowplus.ui.gross.loads.stoplist.StopListSplit;
import com.vellaria.transflonowplus.ui.gross.loads.tracking.TrackingSplit;
import com.vellaria.transflonowplus.util.messages.MessageIntentBuilder;
import com.vellaria.transflonowplus.v2.mvvm.view.dialogs.breadcrumbs.TrackingHelpDialogFragment;
import com.vellaria.transflonowplus.v3.domain.common.model.KeyValue;
import com.vellaria.transflonowplus.v3.domain.loads.model.load.Address;
import com.vellaria.transflonowplus.v3.domain.loads.model.load.Direction;
import com.vellaria.transflonowplus.v3.domain.loads.model.load.Load;
import com.vellaria.transflonowplus.v3.domain.loads.model.load.LoadSummary;
import com.vellaria.transflonowplus.v3.domain.loads.model.load.Stop;
import com.vellaria.transflonowplus.v3.domain.util.StringUtils;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.view.dialog.ScanChooserDialog;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.view.dialog.StatusMessageListDialog;
import com.vellaria.transflonowplus.v3.framework.ui.loads.summary.viewmodel.data.ScanConfig;

import java.util.ArrayList;
import java.util.List;

public class LegacyAdapter {

    /**
     * Shows the scan divisions list dialog.
     */
    public static DialogFragment showScanDivisions( final Fragment fragment, final LoadSummary loadSummary, final String integrationStopId, final int requestCode ) {
        // Uses the activity's manager rather than the fragment's child manager; the fragment must
        // be attached for getActivity to return its activity.
        final FragmentManager manager = fragment.getActivity().getSupportFragmentManager();
        final FragmentTransaction ft = manager.beginTransaction();

        // The load id string is parsed to a long here, so a non-numeric id throws
        // NumberFormatException before any dialog is shown.
        final DialogFragment scanDivisionFragment = ScanChooserDialog.newInstance( Long.parseLong( loadSummary.getId() ),
                                                                                  loadSummary.getExtra().getScanLoadNumber(),
                                                                                  loadSummary.getBolNumber(),
                                                                                  loadSummary.getTo().getAddress() != null ? loadSummary.getTo().getAddress().getZip() : "",
                                                                                  integrationStopId,
                                                                                  false );
        // The class name serves as tag, so this finds a chooser left from an earlier call, which
        // is removed in the same transaction so repeated calls do not stack dialogs.
        final Fragment prev = manager.findFragmentByTag( ScanChooserDialog.class.getName() );

        if ( prev != null ) {
            ft.remove( prev );
        }
        // With the transaction on the back stack, pressing back reverses it and so dismisses the
        // dialog.
        ft.addToBackStack( null );

        // Stores the fragment and the caller's requestCode on the dialog, so the dialog can route
        // its result back to that fragment tagged with that code.
        scanDivisionFragment.setTargetFragment( fragment, requestCode );
        // show adds the dialog under the same tag used in the lookup above and commits the
        // transaction, so ft must not be committed again by the caller.
        scanDivisionFragment.show( ft, ScanChooserDialog.class.getName() );

        return scanDivisionFragment;
    }

    /**
     * Starts the scan
     */
    public static void startScan( final FragmentActivity activity,
                                  final ScanConfig config ) {
        final RecipientHelper rHelper = Chest.getRecipientActived( activity );
        final Intent intent;

        LoadScanDataSummary summary;
        // The id must be numeric. The zip is empty when there is no destination or it has no
        // address.
        summary = new LoadScanDataSummary( Long.parseLong( config.loadSummary.getId() ),
                                           config.loadSummary.getExtra().getScanLoadNumber(),
                                           config.loadSummary.getBolNumber(),
                                           config.loadSummary.getTo() != null && config.loadSummary.getTo().getAddress() != null ?
                                           config.loadSummary.getTo().getAddress().getZip() : "",
                                           config.integrationStopId );
        intent = ResolveNextUploadActivity.getDocScanIntent( activity,
                                                             rHelper,
                                                             null,
                                                             summary,
                                                             null,
                                                             null );
        // These extras are added after getDocScanIntent returns, on top of whatever it put in;
        // readers of the intent must use these exact key strings.
        intent.putExtra( "from_load_view", true );
        intent.putExtra( "extra_upload_source", "go_to_load_list_view" );

        // The scan result comes back to this activity's onActivityResult under request code 1000,
        // so code matching the result must use the same number.
        activity.startActivityForResult( intent, 1000 );
    }

    /**
     * Builds and starts the forms intent.
     */
    public static void goToForm( final FragmentActivity activity,
                                 final LoadSummary loadSummary,
                                 final String statusMsgId,
                                 final String stopId,
                                 final String legId,
                                 final String stepId,
                                 final String integrationStopId,
                                 final String integrationLegId,
                                 final String action,
                                 final String overrideId,
                                 final boolean endsWorkflow ) {

        // Convert the load to the legacy model
        final List<NameValueModel> laData = new ArrayList<>();
        // Generic extras are copied in their original order and the scan load number, when not
        // empty, is appended after them; for extras [(A, 1)] and scan number X the list becomes
        // [(A, 1), (ScanLoadNumber, X)].
        for ( final KeyValue<String, String> extra : loadSummary.getExtra().getGeneric() ) {
            laData.add( new NameValueModel( extra.getKey(), extra.getValue() ) );
        }
        final String extraScanLoadNumber = loadSummary.getExtra().getScanLoadNumber();
        if ( !StringUtils.isEmpty( extraScanLoadNumber ) ) {
            laData.add( new NameValueModel( "ScanLoadNumber", extraScanLoadNumber ) );
        }

        final LoadShortModel loadShortModel = new LoadShortModel();
        loadShortModel.setLoadNumber( loadSummary.getNumber() );
        loadShortModel.setConfirmationNumber( loadSummary.getConfirmationNumber() );
        // Dates and times are not carried over from the summary; the legacy model gets empty
        // strings instead.
        loadShortModel.setDeliveryTime( "" );
        loadShortModel.setDeliveryDate( "" );
        loadShortModel.setShippingTime( "" );
        loadShortModel.setShippingDate( "" );
        // The fleet id becomes the recipient id, which the intent builder below reads back as its
        // recipient.
        loadShortModel.setRecipientId( loadSummary.getFleetId() );
        loadShortModel.setState( loadSummary.getState() );
        loadShortModel.setStopCount( loadSummary.getStopCount() );
        // A non-numeric summary id throws NumberFormatException here, before any intent is built
        // or started.
        loadShortModel.setId( Long.parseLong( loadSummary.getId() ) );
        loadShortModel.setHighValue( loadSummary.isHighValue() );
        loadShortModel.setFragile( loadSummary.isFragile() );
        loadShortModel.setAdhesive( loadSummary.isAdhesive() );
        loadShortModel.setBolNumber( loadSummary.getBolNumber() );

        // Only the destination zip is passed on
        loadShortModel.setFrom( null );

        final DirectionModel toAddress = new DirectionModel();
        // Requires a destination; only its zip is copied, empty when it has no address.
        toAddress.setZip( loadSummary.getTo().getAddress() != null ? loadSummary.getTo().getAddress().getZip() : "" );
        loadShortModel.setTo( toAddress );

        // Unlike toLegacyLoad, which sets data to null, this path carries the converted extras.
        loadShortModel.setData( laData );

        loadShortModel.setBrokerData( null );

        final LoadWorkflowStep workflowStep;
        workflowStep = new LoadWorkflowStep();
        workflowStep.setWorkflowStepKey( stepId );
        // TextUtils.isEmpty treats null and "" alike, so a missing stop or leg id becomes 0 while
        // "42" becomes 42; a non-empty id that is not numeric throws NumberFormatException.
        workflowStep.setStopId( TextUtils.isEmpty( stopId ) ? 0 : Long.parseLong( stopId ) );
        workflowStep.setLegId( !TextUtils.isEmpty( legId ) ? Long.parseLong( legId ) : 0L );

        // Each caller argument from the status id onward is forwarded to the builder as given;
        // only the load and workflow step are converted first.
        final Intent intent = new MessageIntentBuilder( activity, loadShortModel.getRecipientId() )
                .setLoad( loadShortModel )
                .setWorkFlowStep( workflowStep )
                .setStatus( statusMsgId )
                .setIntegrationStopId( integrationStopId )
                .setIntegrationLegId( integrationLegId )
                .setAction( action )
                .setOverrideId( overrideId )
                .setEndWorkflow( endsWorkflow )
                .buildFormMessageIntent();
        // The form result returns to the activity under request code 1001, distinct from the
        // scan's 1000 so onActivityResult can tell them apart.
        activity.startActivityForResult( intent, 1001 );
    }

    /**
     * Shows the status message list.
     */
    public static DialogFragment showStatusMessages( final FragmentManager manager,
                                                     final Fragment target,
                                                     final CharSequence[] statusMessages ) {
        final FragmentTransaction fragTrans = manager.beginTransaction();
        final DialogFragment dialogFragment = StatusMessageListDialog.newInstance( statusMessages, false );
        // Works on the manager passed in rather than one taken from target, so the caller decides
        // whether the dialog belongs to the activity or to a child manager.
        final Fragment prev = manager.findFragmentByTag( StatusMessageListDialog.class.getName() );
        if ( prev != null ) {
            fragTrans.remove( prev );
        }
        fragTrans.addToBackStack( null );
        // The request code is fixed at 0 here, unlike the scan chooser, so the target sees this
        // dialog's result under 0.
        dialogFragment.setTargetFragment( target, 0 );
        dialogFragment.show( fragTrans, StatusMessageListDialog.class.getName() );
        return dialogFragment;
    }

    /**
     * Opens the message screen for a load converted with toLegacyLoad, which needs a numeric id
     * and both origin and destination with address and location set.
     */
    public static void showMessages( final Context context,
                                     final LoadSummary load ) {
        final Intent intent;
        // The fleet id is given to the builder directly, the same value toLegacyLoad stores as
        // recipient id.
        final MessageIntentBuilder intentBuilder = new MessageIntentBuilder( context, load.getFleetId() );
        intentBuilder.setLoad( toLegacyLoad( load ) );
        intent = intentBuilder.buildMessageIntent();
        context.startActivity( intent );
    }

    /**
     * Opens the tracking screen for the load; the id string must parse as a long.
     */
    public static void showMap( final Context context,
                                final String loadId ) {
        context.startActivity( TrackingSplit.createIntent( context, Long.parseLong( loadId ) ) );
    }

    /**
     * Opens the stop list, parsing the load id to a long while the fleet id is passed through as
     * text.
     */
    public static void showStops( final Context context,
                                  final String loadId,
                                  final String fleetId ) {
        context.startActivity( StopListSplit.createIntent( context, Long.parseLong( loadId ), fleetId ) );
    }

    /**
     * Shows the tracking help dialog
     */
    public static DialogFragment showTrackingDialog( final FragmentManager manager, final Fragment target ) {
        final FragmentTransaction fragTrans = manager.beginTransaction();
        final DialogFragment d = TrackingHelpDialogFragment.newInstance( false );
        final Fragment prev = manager.findFragmentByTag( TrackingHelpDialogFragment.class.getName() );
        if ( prev != null ) {
            fragTrans.remove( prev );
        }
        fragTrans.addToBackStack( null );
        // A null target skips setTargetFragment, which is how the one-argument overload shows the
        // dialog with no fragment to report to.
        if ( target != null ) {
            d.setTargetFragment( target, 0 );
        }
        d.show( fragTrans, TrackingHelpDialogFragment.class.getName() );
        return d;
    }

    /**
     * For callers with no target fragment; unlike the two-argument form it does not return the
     * dialog.
     */
    public static void showTrackingDialog( final FragmentManager manager ) {
        showTrackingDialog( manager, null );
    }

    /**
     * Builds the legacy short model for the message screen: the same scalar fields goToForm
     * copies, but with full origin and destination directions and no extra data.
     */
    private static LoadShortModel toLegacyLoad( final LoadSummary input ) {
        final LoadShortModel output;

        output = new LoadShortModel();
        output.setLoadNumber( input.getNumber() );
        output.setConfirmationNumber( input.getConfirmationNumber() );
        output.setDeliveryTime( "" );
        output.setDeliveryDate( "" );
        output.setShippingTime( "" );
        output.setShippingDate( "" );
        output.setRecipientId( input.getFleetId() );
        output.setState( input.getState() );
        output.setStopCount( input.getStopCount() );
        output.setId( Long.parseLong( input.getId() ) );
        output.setHighValue( input.isHighValue() );
        output.setFragile( input.isFragile() );
        output.setAdhesive( input.isAdhesive() );
        output.setBolNumber( input.getBolNumber() );
        // Both directions are converted fully, so neither getFrom nor getTo may be null here.
        output.setFrom( toLegacyDirection( input.getFrom() ) );
        output.setTo( toLegacyDirection( input.getTo() ) );
        output.setData( null );
        output.setBrokerData( null );

        return output;
    }

    /**
     * Maps a Direction onto the legacy constructor's positional arguments, whose order must match
     * DirectionModel's parameters since swapped string arguments would still compile; the address
     * and location must be non-null.
     */
    private static DirectionModel toLegacyDirection( final Direction input ) {
        return new DirectionModel( input.getAddress().getCity(),
                                   input.getAddress().getState(),
                                   input.getAddress().getCountry(),
                                   input.getAddress().getZip(),
                                   input.getPhoneNumber(),
                                   input.getLocation().getLat(),
                                   input.getLocation().getLng(),
                                   input.getAddress().getCode(),
                                   input.getName(),
                                   input.getAddress().getRawLine1(),
                                   input.getAddress().getRawLine2(),
                                   input.getAddress().getRawLine3() );
    }

    /**
     * Starts ALKActivity with a full load holding only the id and converted stops; other
     * LoadFullModel fields stay at their defaults.
     */
    public static void goToAlk( final Context context,
                                final String loadId,
                                final List<Stop> stopList ) {
        final LoadFullModel fullLoad = new LoadFullModel();
        fullLoad.setId( Long.parseLong( loadId ) );
        fullLoad.setStops( toLegacyStops( stopList ) );
        context.startActivity( ALKActivity.getIntentForLoad( context, fullLoad ) );
    }

    /**
     * Stores the load in Chest as current unless its summary state equals Delivered ignoring case
     * (so "DELIVERED" also counts), in which case the current load is cleared to null; the state
     * must be non-null.
     */
    public static void setCurrentLoad( final Load load ) {
        // The legacy model, including the id parse and stop conversion, is built before the state
        // check, so a bad stop id throws even for a delivered load.
        final LoadFullModel fullLoad = new LoadFullModel();
        fullLoad.setId( Long.parseLong( load.getId() ) );
        fullLoad.setStops( toLegacyStops( load.getDetails().getStops() ) );
        if ( load.getSummary().getState().equalsIgnoreCase( "Delivered" ) ) {
            Chest.setCurrentLoad( null );
        } else {
            Chest.setCurrentLoad( fullLoad );
        }
    }

    /**
     * Converts stops one to one in list order; an empty list gives an empty list, and each stop
     * needs a numeric id plus a non-null address and location.
     */
    private static List<StopModel> toLegacyStops( final List<Stop> list ) {
        final List<StopModel> output = new ArrayList<>();
        for ( final Stop stop : list ) {
            final StopModel model = new StopModel();
            model.setId( Long.parseLong( stop.getId() ) );
            model.setCompleted( stop.isCompleted() );
            // The stop's getAddress returns a wrapper whose own getAddress holds the postal
            // fields; phone, location, name and company come from the wrapper itself.
            final Address address = stop.getAddress().getAddress();

            DirectionModel directionModel;
            directionModel = new DirectionModel( address.getCity(),
                                                 address.getState(),
                                                 address.getCountry(),
                                                 address.getZip(),
                                                 stop.getAddress().getPhoneNumber(),
                                                 stop.getAddress().getLocation().getLat(),
                                                 stop.getAddress().getLocation().getLng(),
                                                 address.getCode(),
                                                 stop.getAddress().getName(),
                                                 address.getRawLine1(),
                                                 address.getRawLine2(),
                                                 address.getRawLine3() );
            // The company is not a constructor argument, so it is set afterwards;
            // toLegacyDirection does not set it, so of the two only stop conversions carry a
            // company.
            directionModel.setCompany( stop.getAddress().getCompany() );
            model.setAddress( directionModel );
            output.add( model );
        }

        return output;
    }
}
