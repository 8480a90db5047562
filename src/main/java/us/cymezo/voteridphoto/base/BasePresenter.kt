/*
 * Presenter lifecycle pair: start with subscribe, release with unSubscribe.
 */
package us.cymezo.voteridphoto.base

interface BasePresenter {

    fun subscribe()

    fun unSubscribe()

}
