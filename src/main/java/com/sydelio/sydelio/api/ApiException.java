/*
 * An unchecked exception that carries an error message from the server.
 */
package com.sydelio.sydelio.api;

public class ApiException extends RuntimeException {
    public ApiException(String error) {
        super(error);
    }
}
