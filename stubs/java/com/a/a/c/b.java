// Stand-in for the obfuscated xUtils 2 HttpException (com.a.a.c.b): an HTTP call's failure,
// with a message and the HTTP status code (0 when no answer came, e.g. an I/O error).
package com.a.a.c;

public class b extends Exception {

    private static final long serialVersionUID = 1L;

    private int exceptionCode;

    public b() {
    }

    public b(String message) {
        super(message);
    }

    public b(String message, Throwable cause) {
        super(message, cause);
    }

    public b(Throwable cause) {
        super(cause);
    }

    public b(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
