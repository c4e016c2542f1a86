/*
 * Builds the ExternalAppInfo used to hand control back to the app named by the "sourceapp" extra.
 * An empty vasConfirmationNumber selects scan mode, otherwise VAS mode is used. Both modes return
 * null when no sourceapp value is present, and an empty extras list also returns null.
 */
package com.vellaria.transflodocscan.zrefactor.c_model.session;

import com.vellaria.transflodocscan.util.StringUtils;
import com.vellaria.transflodocscan.zrefactor.c_model.StringUtil;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.ExternalAppInfo;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.Pair;

import java.util.ArrayList;
import java.util.List;

public class Redirect {
    public ExternalAppInfo execute(List<Pair<String, String>> extras, String uploadConfirmationNumber, String vasConfirmationNumber){
        if (extras.isEmpty()) return null;
        return StringUtils.isEmpty(vasConfirmationNumber) ?
                forScan(extras, uploadConfirmationNumber) :
                forVAS(extras, uploadConfirmationNumber) ;
    }

    /**
     * Scan mode passes back only "confnumber", and only when a "return" key is present and the
     * upload confirmation number is non-empty. All other extras are dropped. Keys are matched
     * case-insensitively, and if several sourceapp entries exist, the last one wins.
     */
    private ExternalAppInfo forScan(List<Pair<String, String>> extras, String uploadConfirmationNumber){
        ExternalAppInfo externalApp = null;
        boolean hasReturnKey = false;
        String targetPkg=null;
        List<Pair<String, String>> outExtras = new ArrayList<>();
        for (Pair<String, String> e : extras){
            if (e.getKey().equalsIgnoreCase("return"))
                hasReturnKey = true;
            if (e.getKey().equalsIgnoreCase("sourceapp"))
                targetPkg=e.getValue();
        }
        if (hasReturnKey && !StringUtil.isEmpty(uploadConfirmationNumber)) {
            Pair<String, String> e = new Pair<>("confnumber", uploadConfirmationNumber);
            outExtras.add(e);
        }
        if (!StringUtil.isEmpty(targetPkg))
            externalApp = new ExternalAppInfo(targetPkg, outExtras);
        return externalApp;
    }

    /**
     * VAS mode forwards every incoming extra except the sourceapp entries, then appends
     * "confnumber" unconditionally, even when the number is null or empty. Entries are removed
     * from the copy rather than from the list being iterated, which keeps the loop valid.
     */
    private ExternalAppInfo forVAS(List<Pair<String, String>> extras, String uploadConfirmationNumber){
        ExternalAppInfo externalApp = null;
        String targetPkg = null;
        List<Pair<String, String>> outExtras = new ArrayList<>(extras);
        for (Pair<String, String> e : extras){
            if (e.getKey().equalsIgnoreCase("sourceapp")) {
                outExtras.remove(e);
                targetPkg = e.getValue();
            }
        }
        Pair<String, String> e = new Pair<>("confnumber", uploadConfirmationNumber);
        outExtras.add(e);
        if (!StringUtil.isEmpty(targetPkg))
            externalApp = new ExternalAppInfo(targetPkg, outExtras);
        return externalApp;
    }
}
