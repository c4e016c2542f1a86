package com.vellaria.transflonowplus.data.provider.db.tables.utils;

/**
 * The column linking a row to its fleet in the recipients table.
 */
public interface RecipientColumns {
    String COLUMN_RECIPIENT_ID_FK = "recipient_id_fk";
}
