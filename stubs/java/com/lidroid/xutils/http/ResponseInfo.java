// Stand-in for the xUtils 2 ResponseInfo<T>: the answer of an HTTP call,
// whose body the app reads from the public field result.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    public T result;

    public ResponseInfo() {
    }

    public ResponseInfo(T result) {
        this.result = result;
    }
}
