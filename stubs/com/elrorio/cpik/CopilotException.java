// Stand-in for the navigation SDK: a call the engine can't serve, e.g. while it isn't started.
package com.elrorio.cpik;

public class CopilotException extends Exception {
    public CopilotException(String message) {
        super(message);
    }
}
