package com.vellaria.transflonowplus.data.provider.db.tables.utils;

/**
 * Base of the tables TransFloDatabase creates. Each table holds its own static create and upgrade
 * scripts; the base gives the row id column they share.
 */
public abstract class TransFloTable {
    public static final String COLUMN_ID = "_id";
}
