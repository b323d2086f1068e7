/*
 * An immutable HTTP request assembled through its nested Builder. The builder collects a URL,
 * headers and an optional tag. build() rejects a missing URL before the private constructor copies
 * the fields and builds the headers. When no tag was given, the request uses itself as the tag.
 */
package com.squareup.okhttp;

public final class Request {
    private final HttpUrl url;
    private final String method;
    private final Headers headers;
    private final Object tag;

    public Headers headers() {
        return this.headers;
    }

    public HttpUrl url() {
        return this.url;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Request{method=");
        builder.append(this.method);
        builder.append(", url=");
        builder.append(this.url);
        builder.append(", tag=");
        // A tag that is this request means none was set, so it prints as null, e.g.
        // "Request{method=GET, url=..., tag=null}".
        builder.append(this.tag != this ? this.tag : null);
        builder.append('}');
        return builder.toString();
    }

    private Request(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.headers = builder.headers.build();
        RequestBody body = builder.body;
        this.tag = builder.tag != null ? builder.tag : this;
    }

    public static class Builder {
        private HttpUrl url;
        private RequestBody body;
        /**
         * This builder has no setter for method, so every request it builds carries GET.
         */
        private String method = "GET";
        private com.squareup.okhttp.Headers.Builder headers = new com.squareup.okhttp.Headers.Builder();
        private Object tag;

        public Request build() {
            // The URL is checked again here because a builder whose url() was never called still
            // holds null.
            if (this.url == null) {
                throw new IllegalStateException("url == null");
            } else {
                return new Request(this);
            }
        }

        /**
         * Passes the name and value to the header builder's f and returns this builder so calls
         * can be chained.
         */
        public Builder g(String name, String value) {
            this.headers.f(name, value);
            return this;
        }

        public Builder url(HttpUrl url) {
            if (url == null) {
                throw new IllegalArgumentException("url == null");
            } else {
                this.url = url;
                return this;
            }
        }
    }
}
