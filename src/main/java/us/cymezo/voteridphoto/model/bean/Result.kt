/*
 * Holds a check code, order identifiers, a nested CheckResult, a fee, and lists of URLs and sizes.
 * Being Serializable lets it be passed whole between components.
 */
package us.cymezo.voteridphoto.model.bean

import java.io.Serializable

class Result : Serializable {

    var check: Int = 0
    var order_id: String? = null
    var serial_number: String? = null
    var check_result: CheckResult? = null
    var fee: Float = 0.toFloat()
    var url: List<String>? = null
    var size: List<Int>? = null
    /**
     * Each list prints through its own toString, for example url=[a, b], and null fields print as
     * null.
     */
    override fun toString(): String {
        return ("Result(check=" + check + ", order_id=" + order_id +
                ", serial_number=" + serial_number +
                ", check_result=" + check_result + ", fee=" + fee +
                ", url=" + url +
                ", size=" + size + ")")

    }

}
