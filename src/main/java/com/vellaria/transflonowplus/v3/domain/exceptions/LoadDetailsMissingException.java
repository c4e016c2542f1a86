/*
 * Unchecked exception that pairs a message with the affected Load, which getLoad returns to the
 * catching code.
 */
package com.vellaria.transflonowplus.v3.domain.exceptions;

import com.vellaria.transflonowplus.v3.domain.loads.model.load.Load;

public class LoadDetailsMissingException extends RuntimeException {
    private final Load load;

    public LoadDetailsMissingException(String message, Load load) {
        super(message);
        this.load = load;
    }

    public Load getLoad() {
        return load;
    }
}
