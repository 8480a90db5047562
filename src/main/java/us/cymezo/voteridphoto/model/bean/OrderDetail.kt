/*
 * Order bean extending BaseBean whose getters turn stored raw values into display text:
 * print_number gains a suffix, price follows print_type, and delivery_state becomes a status
 * label.
 */
package us.cymezo.voteridphoto.model.bean

import android.text.TextUtils
import us.cymezo.voteridphoto.model.base.BaseBean

class OrderDetail : BaseBean {
    constructor() : super()
    /**
     * Each assignment goes through the property setters, so delivery_state is stored raw and
     * converted only when read.
     */
    constructor(orderVersion: String, price: String, order_id: String, consignee_name: String, consignee_phone: String, consignee_addr: String, print_type: Int, delivery_state: String, delivery_company: String, delivery_number: String) : super() {
        this.orderVersion = orderVersion
        this.price = price
        this.order_id = order_id
        this.consignee_name = consignee_name
        this.consignee_phone = consignee_phone
        this.consignee_addr = consignee_addr
        this.print_type = print_type
        this.delivery_state = delivery_state
        this.delivery_company = delivery_company
        this.delivery_number = delivery_number
    }

    /**
     * TextUtils.isEmpty returns true for both null and "".
     */
    val isDelivery_companyEmpty: Boolean
        get() = TextUtils.isEmpty(delivery_company)

    val isDelivery_numberEmpty: Boolean
        get() = TextUtils.isEmpty(delivery_number)

    // Getter appends the "版" suffix; null while the number was never set
    var print_number: String? = null
        get() = field?.plus("版")
    var result: String? = null

    var serial_number: String? = null
    var orderVersion: String = "1版"
    // Price is derived from the print type; the stored value is not returned
    var price: String? = null
        get() = if (print_type == 1) {
            "15"
        } else if (print_type == 2) {
            "30"
        } else {
            "15"
        }
    /**
     * At the default 0, price reads "15"; print_type 2 gives "30".
     */
    var print_type = 0
    var order_id: String? = null
    var consignee_name: String? = null
    var consignee_phone: String? = null
    var consignee_addr: String? = null
    /**
     * Only the raw value "1" reads as "已发货"; null, "0" and any other value read as "未发货".
     */
    var delivery_state: String? = null
        get() {
            if (field == null) {
                return "未发货"
            } else if (field == "1") {
                return "已发货"
            } else if (field == "0") {
                return "未发货"
            }
            return "未发货"
        }

    var delivery_company: String? = null
    var delivery_number: String? = null

}
