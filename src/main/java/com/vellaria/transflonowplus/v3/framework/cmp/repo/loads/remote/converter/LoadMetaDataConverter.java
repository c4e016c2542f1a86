/*
 * Turns a load's name/value metadata entries into an Extra. Known names fill specific fields,
 * HighValue and NumberOfStops are dropped, and every other entry is kept as generic metadata.
 * Link-style values hold a label and a value separated by "$". The input list is reversed in place
 * before scanning, so when a name repeats, its first entry in the original order is processed last
 * and wins. The collected metadata and links are then reversed back to their original order.
 */
package com.vellaria.transflonowplus.v3.framework.cmp.repo.loads.remote.converter;

import com.vellaria.transflonowplus.data.model.uploads.NameValueModel;
import com.vellaria.transflonowplus.v3.domain.common.model.KeyValue;
import com.vellaria.transflonowplus.v3.domain.loads.model.load.extra.Extra;
import com.vellaria.transflonowplus.v3.domain.util.ListUtils;
import com.vellaria.transflonowplus.v3.domain.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LoadMetaDataConverter {
    private static final String FREE_FORM_LOAD_SUMMARY = "FreeFormLoadSummary";
    private static final String SCAN_LOAD_NUMBER = "ScanLoadNumber";
    private static final String DISPLAY_LOAD_NUMBER = "DisplayLoadNumber";
    private static final String LINK_BUTTON_IN_TRANSIT = "LinkButtonInTransit";
    private static final String LINK_BUTTON = "LinkButton";

    private static final String CALL_NUMBER_KEY = "CallNumber";
    private static final String LOAD_STATUS_KEY = "LoadStatus";
    private static final String HIGH_VALUE = "HighValue";
    private static final String LINK = "Link";
    private static final String NUMBER_OF_STOPS = "NumberOfStops";
    private static final String FREE_FORM_LOAD = "FreeFormLoad";
    private static final String SCAN_DISABLED = "#ScanDisabled";
    private static final String FORM_FIXED_WIDTH = "FixedWidth";

    /**
     * The dollar sign is escaped because String.split treats its argument as a regular expression,
     * where an unescaped "$" matches the end of input.
     */
    private static final String DELIMITER = "\\$";

    public Extra toExtra(List<NameValueModel> loadMetaData, String defaultLoadNumber) {
        if (loadMetaData != null) {
            // The reversal mutates the caller's list. With entries [LoadStatus=A, LoadStatus=B],
            // the scan sees B and then A, so loadStatus ends as "A".
            Collections.reverse(loadMetaData);
        }

        boolean freeFormLoad = false;
        boolean scanLoadNumberEnabled = true;
        int fixedWidth = 0;

        String loadStatus = "";
        String freeFormLoadSummary = "";
        String scanLoadNumber = defaultLoadNumber;

        // With no DisplayLoadNumber entry, the displayed number is labelled "Load#" and carries
        // defaultLoadNumber, which also seeds scanLoadNumber.
        KeyValue<String, String> loadNumber = new KeyValue<>("Load#", defaultLoadNumber);
        KeyValue<String, String> callNumber = null;
        KeyValue<String, String> linkButton = null;
        KeyValue<String, String> linkButtonInTransit = null;
        List<KeyValue<String, String>> metaData = new ArrayList<>();
        List<KeyValue<String, String>> links = new ArrayList<>();

        if (!ListUtils.isEmpty(loadMetaData)) {
            for (NameValueModel metaItem : loadMetaData) {
                // The switch is on a String, so an entry with a null name throws
                // NullPointerException.
                switch (metaItem.getName()) {
                    case FREE_FORM_LOAD_SUMMARY:
                        freeFormLoadSummary = metaItem.getValue();
                        break;
                    case SCAN_LOAD_NUMBER:
                        scanLoadNumber = metaItem.getValue();
                        break;
                    case DISPLAY_LOAD_NUMBER:
                        loadNumber = parseLoadNumber(metaItem.getValue(), loadNumber);
                        break;
                    case CALL_NUMBER_KEY:
                        callNumber = parse(metaItem.getValue());
                        break;
                    case LOAD_STATUS_KEY:
                        loadStatus = metaItem.getValue();
                        break;
                    case LINK:
                        // parse returns null for a value without "$" or without text after it.
                        ListUtils.safeAdd(links, parse(metaItem.getValue()));
                        break;
                    case HIGH_VALUE:
                        // skip
                        break;
                    case LINK_BUTTON_IN_TRANSIT:
                        linkButtonInTransit = parse(metaItem.getValue());
                        break;
                    case LINK_BUTTON:
                        linkButton = parse(metaItem.getValue());
                        break;
                    case NUMBER_OF_STOPS:
                        // skip
                        break;
                    case FREE_FORM_LOAD:
                        freeFormLoad = safeValueOfBoolean(metaItem.getValue());
                        break;
                    case SCAN_DISABLED:
                        // An entry of "1" or "true" disables scanning. Any other value, including
                        // a missing one, leaves scanning enabled.
                        scanLoadNumberEnabled = !safeValueOfBoolean(metaItem.getValue());
                        break;
                    case FORM_FIXED_WIDTH:
                        // A non-numeric value throws NumberFormatException, and that aborts the
                        // whole conversion.
                        fixedWidth = Integer.parseInt(metaItem.getValue());
                        break;
                    default:
                        metaData.add(new KeyValue<>(metaItem.getName(), metaItem.getValue()));
                        break;
                }
            }
        }

        // Undoes the effect of the earlier input reversal, so generic entries and links appear in
        // their original order.
        Collections.reverse(metaData);
        Collections.reverse(links);

        return new Extra(
                freeFormLoad,
                scanLoadNumberEnabled,
                fixedWidth,
                loadStatus,
                freeFormLoadSummary,
                scanLoadNumber,
                loadNumber,
                callNumber,
                linkButton,
                linkButtonInTransit,
                metaData,
                links
        );
    }

    /**
     * "PO#$123" gives ("PO#", "123"). "PO#$" splits to ["PO#"] because split drops trailing empty
     * strings, giving ("PO#", default value). "$123" keeps the default label with value "123". A
     * value without "$", or "$" alone (which splits to an empty array), returns the default
     * unchanged.
     */
    private KeyValue<String, String> parseLoadNumber(String value, KeyValue<String, String> defaultValue) {
        String[] loadNumberArr = getValues(value);
        if (loadNumberArr != null && loadNumberArr.length > 0) {
            if (loadNumberArr.length == 1) {
                return new KeyValue<>(loadNumberArr[0], defaultValue.getValue());
            }

            return new KeyValue<>(StringUtils.isEmpty(loadNumberArr[0]) ? defaultValue.getKey() : loadNumberArr[0], loadNumberArr[1]);
        }
        return defaultValue;
    }

    /**
     * Needs both parts. "Call$555" gives ("Call", "555"), while "$555" uses the value as its own
     * label: ("555", "555"). "Call$" and values without "$" give null.
     */
    private KeyValue<String, String> parse(String value) {
        String[] metaItemArray = getValues(value);
        if (metaItemArray != null && metaItemArray.length > 1) {
            return new KeyValue<>(StringUtils.isEmpty(metaItemArray[0]) ? metaItemArray[1] : metaItemArray[0], metaItemArray[1]);
        }

        return null;
    }

    /**
     * Returns null for a null or empty value, or one without "$". Callers treat null as "no
     * label/value pair".
     */
    private String[] getValues(String value) {
        if (!StringUtils.isEmpty(value) && value.contains("$")) {
            return value.split(DELIMITER);
        }
        return null;
    }

    /**
     * Only the exact strings "1" and "true" count as true, so "TRUE" or "yes" give false.
     */
    private boolean safeValueOfBoolean(String val) {
        if (StringUtils.isEmpty(val)) { return false; }
        return val.equals("1") || val.equals("true");
    }
}
