/*
 * Immutable record of a code, SearchResultList entries and a search_id.
 */
package us.cymezo.voteridphoto.model.bean

data class SearchResult(
        val code: Int,
        val result: List<SearchResultList>,
        val search_id: Int
)
