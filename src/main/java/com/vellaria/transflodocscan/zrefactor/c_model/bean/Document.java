/*
 * Describes one kind of capture, with a name, a description, optional scanning instructions, input
 * fields, file types and scanning options. It decides whether its fields should be shown and finds
 * a file subtype by id.
 */
package com.vellaria.transflodocscan.zrefactor.c_model.bean;

import com.vellaria.transflodocscan.zrefactor.c_model.bean.file.Type;

import java.util.List;

public class Document {

    /**
     * Name values for the document kinds; Recipient.getPhotoDocByDivisionId matches on getName
     * instead.
     */
    public static final String TYPE_ACCIDENT = "Accident";
    public static final String TYPE_CLAIM = "Claim";
    public static final String TYPE_DOCUMENT = "Document";
    public static final String TYPE_PHOTO = "PhotoScan";

    private final String name;
    private final String description;
    private final String scanningInstructions;
    private final List<Field> fields;
    private final List<Type> types;
    private final ScanningOptions scanningOptions;

    public Document(String name, String description, String scanningInstructions, List<Field> fields, List<Type> types, ScanningOptions scanningOptions) {
        this.name = name;
        this.description = description;
        this.scanningInstructions = scanningInstructions;
        this.fields = fields;
        this.types = types;
        this.scanningOptions = scanningOptions;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getScanningInstructions() {
        return scanningInstructions;
    }

    public List<Field> getFields() {
        return fields;
    }

    public List<Type> getTypes() {
        return types;
    }

    public ScanningOptions getScanningOptions() {
        return scanningOptions;
    }

    // Fields are shown only when at least one of them is editable
    public boolean showFields() {
        // A null or empty field list counts as all read-only, so showFields returns false. For a
        // list whose fields are all read-only it also returns false.
        boolean allReadOnly = !hasFields();

        if (!allReadOnly) {
            allReadOnly = true;
            for (Field field : fields)
                if (!field.isReadOnly())
                    allReadOnly = false;
        }
        return !allReadOnly;
    }

    private boolean hasFields() {
        return fields != null && !fields.isEmpty();
    }

    public boolean hasInstructions() {
        return scanningInstructions != null && !scanningInstructions.isEmpty();
    }

    /**
     * Checks the single subtype of each type in list order and returns the first whose id equals
     * the given id, or null when none matches.
     */
    public Type.SubType findSubType(String id) {
        for (Type t : types) {
            if (t.getSubType().getId().equals(id))
                return t.getSubType();
        }
        return null;
    }
}
