/*
 * Stand-in for the vendor's app framework (stark.common), which no registry serves: the answer of a
 * request to the vendor's own server.
 */
package stark.common.basic.retrofit;

public interface INewReqRetCallback<T> {
    void onResult(int code, String msg, T data);
}
