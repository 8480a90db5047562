/*
 * Holds one order's data as mutable properties: the strings start as null and the numbers start at
 * zero, with isChecked false, until a caller or a JSON mapper sets them. toString turns part of
 * the record into text.
 */
package us.cymezo.voteridphoto.model.bean

class OrderList {
    var url: String? = null
    var order_id: String? = null
    var print_number: String? = null
    var spec_name: String? = null
    var spec_id: Int = 0
    var create_time: String? = null
    var serial_number: String? = null
    var composing_price: String? = null
    var url_print: String? = null
    var express_type: Int = 0
    var is_print: Int = 0
    var order_state: Int = 0
    var order_id_print: String? = null
    var fee: String? = null
    var back_number: Int = 0
    var isChecked: Boolean = false

    /**
     * Only eight of the sixteen properties appear here. A null string prints as null, and spec_id
     * is wrapped in quotes even though it is an Int, for example spec_id='3'.
     */
    override fun toString(): String {
        return ("OrderList{" +
                "order_id='" + order_id + '\'' +
                ", spec_name='" + spec_name + '\'' +
                ", create_time=" + create_time +
                ", url='" + url + '\'' +
                ", serial_number='" + serial_number + '\'' +
                ", spec_id='" + spec_id + '\'' +
                ", isChecked=" + isChecked +
                ", is_print=" + is_print +
                '}')
    }
}
