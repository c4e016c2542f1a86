/*
 * Unchecked marker exception with no message and no payload.
 */
package com.vellaria.transflonowplus.v3.domain.exceptions;

public class LoadNotFoundException extends RuntimeException {
}
