package org.velreren.net.exception;

/**
 * A request that failed: its cause (an SSL or socket timeout error, for the retry policy) and,
 * when the server answered, that answer.
 */
public class HttpException extends Exception {
    public final NetworkResponse networkResponse;

    public HttpException(NetworkResponse response) {
        this.networkResponse = response;
    }

    public HttpException(Throwable cause) {
        super(cause);
        this.networkResponse = null;
    }

    public NetworkResponse getNetworkResponse() {
        return networkResponse;
    }

    /** The server's answer: the HTTP status code and the body bytes. */
    public static class NetworkResponse {
        public final int statusCode;
        public final byte[] data;

        public NetworkResponse(int statusCode, byte[] data) {
            this.statusCode = statusCode;
            this.data = data;
        }
    }
}
