// Stand-in for the obfuscated xUtils 2 ResponseInfo<T> (com.a.a.d.e): the answer of an HTTP call,
// whose body the app reads from the public field result.
package com.a.a.d;

public class e<T> {

    public T result;

    public e() {
    }

    public e(T result) {
        this.result = result;
    }
}
