package com.vellaria.transflonowplus.data.provider.db.tables.utils;

/**
 * The notifications table's columns; its readers name them as literals, so it holds none.
 */
public interface NotificationColumns {
}
