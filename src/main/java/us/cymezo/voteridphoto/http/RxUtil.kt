/*
 * Shared request codes, two worker executors and Observable extensions: schedule runs upstream
 * work on the given executor and delivers results on the Android main thread, and both subscribe
 * helpers go through it.
 */
package us.cymezo.voteridphoto.http

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executor
import java.util.concurrent.Executors

val CAMERA_CODE = 1001 //相机预览

val DETECTION_CODE = 1003 //检测

val GALLERY_CODE = 1030 //相册相关

val OPEN_SWITCH = "activity_switch"

/**
 * 工作线程
 */
val singleExecutor: Executor = Executors.newSingleThreadExecutor()
/**
 * 工作线程
 */
val cacheExecutor: Executor = Executors.newCachedThreadPool()

/**
 * subscribeOn sets where the source runs, and observeOn moves every downstream callback onto the
 * main thread.
 */
fun <T> Observable<T>.schedule(executor: Executor): Observable<T> {
    return subscribeOn(Schedulers.from(executor))
            .observeOn(AndroidSchedulers.mainThread())
}

/**
 * With only an onNext consumer, errors go to RxJava's global error handler.
 */
fun <T> Observable<T>.subscribeOnNextConsumer(executor: Executor, consumer: Consumer<T>): Disposable {
    return schedule(executor)
            .subscribe(consumer)
}

fun <T> Observable<T>.subscribeOnNextConsumerAndErrorConsumer(executor: Executor, next: Consumer<T>, error: Consumer<Throwable>): Disposable {
    return schedule(executor)
            .subscribe(next, error)
}
