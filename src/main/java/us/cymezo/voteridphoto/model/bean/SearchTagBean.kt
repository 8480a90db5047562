/*
 * Response wrapper: an integer code plus a list of SearchTagResult entries.
 */
package us.cymezo.voteridphoto.model.bean

data class SearchTagBean(
        val code: Int,
        val result: List<SearchTagResult>
)
