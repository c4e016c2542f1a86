/*
 * Turns migration data into a UserHelper registration and checks whether any activity can receive
 * the migration link. When a registration was already sent, the conversion merges new recipients
 * into the stored user. Otherwise it builds a fresh user from the migrated contact details. In
 * both cases it saves in Chest the ids of the recipients it added.
 */
package com.vellaria.transflonowplus.data.model.migration;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.model.recipients.RecipientModel;
import com.vellaria.transflonowplus.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;

public class MigrationHelper {

    private static final String LEGACY_APP_URL = "transflomobilemigration://";


    public static UserHelper GetUserRegistrationFromMigrationModel(Context context, MigrationConfigModel configModel) {
        UserHelper userHelper;
        List<String> list = new ArrayList<>();
        // The previous id list is removed up front, so the saved list covers only this call. If no
        // recipient is added, an empty list is saved.
        Chest.delete(Chest.RegistrationInfo.MIGRATED_RECIPIENT_ID_LIST);
        if (Chest.RegistrationInfo.isRegistrationSend()) {
            userHelper = Chest.getUserHelper(context);
            // Only recipients whose id the stored user lacks are added, with their default flag
            // cleared. For stored A and B and migrated A and C, only C is added and the saved list
            // is [C].
            for (RecipientModel recipient : configModel.getRecipients()) {
                if (userHelper.getRecipient(recipient.getRecipientId()) == null) {
                    recipient.setDefault(false);
                    userHelper.addRecipient(recipient);
                    list.add(recipient.getRecipientId());
                }
            }
        } else {
            userHelper = new UserHelper();
            userHelper.setEmail(configModel.getUser().getEmail());
            userHelper.setFirstName(configModel.getUser().getFirstName());
            userHelper.setLastName(configModel.getUser().getLastName());
            userHelper.setPhone(configModel.getUser().getPhone());

            // Here getUser() and getRecipients() must be non-null, and every migrated recipient is
            // added unchanged.
            for (RecipientModel recipient : configModel.getRecipients()) {
                userHelper.addRecipient(recipient);
                list.add(recipient.getRecipientId());
            }
        }
        Chest.putListString(Chest.RegistrationInfo.MIGRATED_RECIPIENT_ID_LIST, list);
        return userHelper;
    }

    public static Intent getIntentToStarTransfer() {
        return IntentUtil.buildApplicationLinkIntent(LEGACY_APP_URL);
    }

    public static boolean isDataToTransferFromLegacyApp(Context context) {
        Intent intent = MigrationHelper.getIntentToStarTransfer();
        // MATCH_DEFAULT_ONLY limits resolution to activities in the default category. A null
        // result means no such activity can handle the link.
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return resolveInfo != null;
    }

}
