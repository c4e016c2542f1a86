/*
 * Describes a library file by numeric id, path, display name, color and a Type, plus mutable
 * cached and read-only flags and a linked signature id. The path must be non-empty when the object
 * is built. Copies get their own Type and keep the signature link. Equality and hashing use only
 * the id, so two LibFile objects with the same id but different paths count as equal in sets and
 * maps.
 */
package com.vellaria.transflodocscan.zrefactor.c_model.bean.file;

import com.vellaria.transflodocscan.zrefactor.c_model.StringUtil;

public class LibFile  {
    public static final String ID_DOCUMENT = "Document";
    public static final String ID_PHOTO = "Photo";
    public static final String ID_SIG = "Signature";
    /**
     * Sole input to equals and hashCode.
     */
    private final long id;
    private final int color;
    private final String path;
    private final String name;
    private Type type;
    /**
     * Id of the linked signature file; hasSignature treats 0 or any negative value as no link.
     */
    private long signature;

    private boolean cached;
    private boolean readOnly;

    /**
     * Throws IllegalArgumentException when StringUtil.isEmpty reports the path as empty, so no
     * instance exists without a path.
     */
    public LibFile(long id, String path, String name, int color, Type type) {
        this.id = id;
        this.path = path;
        this.name = name;
        this.color = color;
        this.type = type;

        if (StringUtil.isEmpty(this.path)) {
            throw new IllegalArgumentException("Path cannot be null");
        }
    }

    /**
     * The Type is copied through Type(Type), so changing the required flag on the copy's subtype
     * leaves the original alone; cached and readOnly are not copied and start false.
     */
    public LibFile(LibFile copy) {
        this(copy.id, copy.getPath(), copy.getName(), copy.getColor(), new Type(copy.getType()));
        setSignature(copy.getSignature());
    }

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public Type getType() {
        return type;
    }

    public int getColor() {
        return color;
    }

    public void setType(Type type) {
        this.type = type;
    }

    /**
     * Compares the type id with "Document"; throws NullPointerException if the type or its id is
     * null.
     */
    public boolean isDocument() {
        return type.getId().equals(ID_DOCUMENT);
    }

    public boolean hasSubType() {
        return type.getSubType() != null;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public boolean isCached() {
        return cached;
    }

    public void setSignature(long fileId) {
        this.signature = fileId;
    }

    /**
     * Stores 0, which hasSignature reads as no signature.
     */
    public void removeSignature() {
        setSignature(0);
    }

    public long getSignature() {
        return signature;
    }

    public boolean hasSignature() {
        return signature > 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof LibFile) {
            LibFile libFile = (LibFile) obj;
            return libFile.getId() == this.id;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits of the id into the low 32 with XOR; for example, id 5 hashes to
        // 5.
        return (int) (this.id ^ (this.id >>> 32));
    }
}
