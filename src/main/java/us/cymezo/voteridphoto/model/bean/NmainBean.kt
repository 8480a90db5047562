/*
 * Pairs a non-null Int code with a non-null list of Nresult items.
 */
package us.cymezo.voteridphoto.model.bean

data class NmainBean(
    var code: Int,
    var result: List<Nresult>
)
