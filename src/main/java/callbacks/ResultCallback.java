package callbacks;

/**
 * Answer of a repository request: the decoded result, or a message when it failed.
 */
public interface ResultCallback<T> {
    /**
     * Takes Object rather than T, so the result has to be cast.
     */
    void onSuccess(Object result);

    void onFailed(String error);
}
