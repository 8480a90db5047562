/*
 * Pairs an Int code with a list of Result1 entries.
 */
package talneno.http.retrofit

import java.io.Serializable

data class DZZBean(
	var code: Int,
	var result: List<Result1>
):Serializable
