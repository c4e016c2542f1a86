/*
 * Turns a deep-link string into a FeatureSummary that says which feature the link asks for,
 * whether it carries the data that feature needs, and, for menu links, why it is not valid.
 * getFeature maps the link's feature text to a numeric code, and createFeatureSummary switches on
 * that code to read the fleet ID and parameters from a UriWrapperImpl. Codes 2 and 3 always yield
 * an invalid summary with no fleet or parameters.
 */
package com.vellaria.transflonowplus.v2.mvvm.model.link;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v2.mvvm.model.BaseModel;
import com.vellaria.transflonowplus.v2.mvvm.view.link.UriWrapperImpl;
import com.vellaria.transflonowplus.v2.utils.StringUtils;

import java.util.Map;

public class LinkModel extends BaseModel {
    /**
     * A null link and any unknown feature both give an invalid summary with code 0, so callers can
     * test validity without a null check.
     */
    public FeatureSummary createFeatureSummary(String link) {
        if(link == null) {
            return new FeatureSummary(false, null, 0, null);
        }
        UriWrapper wrapper = new UriWrapperImpl(link);
        int feature = getFeature(wrapper.getFeature());
        FeatureSummary featureSummary;
        switch (feature) {
            // Register: valid only when the link has a non-empty fleet ID; the parameters are
            // passed through.
            case 1:
                String fleetId = wrapper.getFleetId();
                boolean isValid = !StringUtils.isEmpty(fleetId);
                Map<String, String> params = wrapper.getUniqueParameters(true);
                featureSummary = new FeatureSummary(isValid, fleetId, 1, params);
                break;
            case 2:
                featureSummary = new FeatureSummary(false, null, 2, null);
                break;
            case 3:
                featureSummary = new FeatureSummary(false, null, 3, null);
                break;
            // Token register uses the same checks as code 1 but keeps code 4 so callers can tell
            // the two apart.
            case 4:
                fleetId = wrapper.getFleetId();
                isValid = !StringUtils.isEmpty(fleetId);
                params = wrapper.getUniqueParameters(true);
                featureSummary = new FeatureSummary(isValid, fleetId, 4, params);
                break;
            // Menu links read parameters with false instead of true, and also need functionClass
            // and menuText. Fleet ID and parameters are kept even when the link is invalid.
            case 5:
                fleetId = wrapper.getFleetId();
                params = wrapper.getUniqueParameters(false);
                String functionClass = null;
                if(params.containsKey("functionClass")) {
                    functionClass = params.get("functionClass");
                }
                String menuText = null;
                if(params.containsKey("menuText")) {
                    menuText = params.get("menuText");
                }
                isValid = !(StringUtils.isEmpty(fleetId) ||
                            StringUtils.isEmpty(functionClass) ||
                            StringUtils.isEmpty(menuText));
                String isValidReason = null;
                if(!isValid) {
                    // Lists each missing item, comma-separated in a fixed order; with no fleet ID
                    // and no menuText, the list is "Fleet Id, menuText".
                    StringBuilder missingParams = new StringBuilder();
                    if (StringUtils.isEmpty(fleetId)) {
                        missingParams.append("Fleet Id");
                    }
                    if (StringUtils.isEmpty(functionClass)) {
                        if (!missingParams.toString().isEmpty()) {
                            missingParams.append(", ");
                        }
                        missingParams.append("functionClass");
                    }
                    if (StringUtils.isEmpty(menuText)) {
                        if (!missingParams.toString().isEmpty()) {
                            missingParams.append(", ");
                        }
                        missingParams.append("menuText");
                    }
                    // The list is formatted into the deep_link_missing_param string resource and
                    // stored as the summary's reason.
                    isValidReason = stringStore.getString(R.string.deep_link_missing_param, missingParams.toString());
                }
                featureSummary = new FeatureSummary(isValid, fleetId, 5, params);
                featureSummary.setReason(isValidReason);
                break;
            default:
                featureSummary = new FeatureSummary(false, null, 0, null);
                break;
            }
        return featureSummary;
    }

    /**
     * Matching is exact and case-sensitive, so "Register" maps to 0; a null or empty value also
     * maps to 0.
     */
    private int getFeature(String featureParam) {
        if(StringUtils.isEmpty(featureParam)) {
            return 0;
        }
        if(featureParam.equals("register")) {
            return 1;
        }
        if(featureParam.equals("scan")) {
            return 2;
        }
        if(featureParam.equals("photoscan")) {
            return 3;
        }
        if(featureParam.equals("tokenregister")) {
            return 4;
        }
        if(featureParam.equals("menu")) {
            return 5;
        }
        return 0;
    }
}
