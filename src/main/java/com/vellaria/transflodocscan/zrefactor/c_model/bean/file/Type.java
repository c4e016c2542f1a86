/*
 * Names a file type by id, with an optional SubType that has its own id, display name and required
 * flag. A Type built from a string alone gets a default SubType with the same id, an empty name
 * and required false. Only the two-argument constructor can leave the subtype null. isRequired
 * reads through to the subtype and gives false when there is none.
 */
package com.vellaria.transflodocscan.zrefactor.c_model.bean.file;

public class Type {
    private final String id;
    private SubType subType;

    public Type(String type) {
        this(type, new SubType(type, ""));
    }

    public Type(String type, SubType subType) {
        this.id = type;
        this.subType = subType;
    }

    /**
     * Copies the subtype too, so the required flags of copy and source stay separate; a null
     * subtype stays null.
     */
    public Type(Type copy) {
        this(copy.id, copy.hasSubType() ? new SubType(copy.subType) : null);
    }

    public String getId() {
        return id;
    }

    public SubType getSubType() {
        return subType;
    }

    public boolean isRequired() {
        return hasSubType() ? subType.isRequired() : false;
    }

    public boolean hasSubType() {
        return subType != null;
    }

    public static final class SubType {

        private final String id, name;
        /**
         * The only mutable part of a SubType; the copy constructor carries its current value.
         */
        private boolean isRequired;

        public SubType(final String id, final String name, final boolean isRequired) {
            this.id = id;
            this.name = name;
            this.isRequired = isRequired;
        }

        public SubType(SubType copy) {
            this(copy.id, copy.name, copy.isRequired);
        }

        public SubType(String id, String name) {
            this(id, name, false);
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isRequired() {
            return isRequired;
        }

        public void setRequired(boolean isRequired) {
            this.isRequired = isRequired;
        }
    }
}
