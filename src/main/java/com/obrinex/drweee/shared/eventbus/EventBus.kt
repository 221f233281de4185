/*
 * Shared publish/subscribe hub: publish feeds one subject, and listen filters it by class.
 */
package com.obrinex.drweee.shared.eventbus

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

    object EventBus {

    private val publisher = PublishSubject.create<Any>()

    fun publish(event: Any) =
        publisher.onNext(event)

    /**
     * Subscribers get only events published after they subscribe.
     */
    fun <T> listen(eventType: Class<T>): Observable<T> =
        publisher.ofType(eventType)
}
