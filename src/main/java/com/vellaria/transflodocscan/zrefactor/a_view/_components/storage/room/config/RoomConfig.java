package com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room.config;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.List;

/**
 * The stored configuration: the viewer link, the recipients and the behavior values, the lists as
 * JSON columns.
 */
@Entity
public class RoomConfig {

    /**
     * Keys the row. It may be null (a configuration the host app builds has no viewer link), which
     * SQLite accepts in a text primary key.
     */
    @PrimaryKey
    public String viewerURL;

    public List<RoomRecipient> recipients;

    public List<RoomBehavior> behavior;

    public RoomConfig(String viewerURL, List<RoomRecipient> recipients, List<RoomBehavior> behavior) {
        this.viewerURL = viewerURL;
        this.recipients = recipients;
        this.behavior = behavior;
    }
}
