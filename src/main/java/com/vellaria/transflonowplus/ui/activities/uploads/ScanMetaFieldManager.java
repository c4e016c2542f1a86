package com.vellaria.transflonowplus.ui.activities.uploads;

import android.content.Context;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.uploads.NameValueModel;
import com.vellaria.transflonowplus.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The meta fields every upload carries, whichever flow sends it: the app version, the device model
 * and its operating system version. A value that is not known is left out.
 */
public class ScanMetaFieldManager {

    private static final String META_APP_VERSION = "AppVersion";
    private static final String META_DEVICE_TYPE = "DeviceType";
    private static final String META_OPERATING_SYSTEM = "OperatingSystem";

    public List<NameValueModel> createCoreMetaFields(Context context) {
        List<NameValueModel> fields = new ArrayList<>(3);
        add(fields, META_APP_VERSION, Chest.BuildInfo.getClientVersion());
        add(fields, META_DEVICE_TYPE, Chest.BuildInfo.getDeviceModel());
        add(fields, META_OPERATING_SYSTEM, Chest.BuildInfo.getDeviceOsVersion());
        return fields;
    }

    private static void add(List<NameValueModel> fields, String name, String value) {
        if (!StringUtils.isEmpty(value)) {
            fields.add(new NameValueModel(name, value));
        }
    }
}
