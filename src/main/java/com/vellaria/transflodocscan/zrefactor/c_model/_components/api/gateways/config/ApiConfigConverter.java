/*
 * Turns config API response objects into the app's own Config model. apiConfigResponseToConfig is
 * the entry point: it keeps the viewer URL, maps each recipient, and folds the behavior list into
 * a map. Each recipient's response documents become Document objects, with their doc types
 * labelled "Document" or "Photo" and their fields and scanning options copied across. The class
 * keeps no state; everything comes from the arguments.
 */
package com.vellaria.transflodocscan.zrefactor.c_model._components.api.gateways.config;

import com.vellaria.transflodocscan.zrefactor.c_model.bean.Behavior;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.Config;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.Document;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.Field;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.Recipient;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.ScanningOptions;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.file.Type;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiConfigConverter {

    /**
     * Creates a {@link Config}, the business model,from an {@link ApiRspConfigWrp.ApiRspConfig}.
     *
     * @param apiRspConfig the api response data.
     * @return a {@link Config}.
     */
    public Config apiConfigResponseToConfig(ApiRspConfigWrp.ApiRspConfig apiRspConfig) {
        // The recipients and behaviors lists are walked with for-each loops, so both must be
        // non-null; an empty list gives an empty recipient list or an empty behavior map.
        return new Config(apiRspConfig.viewerURL,
                apiRspRecipientsToRecipients(apiRspConfig.recipients),
                apiBehaviorToBehavior(apiRspConfig.behavior));
    }

    private List<Recipient> apiRspRecipientsToRecipients(List<ApiRspConfigWrp.ApiRspRecipient> apiRspRecipients) {
        List<Recipient> recipients = new ArrayList<>();
        for (ApiRspConfigWrp.ApiRspRecipient recipient : apiRspRecipients) {
            recipients.add(apiRspRecipientToRecipient(recipient));
        }
        return recipients;
    }

    /**
     * Documents, accidents and claims are single documents, and a null one stays null; photoScan
     * is a list and maps to a list. Only documents get the "Document" label, the other three get
     * "Photo".
     */
    public Recipient apiRspRecipientToRecipient(ApiRspConfigWrp.ApiRspRecipient apiRspRecipient) {
        return new Recipient(true, apiRspRecipient.recipientId,
                apiRspRecipient.name, apiRspRecipient.recipientType,
                apiRspDocToDoc(apiRspRecipient.documents, "Document"),
                apiRspDocToDoc(apiRspRecipient.accidents, "Photo"),
                apiRspDocToDoc(apiRspRecipient.claims, "Photo"),
                apiRspDocsToDocs(apiRspRecipient.photoScan, "Photo"));
    }

    private List<Document> apiRspDocsToDocs(List<ApiRspConfigWrp.ApiRspDocument> apiRspDocuments,
                                            String type) {
        List<Document> documents = new ArrayList<>();
        for (ApiRspConfigWrp.ApiRspDocument document : apiRspDocuments) {
            documents.add(apiRspDocToDoc(document, type));
        }

        return documents;
    }

    /**
     * A null document yields null, but a non-null one must carry scanningOptions, whose four
     * values are copied and followed by a fixed false.
     */
    private Document apiRspDocToDoc(ApiRspConfigWrp.ApiRspDocument apiRspDocument, String type) {
        return apiRspDocument != null ?
        new Document(apiRspDocument.name, apiRspDocument.description,
                         apiRspDocument.scanningInstructions,
                         apiRspFieldsToFields(apiRspDocument.fields),
                         apiRspDocTypeToDocType(apiRspDocument.docTypes, type),
                         new ScanningOptions(apiRspDocument.scanningOptions.documents, apiRspDocument.scanningOptions.photos, apiRspDocument.scanningOptions.allowDataOnly, apiRspDocument.scanningOptions.signatures, false))
                : null;
    }

    public List<Field> apiRspFieldsToFields(List<ApiRspConfigWrp.ApiRspField> apiRspFields) {
        List<Field> fields = new ArrayList<>();
        for (ApiRspConfigWrp.ApiRspField field : apiRspFields) {
            // Each field is copied value for value into a new Field, keeping the response order.
            fields.add(new Field(field.id, field.dataType, field.name, field.value,
                    field.defaultValue, field.intention, field.usageType, field.order,
                    field.maxLength, field.minLength, field.required, field.readOnlyIfPrepopulated, field.listValue));
        }
        return fields;
    }

    private List<Type> apiRspDocTypeToDocType(List<ApiRspConfigWrp.ApiRspDocType> apiRspDocTypes, String type) {
        List<Type> docTypes = new ArrayList<>();
        for (ApiRspConfigWrp.ApiRspDocType apiRspDocType : apiRspDocTypes) {
            // Every sub type gets the same label passed in, so an accident document with two doc
            // types yields two Types, both "Photo", each with its own id and name.
            docTypes.add(new Type(type, new Type.SubType(apiRspDocType.id, apiRspDocType.name)));
        }

        return docTypes;
    }

    private Behavior apiBehaviorToBehavior(List<ApiRspConfigWrp.ApiRspBehavior> apiRspBehaviors) {
        Map<String,String> behaviors = new HashMap<>();
        for (ApiRspConfigWrp.ApiRspBehavior apiRspBehavior : apiRspBehaviors) {
            // Duplicate ids are not kept: HashMap.put lets a later entry overwrite an earlier one,
            // so "a"→"1" then "a"→"2" leaves only "a"→"2".
            behaviors.put(apiRspBehavior.id, apiRspBehavior.value);
        }

        return new Behavior(behaviors);
    }
}
