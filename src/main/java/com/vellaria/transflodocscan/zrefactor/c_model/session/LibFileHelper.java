/*
 * Linear search of a LibFile list by id, returning the first match, or null if no entry has that
 * id.
 */
package com.vellaria.transflodocscan.zrefactor.c_model.session;

import com.vellaria.transflodocscan.zrefactor.c_model.bean.file.LibFile;

import java.util.List;

public class LibFileHelper {
    public static final LibFile find(List<LibFile> libFiles, long id){
        for (LibFile f : libFiles)
            if (f.getId()==id)
                return f;
        return null;
    }
}
