/*
 * View side of a view–presenter pair, receiving its presenter of type T.
 */
package us.cymezo.voteridphoto.base

interface BaseView<T> {

    fun setPresenter(presenter: T)

}
