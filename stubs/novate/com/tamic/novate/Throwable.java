// Stand-in for Novate (com.tamic.novate), not the real library: an error of a call.
package com.tamic.novate;

public class Throwable extends Exception {
    public Throwable(java.lang.Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
