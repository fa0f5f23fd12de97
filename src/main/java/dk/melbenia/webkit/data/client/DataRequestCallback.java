/*
 * Contract for asynchronous data fetches: one success value or one failure.
 */
package dk.melbenia.webkit.data.client;

public interface DataRequestCallback<E>{
    void onError(Throwable throwable);
    void onSuccess(E data);
}
