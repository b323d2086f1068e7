package app.net;

/**
 * The answer to an HttpGetRequest: the HTTP status code and the body read as text (null when none).
 */
public class HttpResponse {

    /**
     * Both fields are final, so a response never changes once it is built.
     */
    public final int code;

    public final String body;

    public HttpResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
