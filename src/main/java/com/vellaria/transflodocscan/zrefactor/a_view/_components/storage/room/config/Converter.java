/*
 * Maps between the app's configuration beans and the Room entity classes in both directions.
 * configToRoomConfig walks a Config down through recipients, documents, fields, document types and
 * scanning options, building the matching Room object at each level, and roomConfigToConfig walks
 * the same tree back. Behavior is a key/value map on the bean side and a list of id/value entries
 * on the Room side. The two directions do not form an exact round trip: some values are dropped on
 * the way in and filled with fixed values on the way out.
 */
package com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room.config;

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

public class Converter {
    public RoomConfig configToRoomConfig(Config config){
        return new RoomConfig(config.getViewerURL(),
                recipientsToRoomRecipients(config.getRecipients()),
                behaviorToRoomBehavior(config.getBehavior()));
    }
    /**
     * Input lists are iterated directly, so recipients, photos, fields and types must be non-null,
     * while the single document, accidents and claims entries may each be null and then map to
     * null.
     */
    private List<RoomRecipient> recipientsToRoomRecipients(List<Recipient> recipients){
        List<RoomRecipient> result = new ArrayList<>();
        for (Recipient recipient : recipients){
            result.add(new RoomRecipient(recipient.getRecipientId(),
                    recipient.getName(),recipient.getRecipientType(),
                    documentToRoomDocument(recipient.getDocument()),
                    documentToRoomDocument(recipient.getAccidents()),
                    documentToRoomDocument(recipient.getClaims()),
                    documentsToRoomDocuments(recipient.getPhotos())));
        }
        return result;
    }
    private List<RoomDocument> documentsToRoomDocuments(List<Document> documents){
        List<RoomDocument> result = new ArrayList<>();
        for (Document document : documents){
            result.add(documentToRoomDocument(document));
        }
        return result;
    }
    /**
     * For a non-null document, getScanningOptions must also be non-null; its four flags are copied
     * into RoomScanOptions in the same order.
     */
    private RoomDocument documentToRoomDocument(Document document){
        return document != null
                ? new RoomDocument(document.getName(),
                document.getDescription(),
                document.getScanningInstructions(),
                fieldsToRoomFields(document.getFields()),
                docTypesToRoomDocTypes(document.getTypes()),
                new RoomScanOptions(document.getScanningOptions().hasDocuments(),
                        document.getScanningOptions().hasPhotos(),
                        document.getScanningOptions().allowDataOny(),
                        document.getScanningOptions().hasSignatures()))
                : null;
    }
    private List<RoomField> fieldsToRoomFields(List<Field> fields) {
        List<RoomField> result = new ArrayList<>();
        for (Field field : fields){
            result.add(new RoomField(field.id,field.dataType,field.name,field.defaultValue,
                    field.value,field.intention,field.usageType,field.order,
                    field.maxLength,field.minLength,field.isRequired,field.readOnlyIfPrePopulated,
                    field.values));
        }
        return result;
    }
    private List<RoomDocType> docTypesToRoomDocTypes(List<Type> docTypes){
        List<RoomDocType> result = new ArrayList<>();
        // Only the sub-type id and name are kept; the Type's own class is not stored and is
        // rebuilt from a fixed string when reading back.
        for (Type type : docTypes){
            result.add(new RoomDocType(type.getSubType().getId(),type.getSubType().getName()));
        }
        return result;
    }
    /**
     * Each map entry becomes one RoomBehavior, so a map {a=1, b=2} gives two entries, (a,1) and
     * (b,2), in whatever order the map iterates.
     */
    private List<RoomBehavior> behaviorToRoomBehavior(Behavior behavior){
        Map<String,String> behaviorMap = behavior.getMap();
        List<RoomBehavior> behaviorListRoom = new ArrayList<>();
        for (Map.Entry<String,String> entry : behaviorMap.entrySet()){
            behaviorListRoom.add(new RoomBehavior(entry.getKey(),entry.getValue()));
        }

        return behaviorListRoom;
    }
    public Config roomConfigToConfig(RoomConfig roomConfig){
        return new Config(roomConfig.viewerURL,
                roomRecipientsToRecipients(roomConfig.recipients),
                roomBehaviorToBehavior(roomConfig.behavior));
    }
    private List<Recipient> roomRecipientsToRecipients(List<RoomRecipient>  recipientsRoom){
        List<Recipient> result = new ArrayList<>();
        for (RoomRecipient roomRecipient : recipientsRoom){
            // Every restored recipient gets true as its first constructor argument, and every
            // document, including accidents, claims and photos, gets the type string Document for
            // its types.
            result.add(new Recipient(true,roomRecipient.recipientId,roomRecipient.name,
                    roomRecipient.recipientType,
                    roomDocumentToDocument(roomRecipient.document,"Document"),
                    roomDocumentToDocument(roomRecipient.accident,"Document"),
                    roomDocumentToDocument(roomRecipient.claim,"Document"),
                    roomDocumentsToDocuments(roomRecipient.photos,"Document")));
        }
        return result;
    }
    private List<Document> roomDocumentsToDocuments(List<RoomDocument> documentsRoom, String type){
        List<Document> result = new ArrayList<>();
        for (RoomDocument roomDocument : documentsRoom){
            result.add(roomDocumentToDocument(roomDocument,type));
        }
        return result;
    }
    private Document roomDocumentToDocument(RoomDocument documentRoom, String type){
        return documentRoom != null
                ? new Document(documentRoom.name,
                documentRoom.description,
                documentRoom.scanningInstructions,
                roomFieldsToFields(documentRoom.fields),
                roomDocTypesToDocTypes(documentRoom.docTypes,type),
                new ScanningOptions(documentRoom.scanOptions.hasDocuments,
                        documentRoom.scanOptions.hasPhotos,
                        documentRoom.scanOptions.allowDataOnly,
                        documentRoom.scanOptions.hasSignatures,false))
                : null;
    }
    private List<Field> roomFieldsToFields(List<RoomField> fieldsRoom) {
        List<Field> result = new ArrayList<>();
        for (RoomField roomField : fieldsRoom){
            result.add(new Field(roomField.id,roomField.dataType,roomField.name,roomField.defaultValue,
                    roomField.value,roomField.intention,roomField.usageType,roomField.order,
                    roomField.maxLength,roomField.minLength,roomField.isRequired,
                    roomField.readOnlyIfPrePopulated,roomField.values));
        }
        return result;
    }
    private List<Type> roomDocTypesToDocTypes(List<RoomDocType> docTypesRoom, String class_type){
        List<Type> result = new ArrayList<>();
        for (RoomDocType roomDocType : docTypesRoom){
            // Each stored id/name pair is wrapped back into a Type whose class comes from the
            // caller, which in this class is always Document.
            result.add(new Type(class_type,new Type.SubType(roomDocType.id,roomDocType.name)));
        }
        return result;
    }
    private Behavior roomBehaviorToBehavior(List<RoomBehavior> behaviorRoom){
        Map<String,String> behaviorMap = new HashMap<>();
        for (RoomBehavior roomBehavior : behaviorRoom){
            // Ids become map keys, so if the stored list holds an id twice the later value wins:
            // entries (x,1) then (x,2) restore as x=2.
            behaviorMap.put(roomBehavior.id,roomBehavior.value);
        }
        return new Behavior(behaviorMap);
    }
}
