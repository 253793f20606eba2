/*
 * One shared raw Transformer moves subscription and unsubscription onto the io scheduler and
 * delivery onto the main thread. applyIoSchedulers hands out that one instance cast to any element
 * type. processLoadAndComplete runs the same scheduling first, then the activity's own
 * transformer.
 */
package com.caltetra.mjzww.common.Api;

import com.caltetra.mjzww.common.base.BaseActivity;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Request on the io thread, result on the main thread.
 */
public class SchedulersCompat {

    /**
     * A single raw instance serves every T. The cast in applyIoSchedulers works because this
     * transformer changes only threads, never the element type.
     */
    private static final Observable.Transformer ioTransformer = new Observable.Transformer() {
        @Override
        public Object call(Object observable) {
            return ((Observable) observable).subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    };

    @SuppressWarnings("unchecked")
    public static <T> Observable.Transformer<T, T> applyIoSchedulers() {
        return (Observable.Transformer<T, T>) ioTransformer;
    }

    /**
     * io/main线程，并在请求期间显示加载框
     */
    public static <T> Observable.Transformer<T, T> processLoadAndComplete(final BaseActivity activity) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // The activity transformer is composed after observeOn. Any operators it adds
                // therefore receive items on the main thread.
                return observable.compose(SchedulersCompat.<T>applyIoSchedulers())
                        .compose(activity.<T>processLoadAndComplete());
            }
        };
    }
}
