package tsou.lib.bean;

import java.util.List;

/**
 * What a load from the content server gives: the list of beans and the server's message.
 */
public class AsyncResult<T> {
    public enum ResultType {
        SUCCESS, FAIL
    }

    /**
     * After a FAIL this may be null or hold only the items read before the error.
     */
    public List<T> list;
    public String msg;
}
