package com.vellaria.transflodocscan.zrefactor.c_model;

import com.vellaria.transflodocscan.util.StringUtils;

/**
 * The model layer's name for the library's string checks: isEmpty is StringUtils.isEmpty (true for
 * null, "" and text made only of white space).
 */
public final class StringUtil extends StringUtils {

    private StringUtil() {
    }
}
