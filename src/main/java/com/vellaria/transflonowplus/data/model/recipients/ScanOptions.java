/*
 * Turns a recipient's scan mode and version strings into a ScanParams color setting. Version two
 * uses the configured mode, and any other version uses black and white. The two strings are
 * parceled mode first, then version.
 */
package com.vellaria.transflonowplus.data.model.recipients;

import android.os.Parcel;
import android.os.Parcelable;

import com.vellaria.transflodocscan.api.entity.ScanParams;
import com.vellaria.transflonowplus.util.StringUtils;

public class ScanOptions implements Parcelable {

    private static final String CLIENT = "client";
    private static final String COLOR = "color";
    private static final String GRAYSCALE = "grayscale";
    public static final String BLACK_WHITE = "blackandwhite";
    public static final String VERSION_1 = "1";
    private static final String VERSION_2 = "2";

    private final String mode;
    private final String version;

    public ScanOptions(String mode, String version) {
        this.mode = mode;
        this.version = version;
    }

    protected ScanOptions(Parcel in) {
        mode = in.readString();
        version = in.readString();
    }

    /**
     * True unless version equals "2" exactly: for example, "1", "3" and " 2" all choose the first
     * flow.
     */
    public boolean useVOneScanFlow() {
        return StringUtils.isEmpty(version) || !version.equals(VERSION_2);
    }

    /**
     * In the first flow the mode is ignored, so mode "color" with version "1" still gives
     * BLACK_WHITE.
     */
    public ScanParams.COLOR getColorMode() {
        return useVOneScanFlow() ? ScanParams.COLOR.BLACK_WHITE : getMode(mode);
    }

    /**
     * Lower-cases and trims the mode before matching, so " Color " maps to COLORED; null, or an
     * unknown value such as "sepia", falls through to BLACK_WHITE.
     */
    private ScanParams.COLOR getMode(String mode) {
        ScanParams.COLOR scanMode = ScanParams.COLOR.BLACK_WHITE;

        if (mode != null) {
            mode = mode.toLowerCase().trim();

            switch (mode) {
                case BLACK_WHITE:
                    scanMode = ScanParams.COLOR.BLACK_WHITE;
                    break;

                case GRAYSCALE:
                    scanMode = ScanParams.COLOR.GREY;
                    break;

                case COLOR:
                    scanMode = ScanParams.COLOR.COLORED;
                    break;

                case CLIENT:
                    scanMode = ScanParams.COLOR.CLIENT;
                    break;
            }
        }

        return scanMode;
    }

    public static final Creator<ScanOptions> CREATOR = new Creator<ScanOptions>() {
        @Override
        public ScanOptions createFromParcel(Parcel in) {
            return new ScanOptions(in);
        }

        @Override
        public ScanOptions[] newArray(int size) {
            return new ScanOptions[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mode);
        dest.writeString(version);
    }
}
