package talneno.http.retrofit

/**
 * Extends BaseBean through its no-argument constructor, adding only the result list.
 */
data class ShouyeBean(
        var result:  List<Guige>
):BaseBean()
